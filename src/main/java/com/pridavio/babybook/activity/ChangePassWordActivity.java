/*
 * Lets a user change their password: three input fields each limit typing to 16 characters, and
 * the confirm button checks the entries before anything is sent. onClick checks in a fixed order:
 * old password present, old password matching the stored hash, new password present, confirmation
 * present, the two new entries equal, and length 6 to 16. It stops at the first failure with a
 * toast. Only after every check passes does request_ChangePassWordRequest post MD5 hashes of the
 * old and new passwords with the stored token. A success reply saves the new hash locally and
 * closes the screen.
 */
package com.pridavio.babybook.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.pridavio.babybook.net.ChangePassWordRequest;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.MD5;

//修改密码

public class ChangePassWordActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView iv_back = null;
	private EditText et_oldpassword;
	private EditText et_newpassword;
	private EditText et_comfirmpassword;
	private TextView tv_confirm;
	private TextView top_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_changepassword_main);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("修改密码");

		et_oldpassword = (EditText) findViewById(R.id.et_oldpassword);
		et_newpassword = (EditText) findViewById(R.id.et_newpassword);
		et_comfirmpassword = (EditText) findViewById(R.id.et_comfirmpassword);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(this);
		tv_confirm.setText("确 认");

		// All three watchers work the same way. After an edit, if the text held in temp is longer
		// than 16 characters, they delete from one character before the cursor to the selection
		// end, then put the shortened text back into the field and move the cursor to its earlier
		// position. For example, a 17th character typed at the end is removed, leaving 16.
		et_oldpassword.addTextChangedListener(new TextWatcher() {
			// Set in beforeTextChanged and read in afterTextChanged to decide whether the limit
			// was passed.
			private CharSequence temp; // 判断字符
			private int editStart; // 光标的开始位置
			private int editEnd; // 光标的结束位置
			private final int charMaxNum = 16; // 最大输入长度

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = et_oldpassword.getSelectionStart();
				editEnd = et_oldpassword.getSelectionEnd();
				// This 16 is the same upper bound that onClick enforces, so a full field still
				// passes that check.
				if (temp.length() > charMaxNum) {
					Toast.makeText(getApplicationContext(), "密码输入长度最大为16位",
							Toast.LENGTH_LONG).show();
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					et_oldpassword.setText(s);
					et_oldpassword.setSelection(tempSelection);
				}
			}
		});
		// Same 16-character limit for the new-password field.
		et_newpassword.addTextChangedListener(new TextWatcher() {
			private CharSequence temp; // 判断字符
			private int editStart; // 光标的开始位置
			private int editEnd; // 光标的结束位置
			private final int charMaxNum = 16; // 最大输入长度

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = et_newpassword.getSelectionStart();
				editEnd = et_newpassword.getSelectionEnd();
				if (temp.length() > charMaxNum) {
					Toast.makeText(getApplicationContext(), "密码输入长度最大为16位",
							Toast.LENGTH_LONG).show();
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					et_newpassword.setText(s);
					et_newpassword.setSelection(tempSelection);
				}
			}
		});
		// Same 16-character limit for the confirmation field.
		et_comfirmpassword.addTextChangedListener(new TextWatcher() {
			private CharSequence temp; // 判断字符
			private int editStart; // 光标的开始位置
			private int editEnd; // 光标的结束位置
			private final int charMaxNum = 16; // 最大输入长度

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = et_comfirmpassword.getSelectionStart();
				editEnd = et_comfirmpassword.getSelectionEnd();
				if (temp.length() > charMaxNum) {
					Toast.makeText(getApplicationContext(), "密码输入长度最大为16位",
							Toast.LENGTH_LONG).show();
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					et_comfirmpassword.setText(s);
					et_comfirmpassword.setSelection(tempSelection);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm: {

			// 用渐变来实现
			tv_confirm.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));

			// The trimmed copies are used only for the empty checks and the length check. Hashing
			// and the equality test read the raw field text, so leading or trailing spaces become
			// part of what is hashed.
			String stroldpassword = et_oldpassword.getText().toString().trim();
			String strnewpassword = et_newpassword.getText().toString().trim();
			String strcomfirmpassword = et_comfirmpassword.getText().toString()
					.trim();

			// The stored value is compared with the MD5 of the typed old password, so it must hold
			// a hash. request_ChangePassWordRequest writes the new hash back after a successful
			// change.
			String bd_password = SharePferenceUtil
					.getpassword(ChangePassWordActivity.this);
			if (TextUtils.isEmpty(stroldpassword) == false) {
				if (bd_password.equals(MD5.md5(et_oldpassword.getText().toString()))) {
					if (TextUtils.isEmpty(strnewpassword)) {
						ToastUtils.showToast("请输入新密码");
						return;
					}
					if (TextUtils.isEmpty(strcomfirmpassword)) {
						ToastUtils.showToast("请输入确认新密码");
						return;
					}
					if (et_comfirmpassword.getText().toString().equals(et_newpassword.getText().toString()) == false) {
						ToastUtils.showToast("新密码与确认新密码不一致");
						return;
					}
					// Length comes from the trimmed confirmation text. For example, "abc12" (5) is
					// rejected, while "abc123" (6) goes on to the request.
					int length = strcomfirmpassword.length();
					if (length < 6) {// 如果输入的字符小于6则重新输入
						ToastUtils.showToast("密码不能少于6位数");
						tv_confirm.setClickable(true);
						return;
					}
					if (length > 16) {// 如果输入的字符大于16则重新输入
						ToastUtils.showToast("密码不能大于16位数");
						tv_confirm.setClickable(true);
						return;
					}
					if (length >=6 && length <=16) {// 长度符合要求则提交
						tv_confirm.setClickable(true);
						// The server receives both passwords only as MD5 hashes. The new one is
						// hashed from the confirmation field, which at this point equals the
						// new-password field.
						String oldpassword = MD5.md5(et_oldpassword.getText().toString());
						final String newpassword = MD5
								.md5(et_comfirmpassword.getText().toString());
						request_ChangePassWordRequest(oldpassword, newpassword);
					}
				} else {
					ToastUtils.showToast("旧密码不正确");
				}
			} else {
				ToastUtils.showToast("请输入旧密码");
			}
		}
			break;

		case R.id.iv_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the request with the two hashes and the token from the stored user info, then posts
	 * it. The reply arrives in the callback. onError only logs, so a failed call shows the user no
	 * message.
	 */
	private void request_ChangePassWordRequest(String oldpassword,
			final String newpassword) {

		ChangePassWordRequest changePassWordRequest = new ChangePassWordRequest();
		changePassWordRequest.newPassWord = newpassword;
		changePassWordRequest.passWord = oldpassword;
		changePassWordRequest.token = SharePferenceUtil.get_UserInfo_BABY(
				ChangePassWordActivity.this).token;
		Log.d("test", "changePassWordRequest before");
		HttpUtils.http4Post(changePassWordRequest, true,
				new CommonCallback<BaseResponseParams>() {
					@Override
					public void onCancelled(CancelledException cex) {}
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Log.d("test", "RegisterRequest error");
					}
					@Override
					public void onFinished() {}
					@Override
					public void onSuccess(BaseResponseParams result) {
						Log.d("test", "changePassWordRequest " + result.toString());
							if (ServerCode.SUCCEED.equals(result.code)) {// 成功
								ToastUtils.showToast(result.msg);
								// Storing the new hash keeps the old-password check in onClick in
								// line with the server for the next change.
								SharePferenceUtil.setpassword(
										ChangePassWordActivity.this, newpassword);
								finish();
							} else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
								Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(ChangePassWordActivity.this);
								utils_tokenNoAction.dialog_TokenNoAction();
								}else{
									ToastUtils.showToast(result.msg);// 提示语在msg
								}
						}
				});
	}

}
