/*
 * Lets the user type a custom drug allergy entry and sends it to the server. onCreate reads
 * "drug_Name" and "drugIds" from the intent extras, and shows the existing name in a panel only
 * when it is non-empty. Tapping save reads the trimmed text and posts a ChangeDrugRequest. The
 * request carries the drug ids, the text, and the stored user's token and baby id. A success code
 * shows the server message and closes the screen. A token-expired code opens a dialog and keeps
 * the screen open, and any other code shows the message and closes.
 */
package com.pridavio.babybook.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.ChangeDrugRequest;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;

/**
 * 自定义药物过敏史
 */
public class Other_Add_DrugHistoryActivity extends BaseActivity implements View.OnClickListener {
	
	private UserInfo userInfo;
	
	private LinearLayout layout_show = null;

	private TextView tv_title = null;

	private TextView tv_top_right = null;

	private ImageView iv_back = null;

	/**
	 * Filled from et_drug on each save tap, after trimming.
	 */
	private String other_content = "";

	private TextView tv_drug = null;

	private EditText et_drug = null;
	
	/**
	 * Both values come from the intent extras. Only drugIds goes into the request; drug_Name is
	 * only displayed.
	 */
	private String drugIds = "";
	private String drug_Name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_disease_history);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.top_title);

		tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		tv_top_right.setOnClickListener(this);
		tv_top_right.setVisibility(View.VISIBLE);

		tv_title.setText("自定义药物过敏史");

		tv_top_right.setText("保存");

		layout_show = (LinearLayout) findViewById(R.id.layout_show);

		tv_drug = (TextView) findViewById(R.id.tv_drug);

		et_drug = (EditText) findViewById(R.id.et_drug);
		
		// The starting intent must carry extras. A missing "drug_Name" key gives null, which
		// TextUtils.isEmpty treats as empty, so the panel is hidden.
		drug_Name = getIntent().getExtras().getString("drug_Name");
		drugIds = getIntent().getExtras().getString("drugIds");
		
		if (!TextUtils.isEmpty(drug_Name)) {
			tv_drug.setText(drug_Name);
			layout_show.setVisibility(View.VISIBLE);
		}else {
			layout_show.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_top_right:
			// Trimming makes whitespace-only input count as empty, so it shows the toast instead
			// of sending a request.
			other_content = et_drug.getText().toString().trim();
			if (!TextUtils.isEmpty(other_content)) {
				requestChange_DrugData(drug_Name, drugIds, other_content);
				
			}else {
				ToastUtils.showToast("自定义药物过敏内容不能为空");
			}
			break;
		}
	}
	
	/**
	 * 修改某个药物的文本
	 * @param drug_Name
	 * @param drugIds
	 * @param other_content
	 */
	private void requestChange_DrugData(String drug_Name, String drugIds,
			String other_content) {

		// User info is re-read from shared preferences on every save, so the request uses the
		// token and baby id stored at that moment.
		userInfo = SharePferenceUtil.get_UserInfo_BABY(Other_Add_DrugHistoryActivity.this);
		
		ChangeDrugRequest changeDrugRequest = new ChangeDrugRequest();
		changeDrugRequest.drugIds = drugIds;
		changeDrugRequest.token = userInfo.token;
		changeDrugRequest.babyId = userInfo.babyid;
		
		// onClick only calls this with non-empty text, so drug is always set on that path.
		if (!TextUtils.isEmpty(other_content)) {
			changeDrugRequest.drug = other_content;
		}
		
		Log.d("test11", "changeDrugRequest before"+ changeDrugRequest.toString());
		HttpUtils.http4Post(changeDrugRequest, true, new Callback.CommonCallback<BaseResponseParams>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(BaseResponseParams response) {

				Log.d("test11", "DrugListResponse "+response.toString());
				if (ServerCode.SUCCEED.equals(response.code)) {
					ToastUtils.showToast(response.msg);
					
					finish();
					
				} else {
					
					// Returning without finish() keeps this activity alive underneath the token
					// dialog that Utils_TokenNoAction shows.
					if (ServerCode.TOKEN_NOACTION.equals(response.code)) {
						Utils_TokenNoAction utils_TokenNoAction = new Utils_TokenNoAction(
								Other_Add_DrugHistoryActivity.this);
						utils_TokenNoAction
						.dialog_TokenNoAction();
						return;

					}else {
						ToastUtils.showToast(response.msg);
						finish();
						
					}

				}
			}

		});
	}

}
