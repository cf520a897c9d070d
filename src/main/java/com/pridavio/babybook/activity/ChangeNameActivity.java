/*
 * Edits a baby's nickname and sends it to the server. The baby record comes in as JSON in the
 * "tempOBJ" extra and its nick fills the text field. Saving rejects empty or unchanged input,
 * writes the new nick into that record, and posts all of the record's editable fields. On success
 * the new name goes back to the caller under result code 2.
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
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.ChangeBabyInfoRequest;
import com.pridavio.babybook.net.ChangeBabyInfoResponse;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;

public class ChangeNameActivity extends BaseActivity implements View.OnClickListener
{
	private Bundle bundle = null;
	private ImageView iv_back = null;
	private EditText et_name = null;
	private TextView top_title = null;
	private TextView tv_top_right = null;
	/**
	 * Parsed from the "tempOBJ" extra; viewInited reads its nick at once, so the extra is
	 * required.
	 */
	private BabyInfo babyInfo ;
	private UserInfo userInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_changgename_main);
		userInfo = SharePferenceUtil.get_UserInfo_BABY( ChangeNameActivity.this);
		bundle = getIntent().getExtras();
		if(bundle != null) {
			Gson gson= new Gson();
			String tempOBJ = bundle.getString("tempOBJ");
			babyInfo = gson.fromJson(tempOBJ,BabyInfo.class);
		}
		viewInited();
	}
	private void viewInited()
	{
		et_name = (EditText) findViewById(R.id.et_name);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		top_title = (TextView) findViewById(R.id.top_title);
		tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		iv_back.setVisibility(View.VISIBLE);
		top_title.setText("小名");
		tv_top_right.setText("保存");
		tv_top_right.setVisibility(View.VISIBLE);
		tv_top_right.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		et_name.setText(babyInfo.nick);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_top_right:
				// Trimming means a name made only of spaces counts as empty.
				String name = et_name.getText().toString().trim();
				if(name != null && !name.equals("")){
					// Resaving the same nick would cost a request with no change, so the user is
					// asked to edit first.
					if(name.equals(babyInfo.nick)){
						ToastUtils.showToast("请修改内容,再保存");
						return;
					}
					//进行远程数据的修改
					babyInfo.nick = name;
					// The shared babyInfo already holds the new nick here, so the request sends it
					// together with the unchanged fields.
					ChangeBabyInfo_Request(babyInfo);
				}else{
					ToastUtils.showToast("请输入内容");
				}
				break;
			default:
				break;
		}
	}
	/**
	 * 宝宝信息增改接口
	 */
	private void ChangeBabyInfo_Request(final BabyInfo babyInfo){
		// The request copies id, name, birthday, isbaby and sex from the record, so the server
		// gets the full set even though only the name changed.
		ChangeBabyInfoRequest changeBabyInfoRequest = new ChangeBabyInfoRequest();
		changeBabyInfoRequest.babyId = babyInfo.babyid;
		changeBabyInfoRequest.babyName = babyInfo.nick;
		changeBabyInfoRequest.birthday = babyInfo.birthday;
		changeBabyInfoRequest. isbaby = babyInfo.isbaby;
		changeBabyInfoRequest.sex = babyInfo.sex;

		// A SUCCEED reply shows the server message and returns the new nick under "nice"; an
		// expired token opens the re-login dialog; any other code shows the server message and
		// keeps the screen open.
		HttpUtils.http4Post(changeBabyInfoRequest, true, new Callback.CommonCallback<BaseResponseParams<ChangeBabyInfoResponse>>()
		{
			@Override
			public void onSuccess(BaseResponseParams<ChangeBabyInfoResponse> result) {
				Log.d("test", "changeBabyInfoRequest " + result.toString());
				if(ServerCode.SUCCEED.equals(result.code))
				{
                     ToastUtils.showToast(result.msg);
					 Intent intent = new Intent(ChangeNameActivity.this,MineBabyDetailsActivity.class);
					 intent.putExtra("nice",babyInfo.nick);
					 setResult(2,intent);
					finish();
				}else if(ServerCode.TOKEN_NOACTION.equals(result.code)){
					Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(ChangeNameActivity.this);
					utils_tokenNoAction.dialog_TokenNoAction();
				}else{
					ToastUtils.showToast(result.msg);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A network error is only logged; the screen stays open with the edited text.
				Log.d("test", "changeBabyInfoRequest  onError");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}
			@Override
			public void onFinished() {
			}
		});
	}
}
