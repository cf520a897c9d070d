/*
 * Feedback screen: the user types feedback and an optional contact, then taps the top-right text
 * to submit. The two trimmed strings are posted together with the stored login token. On a success
 * code the screen shows the server message and closes. On the expired-login code it hands over to
 * Utils_TokenNoAction's dialog, and on any other code it only shows the message.
 */
package com.pridavio.babybook.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.net.AddFeedBackRequest;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

/**
 * 
 * 意见反馈
 * 
 */
public class UserRebackActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView iv_back = null;
	private EditText et_content = null;
	private EditText et_contacts = null;
	private TextView top_title = null;
	private TextView tv_top_right = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_userreback_main);
		// The views can only be looked up after setContentView has inflated the layout; before
		// that, findViewById returns null.
		viewInited();
	}

	/**
	 * The back arrow and the submit text both use this activity as their listener, and onClick
	 * tells them apart by view id.
	 */
	private void viewInited() {
		et_content = (EditText) findViewById(R.id.et_content);
		et_contacts = (EditText) findViewById(R.id.et_contacts);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		top_title = (TextView) findViewById(R.id.top_title);
		tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		iv_back.setVisibility(View.VISIBLE);
		top_title.setText("意见反馈");
		tv_top_right.setText("提交");
		tv_top_right.setVisibility(View.VISIBLE);
		tv_top_right.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			UserRebackActivity.this.finish();
			break;
		case R.id.tv_top_right:
			String content = et_content.getText().toString().trim();
			// Only blank content is rejected, and input of spaces alone counts as blank after
			// trim. The contact field may be left empty.
			if (content.equals("")) {
				ToastUtils.showToast("请输入反馈内容");
			} else {
				AddFeedBack_Request(content, et_contacts.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交反馈
	 */
	private void AddFeedBack_Request(String content, String contacts) {
		AddFeedBackRequest addFeedBackRequest = new AddFeedBackRequest();
		addFeedBackRequest.content = content;
		addFeedBackRequest.contacts = contacts;
		// The token comes from the user info saved in preferences; if the server no longer accepts
		// it, the 0000 branch below deals with it.
		addFeedBackRequest.token = SharePferenceUtil.get_UserInfo_BABY(this).token;

		HttpUtils.http4Post(addFeedBackRequest, true, new CommonCallback<BaseResponseParams>() {
			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// An error is only logged; the screen stays open with the typed text, so the user
				// can tap submit again.
				Log.d("test", "addFeedBackRequest  onError");
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(BaseResponseParams result) {
				Log.d("test", "addFeedBackRequest " + result.toString());
				// Codes are strings, so the match must be exact: "1000" succeeds and any other
				// text falls through.
				if ("1000".equals(result.code)) {// 成功
					ToastUtils.showToast(result.msg);
					UserRebackActivity.this.finish();
				} else if ("0000".equals(result.code)) {
					// The dialog is built with this activity as its context.
					Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(UserRebackActivity.this);
					utils_tokenNoAction.dialog_TokenNoAction();
				} else {
					ToastUtils.showToast(result.msg);// 提示语在msg
				}
			}
		});
	}
}
