/*
 * Edits the user's nickname. It follows the same flow as the signature screen, but for the nick
 * field. The profile comes from the stored user info, or from the JSON UserInfo in the extra
 * tempOBJ when the intent carries extras. Saving requires a trimmed, non-empty name that differs
 * from the current nick; the full profile and token are then posted. A success reply merges the
 * profile fields into the stored user info and finishes with result code 2 and the new name in the
 * extra nice.
 */
package com.pridavio.babybook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.ChangeUserInfoRequest;
import com.pridavio.babybook.net.ChangeUserInfoResponse;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

/**
 * 
 * 昵称修改
 * 
 */
public class ChangeUserNameActivity extends BaseActivity implements
		View.OnClickListener {
	private Bundle bundle = null;
	private ImageView iv_back = null;
	private EditText et_name = null;
	private TextView top_title = null;
	private TextView tv_top_right = null;
	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_changgename_main);
		// The intent payload, when present, overrides this stored copy and supplies the token for
		// the request.
		userInfo = SharePferenceUtil.get_UserInfo_BABY(this);

		bundle = getIntent().getExtras();
		if (bundle != null) {
			Gson gson = new Gson();// 进行解析数据
			String tempOBJ = bundle.getString("tempOBJ");
			userInfo = gson.fromJson(tempOBJ, UserInfo.class);
		}
		viewInited();
	}

	private void viewInited() {
		et_name = (EditText) findViewById(R.id.et_name);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		top_title = (TextView) findViewById(R.id.top_title);
		tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		iv_back.setVisibility(View.VISIBLE);
		top_title.setText("昵称");
		tv_top_right.setText("保存");
		tv_top_right.setVisibility(View.VISIBLE);
		tv_top_right.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		// The field starts with the current nick, which a save is later compared against.
		et_name.setText(userInfo.nick);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			ChangeUserNameActivity.this.finish();
			break;
		case R.id.tv_top_right:
			// Trimming makes a name of only spaces count as empty, and a name that matches after
			// trimming count as unchanged.
			String name = et_name.getText().toString().trim();
			if (name == null || name.equals("")) {
				ToastUtils.showToast("请输入内容");
			} else {
				if (name.equals(userInfo.nick)) {
					ToastUtils.showToast("请修改内容,再保存");
				} else {
					// userInfo is updated before the request, so the request carries the new nick
					// along with the other unchanged fields.
					userInfo.nick = name;
					ChangeUserInfo_Request(userInfo);
				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * 修改用户信息
	 */
	private void ChangeUserInfo_Request(final UserInfo userInfo) {

		// Sends address, birthday, nick, sex and signature together, so the server gets the whole
		// profile, not only the edited name.
		ChangeUserInfoRequest changeUserInfoRequest = new ChangeUserInfoRequest();
		changeUserInfoRequest.address = userInfo.address;
		changeUserInfoRequest.birthday = userInfo.birthday;
		changeUserInfoRequest.nick = userInfo.nick;
		changeUserInfoRequest.sex = userInfo.sex;
		changeUserInfoRequest.signature = userInfo.signature;
		changeUserInfoRequest.token = userInfo.token;

		HttpUtils.http4Post(
				changeUserInfoRequest,
				true,
				new CommonCallback<BaseResponseParams<ChangeUserInfoResponse>>() {
					@Override
					public void onCancelled(CancelledException cex) {
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Log.d("test", "changeBabyInfoRequest  onError");
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(
							BaseResponseParams<ChangeUserInfoResponse> result) {
						Log.d("test", "changeUserInfoRequest " + result.toString());
						if (ServerCode.SUCCEED.equals(result.code)) {// 成功
							ToastUtils.showToast(result.msg);
							Intent intent = new Intent(ChangeUserNameActivity.this,PersoneInfoActivity.class);
							// The five profile fields are merged into a fresh read of the stored
							// info. Fields not copied here, such as the token, keep their stored
							// values.
							UserInfo userInfo1 = SharePferenceUtil.get_UserInfo_BABY(ChangeUserNameActivity.this);
							userInfo1.address= userInfo.address;
							userInfo1.birthday= userInfo.birthday;
							userInfo1.nick= userInfo.nick;
							userInfo1.sex= userInfo.sex;
							userInfo1.signature= userInfo.signature;
							SharePferenceUtil.set_UserInfo_BABY(ChangeUserNameActivity.this,userInfo1);
							intent.putExtra("nice", userInfo.nick);
							// Result code 2 with the extra nice marks a nickname change.
							// ChangeSignatureActivity returns 6 with the extra signature.
							ChangeUserNameActivity.this.setResult(2, intent);
							ChangeUserNameActivity.this.finish();
						} else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
							Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(ChangeUserNameActivity.this);
							utils_tokenNoAction.dialog_TokenNoAction();
						}
						else{
							ToastUtils.showToast(result.msg);// 提示语在msg
						}
						
					}
				});
	}
	
}
