/*
 * Binds a new mobile number to the logged-in account in two steps: request an SMS code, then
 * submit number and code. sendSms posts the code request and, on success, starts a Timer whose
 * ticks reach updateTimeUI through a main-thread Handler to count the button down. confirmCode
 * posts the change with the stored token. On success it rewrites and then clears the saved login
 * state, and sends the user to LoginActivity. Both watchers cap input length while typing, and
 * onClick validates the number before either request is sent.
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
import com.pridavio.babybook.entity.AnimationUtil;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.ChangeMobileRequest;
import com.pridavio.babybook.net.SendSms;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.PhoneUtil;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;

import org.xutils.common.Callback;

import java.util.Timer;
import java.util.TimerTask;

public class BangDingPhoneAcitivy extends BaseActivity implements View.OnClickListener{
	private ImageView iv_back = null;
	private TextView top_title = null;
	private TextView tv_confirm = null;
	private TextView getphonecode = null;
	private EditText et_phone = null;
	private EditText et_phonecode = null;
	/**
	 * Set by sendSms from the last response; picks which label the code button shows once the
	 * countdown ends.
	 */
	private boolean isRrtry = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bangding_phone_main);
		viewInited();
	}
	private void viewInited() {
		iv_back = (ImageView)findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		top_title = (TextView)findViewById(R.id.top_title);
		top_title.setText("绑定手机");
		et_phone = (EditText)findViewById(R.id.et_phone);
		et_phonecode = (EditText)findViewById(R.id.et_phonecode);
		tv_confirm = (TextView)findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(this);
		getphonecode = (TextView)findViewById(R.id.getphonecode);
		getphonecode.setOnClickListener(this);
		// Limits the phone field to 11 characters by removing the newest character whenever the
		// text grows past the limit.
		et_phone.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;  
            private int editStart;  
            private int editEnd;  
            private final int charMaxNum = 11;
			@Override
			public void afterTextChanged(Editable s) 
			{
                 editStart = et_phone.getSelectionStart();  
                  editEnd = et_phone.getSelectionEnd();  
                  // temp holds the sequence passed to beforeTextChanged. Example: typing a 12th
                  // character with the cursor at 12 deletes range 11 to 12, leaving 11 characters
                  // and the cursor at 12.
                  if (temp.length() > charMaxNum) {  
	                  Toast.makeText(getApplicationContext(), "账号输入长度为11位",  
	                                             Toast.LENGTH_LONG).show();      
                      s.delete(editStart - 1, editEnd);  
                      int tempSelection = editStart;
                      // Setting the text re-runs this watcher, but the length is now within the
                      // limit so it stops there.
                      et_phone.setText(s);   
                      et_phone.setSelection(tempSelection);  
                  }  
             }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				 temp = s;  
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {	
			}  
        });  
		// Same trimming as the phone field, with a limit of 6 characters for the SMS code.
		et_phonecode.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;  
            private int editStart;  
            private int editEnd;  
            private final int charMaxNum = 6;
			@Override
			public void afterTextChanged(Editable s) 
			{
                 editStart = et_phonecode.getSelectionStart();  
                  editEnd = et_phonecode.getSelectionEnd();  
                  if (temp.length() > charMaxNum) {  
	                  Toast.makeText(getApplicationContext(), "验证码输入长度最大为6位",  
	                                             Toast.LENGTH_LONG).show();      
                      s.delete(editStart - 1, editEnd);  
                      int tempSelection = editStart;
                      et_phonecode.setText(s);   
                      et_phonecode.setSelection(tempSelection);  
                  }  
             }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				 temp = s;  
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {	
			}  
        });  
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_confirm:
			// Checks run in order: non-empty number, length exactly 11, PhoneUtil format check,
			// then non-empty code; the first failure shows its toast and no request is sent.
			tv_confirm.startAnimation(new AnimationUtil(BangDingPhoneAcitivy.this).getAlphaAnimation(BangDingPhoneAcitivy.this,1));
			String str_phone = et_phone.getText().toString().trim();
			String str_code = et_phonecode.getText().toString().trim();
			if(str_phone != null && !str_phone.equals(""))
			{
                if(str_phone.length() != 11)
                {
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
				if(PhoneUtil.isMobileNO(str_phone))
				{
					if(str_code != null && !str_code.equals(""))
					{
						confirmCode();
					}
					else
					{
						ToastUtils.showToast("请输入短信验证码");
						return;
					}
				}
				else
				{
					ToastUtils.showToast("手机号码格式有误，请重新输入");
					return;
				}
			}
			else
			{
				ToastUtils.showToast("请输入正确的手机号");
				return;
			}
			break;
		case R.id.getphonecode:
			// Applies the same number checks as confirm, without the code check, before requesting
			// an SMS.
			String strphone = et_phone.getText().toString().trim();
				if(strphone != null && !strphone.equals(""))
				{
                    if(strphone.toString().length() != 11)
                    {
                        ToastUtils.showToast("请输入正确的手机号");
                        break;
                    }
					if(PhoneUtil.isMobileNO(strphone))
					{
						sendSms();
					}
					else
					{
						ToastUtils.showToast("手机号码格式有误，请重新输入");
						break;
					}
				}
				else
				{
					ToastUtils.showToast("请输入正确的手机号");
					break;
				}
			break;
		default:
			break;
		}
	}
	private void confirmCode()
	{
		ChangeMobileRequest changeMobileRequest = new ChangeMobileRequest();
		changeMobileRequest.smsCode = et_phonecode.getText().toString().trim();
		changeMobileRequest.mobile = et_phone.getText().toString().trim();
		// Needs a stored user info with a token, which is read here from shared preferences.
		changeMobileRequest.token = SharePferenceUtil.get_UserInfo_BABY(BangDingPhoneAcitivy.this).token;
		HttpUtils.http4Post(changeMobileRequest, true, new Callback.CommonCallback<BaseResponseParams>() {
			@Override
			public void onSuccess(BaseResponseParams result) {
				Log.d("test","result "+result.toString());
				if (ServerCode.SUCCEED.equals(result.code)) {
					// Writes the new mobile into the stored user info, then clears the saved
					// credentials, background, flags, user info and current baby info, so the next
					// screen starts from a fresh login.
					UserInfo userInfo = SharePferenceUtil.get_UserInfo_BABY(BangDingPhoneAcitivy.this);
					userInfo.mobile = et_phone.getText().toString().trim();
					SharePferenceUtil.set_UserInfo_BABY(BangDingPhoneAcitivy.this, userInfo);
					ToastUtils.showToast(result.msg);
					SharePferenceUtil.setpassword(BangDingPhoneAcitivy.this,"");
					SharePferenceUtil.setusername(BangDingPhoneAcitivy.this, "");
					SharePferenceUtil.set_backgroundPicture(BangDingPhoneAcitivy.this,"");
					SharePferenceUtil.set_isFirst(BangDingPhoneAcitivy.this,false);
					SharePferenceUtil.set_VideoFlag(BangDingPhoneAcitivy.this,0);
					SharePferenceUtil.set_UserInfo_BABY(BangDingPhoneAcitivy.this,null);
					SharePferenceUtil.set_mCurrentBabyInfo(BangDingPhoneAcitivy.this,null);
					Intent intent = new Intent(BangDingPhoneAcitivy.this,LoginActivity.class);
					startActivity(intent);
					finish();
				}else {
					ToastUtils.showToast(result.msg);
					// A failure code shows the server message and closes the screen, so the user
					// must reopen it to retry.
					finish();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) 
			{
				
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {}
			@Override
			public void onFinished() {}
		});
	}
	private void sendSms()
	{
		SendSms sendSms = new SendSms();
		sendSms.mobile = et_phone.getText().toString().trim();
		// The request type is sent as given; the mobile is read from the field again rather than
		// from the value validated in onClick.
		sendSms.type = 4;
		Log.d("test","result before "+sendSms.toString());
		HttpUtils.http4Post(sendSms, true, new Callback.CommonCallback<BaseResponseParams>() {
			@Override
			public void onSuccess(BaseResponseParams result) {
				Log.d("test","result "+result.toString());
				if (ServerCode.SUCCEED.equals(result.code)) {
					// The countdown starts only on a success code; either way the server message
					// is shown.
					schedule();
					isRrtry = true;
				}else {
					isRrtry = false;
				}
				ToastUtils.showToast(result.msg);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.d("test","sendSms exrror ");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
	private Timer timer;
	private int time;
	/**
	 * Countdown length in ticks, one tick per second.
	 */
	private static int TOTAL_TIME = 60;
	/**
	 * Created with the activity on the main thread, so Timer ticks from the background thread
	 * update views on the UI thread through it.
	 */
	private Handler uiHander = new Handler() {
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			updateTimeUI();
		}
	};
	private class MyScheduleTask extends TimerTask {

		public MyScheduleTask() {
		}

		@Override
		public void run() {
			uiHander.sendEmptyMessage(0);
		}
	}
	
	private void updateTimeUI() 
	{
		Log.d("test","updateTimeUI1");
		// Example: schedule sets time to 60, so the first immediate tick shows 60 and ticks show
		// 60 down to 1. The tick that finds 0, about 60 seconds later, stops the timer and
		// re-enables the button with the label chosen by isRrtry.
		if (time == 0) {
			timer.cancel();
			Log.d("test","updateTimeUI2");
			if (isRrtry)
			{
				getphonecode.setText("重新获取");
			}
			else
			{
				getphonecode.setText("获取验证码");
			}
			getphonecode.setEnabled(true);
		} else {
			Log.d("test","updateTimeUI3");
			if (getphonecode != null) {
				getphonecode.setEnabled(false);
				getphonecode.setText("等待" + time + "秒");
			}
			time--;
		}
	}

	private void schedule() {
		// Cancels any running countdown so a second successful request restarts from TOTAL_TIME
		// instead of running two timers.
		if (timer != null) {
			timer.cancel();
		}
		time = TOTAL_TIME;
		timer = new Timer();
		// First tick fires at once, then every 1000 ms.
		timer.schedule(new MyScheduleTask(), 0, 1000);
	}
	@Override
	public void finish() {
		super.finish();
		// Stops the timer when the screen closes so no further ticks reach the handler.
		if (timer != null) {
			timer.cancel();
		}
	}
}
