/*
 * Collects the password twice and a nickname for the phone number verified by RegPhoneActivity,
 * which arrives in the "intent_phone" extra. Submit validates the fields in a fixed order.
 * request() then posts a RegisterRequest carrying the MD5 of the password. On a success code it
 * stores the returned user info, hashed password, phone as username and the first-run flag through
 * SharePferenceUtil, then opens AddBabySelectedActivity. On any other code it shows the server
 * message and opens LoginActivity, and in both cases this screen finishes.
 */
package com.pridavio.babybook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.RegisterRequest;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;

/**
 * 注册输入密码
 */
public class RegPwdActivity extends BaseActivity implements View.OnClickListener {

	private TextView top_title;
	private EditText et_pwd;
	private EditText et_confrim_pwd;
	private EditText et_name;
	/**
	 * Phone number passed on from the SMS step; it becomes both the registration mobile and the
	 * stored username.
	 */
	private String mobile ;
	private TextView tv_submit;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_pwd);

		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("设置密码");
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_confrim_pwd = (EditText) findViewById(R.id.et_confirm_pwd);
		et_name = (EditText) findViewById(R.id.et_name);
		mobile = getIntent().getStringExtra("intent_phone");
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);

		tv_submit.setText("完成");
		et_pwd.addTextChangedListener(new TextWatcher() {
			// 编辑框的最大长度
			private final int charMaxNum = 16;

			private CharSequence temp;
			// 鼠标的起始位置
			private int editStart;
			// 鼠标的结束位置
			private int editEnd;

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}

			// Caps the field at 16 characters by deleting the character before the cursor when the
			// text grows longer. setText calls this watcher again, but by then the length is back
			// within the limit.
			public void afterTextChanged(Editable s) {
				editStart = et_pwd.getSelectionStart();
				editEnd = et_pwd.getSelectionEnd();
				// 限制长度
				if (temp.length() > charMaxNum) {
					Toast.makeText(getApplicationContext(), "密码输入长度最大为16位", Toast.LENGTH_LONG).show();
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					et_pwd.setText(s);
					et_pwd.setSelection(tempSelection);
				}
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});
		et_confrim_pwd.addTextChangedListener(new TextWatcher() {
			// 编辑框的最大长度
			private final int charMaxNum = 16;

			private CharSequence temp;
			// 鼠标的起始位置
			private int editStart;
			// 鼠标的结束位置
			private int editEnd;

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}

			// Same 16-character cap for the confirmation field, matching the upper bound that
			// onClick checks.
			public void afterTextChanged(Editable s) {
				editStart = et_confrim_pwd.getSelectionStart();
				editEnd = et_confrim_pwd.getSelectionEnd();
				// 限制长度
				if (temp.length() > charMaxNum) {
					Toast.makeText(getApplicationContext(), "密码输入长度最大为16位", Toast.LENGTH_LONG).show();
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					et_confrim_pwd.setText(s);
					et_confrim_pwd.setSelection(tempSelection);
				}
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});
	}

	@Override public void onClick(View v) {
		String str_et_pwd, str_et_confrim_pwd, str_et_name;
		switch (v.getId()) {
		case R.id.tv_submit:
			// The button is disabled while the fields are checked. Every failing branch and the
			// success branch enable it again before returning or calling request(), so it stays
			// clickable while the network call runs.
			tv_submit.setClickable(false);
			str_et_pwd = et_pwd.getText().toString().trim();
			str_et_confrim_pwd = et_confrim_pwd.getText().toString().trim();
			str_et_name = et_name.getText().toString().trim();
			if (str_et_pwd != null && !str_et_pwd.equals("")) {
				if (str_et_confrim_pwd != null && !str_et_confrim_pwd.equals("")) {
					// Compares the untrimmed texts, while the empty checks and length use trimmed
					// values; "abc123 " and "abc123" therefore count as different.
					if (et_confrim_pwd.getText().toString().equals(et_pwd.getText().toString())) {
						if (str_et_name != null && !str_et_name.equals("")) {
							int len = str_et_pwd.length();
							if (len < 6) {
								ToastUtils.showToast("密码不能少于6位数");
								tv_submit.setClickable(true);
								return;
							}
							if (len > 16) {
								ToastUtils.showToast("密码不能大于16位数");
								tv_submit.setClickable(true);
								return;
							}
							// Both bounds were checked above, so this branch runs only for trimmed
							// lengths 6 to 16.
							if (len >= 6 && len <= 16) {
								tv_submit.setClickable(true);
								request();
							}
						} else {
							ToastUtils.showToast("请输入帐号昵称");
							tv_submit.setClickable(true);
							return;
						}
					} else {
						ToastUtils.showToast("输入密码不一致请重新输入");
						tv_submit.setClickable(true);
					}
				} else {
					ToastUtils.showToast("请输入确认密码");
					tv_submit.setClickable(true);
					return;
				}
			} else {
				ToastUtils.showToast("请输入密码");
				tv_submit.setClickable(true);
				return;
			}
			break;

		default:
			break;
		}

	}

	private void request(){
		RegisterRequest registerRequest = new RegisterRequest();
		registerRequest.mobile = mobile;
		// Sent as a fixed source code of "0".
		registerRequest.source = "0";
		String temp_strpwd = et_pwd.getText().toString();
		// Only the MD5 digest of the untrimmed password is sent, and the same digest is what gets
		// stored after registration succeeds.
		registerRequest.passWord = MD5.md5(temp_strpwd);
		registerRequest.nickName = et_name.getText().toString();

		Log.d("test","test reg request "+registerRequest.toString());
		HttpUtils.http4Post(registerRequest, true, new Callback.CommonCallback<BaseResponseParams<UserInfo>>() {
			@Override public void onSuccess(BaseResponseParams<UserInfo> result) {
				Log.d("test", "RegisterRequest 注册用户信息==" + result.toString());
				if (ServerCode.SUCCEED.equals(result.code)) {
					// All four values are stored before AddBabySelectedActivity starts, so the
					// next screen can read the new account from preferences.
					SharePferenceUtil.set_UserInfo_BABY(RegPwdActivity.this, result.value);
					SharePferenceUtil.setpassword(RegPwdActivity.this, MD5.md5(et_pwd.getText().toString()));
					SharePferenceUtil.setusername(RegPwdActivity.this, mobile);
					SharePferenceUtil.set_isFirst(RegPwdActivity.this, true);
					// 跳转到添加宝贝界面，进行添加宝贝信息
					Intent mIntent = new Intent(RegPwdActivity.this, AddBabySelectedActivity.class);
					startActivity(mIntent);
					// 退出此界面
					finish();
				}else{
					ToastUtils.showToast(result.msg);
					Intent mIntent = new Intent(RegPwdActivity.this, LoginActivity.class);
					startActivity(mIntent);
					// 退出此界面
					finish();
				}
			}

			@Override public void onError(Throwable ex, boolean isOnCallback) {
				Log.d("test","RegisterRequest error");
			}

			@Override public void onCancelled(Callback.CancelledException cex) {

			}

			@Override public void onFinished() {

			}
		});

	}

}
