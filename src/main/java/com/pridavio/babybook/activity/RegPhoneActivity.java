/*
 * Runs the phone step shared by registration and password reset: the user enters a phone number,
 * asks for an SMS code, then submits the code for checking. The send button validates the number
 * and posts SendSms. On a success code it starts a countdown: a Timer thread ticks once a second
 * into uiHander, and updateTimeUI relabels and locks the button on the main thread until time
 * reaches zero. The submit button validates both fields and posts CheckSms. On success the screen
 * finishes and opens RegPwdActivity when type is 1, or ForgetPwdActivity otherwise, passing the
 * phone number on.
 */
package com.pridavio.babybook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.CheckSms;
import com.pridavio.babybook.net.SendSms;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.PhoneUtil;
import com.pridavio.babybook.utils.ToastUtils;

import org.xutils.common.Callback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册的时候的小界面，用于输入验证码
 */
public class RegPhoneActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Length of the resend countdown in seconds; schedule copies it into time on each successful
	 * send.
	 */
	private static int TOTAL_TIME = 60;

	private EditText     et_phone;

	private EditText     et_code;

	private TextView     tv_send_code;

	private TextView     tv_submit;

	private ImageView    iv_head;

	/**
	 * Seconds left in the current countdown; written by schedule and decremented only by
	 * updateTimeUI on the main thread.
	 */
	private int time;
	private Timer timer;

	/**
	 * Flow selector read from the "intent_type" extra, defaulting to 1; it is sent with both SMS
	 * requests and picks the next screen after a successful check.
	 */
	private int type;
	/**
	 * Set after the first successful send so that the button reads "重新获取" rather than "获取验证码" when
	 * the countdown ends.
	 */
	private boolean isRrtry= false;

	/**
	 * Created while the activity is constructed on the main thread, so messages posted from the
	 * Timer thread are handled there, where views may be touched.
	 */
	private Handler uiHander = new Handler() {
		@Override
		public void handleMessage (Message msg) {
			super.handleMessage(msg);
			updateTimeUI();
		}
	};
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_reg_phone);

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_send_code = (TextView) findViewById(R.id.tv_send_code);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		iv_head = (ImageView) findViewById(R.id.iv_user_photo);
		tv_submit.setOnClickListener(this);
		tv_send_code.setOnClickListener(this);
		// Any value other than 2 keeps the default title, and every value other than 1 leads to
		// ForgetPwdActivity after a successful check.
		type = getIntent().getIntExtra("intent_type", 1);
		if (type == 2) {
			TextView top_title = (TextView) findViewById(R.id.top_title);
			top_title.setText("忘记密码");
		}

		et_phone.addTextChangedListener(new TextWatcher() {
			// 编辑框的最大长度
			private final int charMaxNum = 11;

			private CharSequence temp;
			// 鼠标的起始位置
			private int editStart;
			// 鼠标的结束位置
			private int editEnd;

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}

			public void afterTextChanged(Editable s) {
				editStart = et_phone.getSelectionStart();
				editEnd = et_phone.getSelectionEnd();
				// 限制长度
				if (temp.length() > charMaxNum) {
					Toast.makeText(getApplicationContext(), "账号输入长度为11位", Toast.LENGTH_LONG).show();
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					// setText runs this watcher again; the text then has 11 characters, so the
					// branch is not re-entered.
					et_phone.setText(s);
					et_phone.setSelection(tempSelection);
				}
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});

		et_code.addTextChangedListener(new TextWatcher() {
			// 编辑框的最大长度
			private final int charMaxNum = 6;

			private CharSequence temp;
			// 鼠标的起始位置
			private int editStart;
			// 鼠标的结束位置
			private int editEnd;

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}

			public void afterTextChanged(Editable s) {
				editStart = et_code.getSelectionStart();
				editEnd = et_code.getSelectionEnd();
				// 限制长度
				if (temp.length() > charMaxNum) {
					Toast.makeText(getApplicationContext(), "验证码输入长度最大为6位", Toast.LENGTH_LONG).show();
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					et_code.setText(s);
					et_code.setSelection(tempSelection);
				}
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit:
			String str_phone = et_phone.getText().toString().trim();
			String str_code = et_code.getText().toString().trim();

			// Checks run in order: non-empty, exactly 11 characters, PhoneUtil.isMobileNO, then a
			// non-empty code. The first failure shows a toast and no request is sent.
			if (str_phone != null && !str_phone.equals("")) {
				if (et_phone.getText().toString().length() != 11) {
					ToastUtils.showToast("请输入正确的手机号");
					return;
				}
				if (PhoneUtil.isMobileNO(str_phone)) {

					if (str_code != null && !str_code.equals("")) {
						checkSms();
					} else {
						ToastUtils.showToast("请输入短信验证码");
					}
				} else {
					ToastUtils.showToast("手机号码格式有误，请重新输入");
				}
			} else {
				ToastUtils.showToast("请输入正确的手机号");
			}
			break;
		case R.id.tv_send_code:
			String strphone = et_phone.getText().toString().trim();
			// Same number checks as submit, without the code; this branch is the only caller of
			// sendSms.
			if (strphone != null && !strphone.equals("")) {
				if (strphone.length() != 11) {
					ToastUtils.showToast("请输入正确的手机号");
					return;
				}
				if (PhoneUtil.isMobileNO(strphone)) {
					sendSms();
				} else {
					ToastUtils.showToast("手机号码格式有误，请重新输入");
				}
			} else {
				ToastUtils.showToast("请输入正确的手机号");
			}
			break;
		}

	}

	private void sendSms(){
		SendSms sendSms = new SendSms();
		sendSms.mobile = et_phone.getText().toString();
		sendSms.type = type;
		HttpUtils.http4Post(sendSms, true, new Callback.CommonCallback<BaseResponseParams>() {
			@Override public void onSuccess(BaseResponseParams result) {
				Log.d("test", "result " + result.toString());
				// The countdown starts only on ServerCode.SUCCEED, but the server's msg is shown
				// as a toast in both cases. Transport errors are only logged and leave the button
				// enabled.
				if (ServerCode.SUCCEED.equals(result.code)) {
					schedule();
					isRrtry =true;
				}
				Toast.makeText(RegPhoneActivity.this, result.msg, Toast.LENGTH_SHORT).show();
			}

			@Override public void onError(Throwable ex, boolean isOnCallback) {
				Log.d("test", "sendSms exrror ");
			}

			@Override public void onCancelled(Callback.CancelledException cex) {

			}

			@Override public void onFinished() {

			}
		});
	}

	private void checkSms(){
		// Declared final so that the callback can reuse checkSms.mobile as the value passed to the
		// next screen.
		final CheckSms checkSms = new CheckSms();
		checkSms.code = et_code.getText().toString();
		checkSms.mobile = et_phone.getText().toString();
		checkSms.type = type;

		HttpUtils.http4Post(checkSms, true, new Callback.CommonCallback<BaseResponseParams>() {
			@Override public void onSuccess(BaseResponseParams result) {
				Log.d("test", "result " + result.toString());
				if (ServerCode.SUCCEED.equals(result.code)) {
					// 验证码验证成功
					finish();

					if(type == 1){
						// 进入设置密码页面
						Intent mIntent = new Intent(RegPhoneActivity.this, RegPwdActivity.class);
						mIntent.putExtra("intent_phone", checkSms.mobile);
						startActivity(mIntent);
					}else{
						// 进入设置密码页面
						Intent mIntent = new Intent(RegPhoneActivity.this, ForgetPwdActivity.class);
						mIntent.putExtra("intent_phone", checkSms.mobile);
						startActivity(mIntent);
					}

				}else{
					ToastUtils.showToast(result.msg);
				}
			}

			@Override public void onError(Throwable ex, boolean isOnCallback) {
				Log.d("test", "result " + ex.getMessage());
				Toast.makeText(RegPhoneActivity.this,"短信验证失败",Toast.LENGTH_SHORT).show();
			}

			@Override public void onCancelled(Callback.CancelledException cex) {

			}

			@Override public void onFinished() {

			}
		});

	}

	/**
	 * Each tick while time is above zero shows the current value and then decrements it. After
	 * schedule sets 60, ticks show 60 down to 1. The 61st tick finds 0, cancels the timer and
	 * re-enables the button.
	 */
	private void updateTimeUI(){
		Log.d("test","updateTimeUI1");
		if (time == 0) {
			timer.cancel();
			Log.d("test","updateTimeUI2");
			if(isRrtry){
				tv_send_code.setText("重新获取");
			}else{
				tv_send_code.setText("获取验证码");
			}
			tv_send_code.setEnabled(true);
		} else {
			Log.d("test","updateTimeUI3");
			if (tv_send_code != null) {
				tv_send_code.setEnabled(false);
				tv_send_code.setText("等待" + time + "秒");
			}
			time--;
		}
	}

	private void schedule(){
		// Cancels any earlier timer so that only one countdown ticks at a time.
		if(timer!= null){
			timer.cancel();
		}
		time = TOTAL_TIME;
		timer = new Timer();
		// A delay of 0 makes the first tick run at once, so the button locks as soon as the send
		// succeeds.
		timer.schedule(new MyScheduleTask(), 0, 1000);
	}

	/**
	 * Stops the Timer thread on exit so that no ticks reach uiHander afterwards; timer is still
	 * null if no code was ever sent.
	 */
	@Override
	public void finish() {
		super.finish();
		if(timer!= null){
			timer.cancel();
		}
	}

	private class MyScheduleTask extends TimerTask {

		public MyScheduleTask() {

		}

		/**
		 * Runs on the Timer's own thread, so it only posts a message and leaves the view updates
		 * to uiHander.
		 */
		@Override public void run() {
			uiHander.sendEmptyMessage(0);
		}
	}

}
