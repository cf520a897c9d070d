/*
 * A screen where the user enters a baby's height and weight, which are then saved as a growth
 * record. onCreate reads babyId, birthday and, when the "nofirst" key is present, a previous
 * record from the intent. It then fetches baby info, which fills month and sex for later use.
 * onClick checks the typed values against fixed ranges and hands them to
 * requestShengGaoWeightData_NEW. That method labels the values against per-month, per-sex bounds
 * from a local database, describes the change since the previous record when one was passed, and
 * posts the request.
 */
package com.pridavio.babybook.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.entity.SZJL_Entity;
import com.pridavio.babybook.net.BabyInfoRequest;
import com.pridavio.babybook.net.BabyInfoResponse;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.GrowthRecordListResponse;
import com.pridavio.babybook.net.GrowthRecordRequest;
import com.pridavio.babybook.net.GrowthRecordResponse;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;
import com.pridavio.babybook.utils.db.DBManager;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

import java.math.BigDecimal;
import java.util.List;

public class AddStatureAndWeiActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The save button; it and the back icon both route through onClick, told apart by view id.
	 */
	private TextView tv_top_right = null;
	
	private EditText et_stature = null; // 身高
	private EditText et_weight; // 体重
	private ImageView img_top_back = null;
	/**
	 * babyId and birthday come from the intent, while month and sex are filled later by the
	 * baby-info response; a sex of 0 blocks saving.
	 */
	private int babyId;
	private String birthday;
	private String month;
	private int sex;
	/**
	 * Stays null unless the intent carries the "nofirst" key, and its nullness picks which branch
	 * of requestShengGaoWeightData_NEW builds the request.
	 */
	private GrowthRecordListResponse firstGrowRecord = null;
	/**
	 * Created anew on every save in requestShengGaoWeightData_NEW and closed in each non-error
	 * branch of the save response.
	 */
	private DBManager dbManager;
	private List<String> xVals;
	/**
	 * Supplies the token for both requests, so it is loaded in onCreate before getBabyInfoRequest
	 * runs.
	 */
	private UserInfo userInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_add_statureweight_view);
		userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
		TextView tv_title = (TextView) findViewById(R.id.top_title);
		tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		tv_top_right.setVisibility(View.VISIBLE);
		tv_top_right.setOnClickListener(this);
		
		tv_top_right.setText("保存");
		tv_title.setText("宝宝的记录");
		et_stature = (EditText) findViewById(R.id.et_stature);
		et_weight = (EditText) findViewById(R.id.et_weight);

		img_top_back = (ImageView) findViewById(R.id.iv_back);
		img_top_back.setOnClickListener(this);
		if (getIntent().getExtras() != null) {
			Log.d("test11", "babyInfoRequest 1 ");
			babyId = getIntent().getExtras().getInt("babyId");
			birthday = getIntent().getExtras().getString("birthday");
			Bundle bundle = getIntent().getExtras();
			if(bundle!=null){
				// Only the key's presence is checked, not its value; the previous record is then
				// read from "intent_Serializable".
				if(bundle.containsKey("nofirst")){
					Log.d("test11", "babyInfoRequest 2");
					 firstGrowRecord = (GrowthRecordListResponse) bundle
							 .getSerializable("intent_Serializable");
				}
			}
		}

		// Sent asynchronously, so month and sex keep their defaults (null and 0) until onSuccess
		// runs.
		getBabyInfoRequest();
	}

	private void getBabyInfoRequest() {

		BabyInfoRequest babyInfoRequest = new BabyInfoRequest();
		babyInfoRequest.token = userInfo.token;
		babyInfoRequest.babyId = babyId;
		Log.d("test11", "babyInfoRequest before" + babyInfoRequest.toString());
		HttpUtils.http4Post(babyInfoRequest, true,
				new Callback.CommonCallback<BaseResponseParams<BabyInfoResponse>>() {
					@Override
					public void onSuccess(
							BaseResponseParams<BabyInfoResponse> result) {
						Log.d("test11", "babyInfoRequest " + result.toString());
						if (ServerCode.SUCCEED.equals(result.code)) {
							BabyInfoResponse babyInfoResponse = result.value;
							Log.d("babyInfoResponse",
									"babyInfoResponse "
											+ babyInfoResponse.toString());
							
							// An empty month becomes "0" so that the later Integer.parseInt in the
							// save path receives a number.
							month = babyInfoResponse.month;
							sex = babyInfoResponse.sex;
							if (TextUtils.isEmpty(month)) {
								month = "0";
							}
						} else {							
							// On a non-success code only the server message is shown, and month
							// and sex are left as they were.
							ToastUtils.showToast(result.msg);
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {

					}

					@Override
					public void onCancelled(CancelledException cex) {

					}

					@Override
					public void onFinished() {
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_top_right:
			
			// Trimming first means whitespace-only input counts as empty and gets the empty-field
			// toast.
			String str_et_stature = et_stature.getText().toString()
					.trim();
			String str_et_weight = et_weight.getText().toString().trim();
			if(!TextUtils.isEmpty(str_et_stature)){
				float curent_stature = Float.parseFloat(str_et_stature);
				// Height must fall within 35 to 140 inclusive, and weight is checked only after
				// height passes; e.g. 34.9 or 140.1 is rejected, while 35 and 140 pass.
				if(curent_stature<35){
					ToastUtils.showToast("身高不能小于35cm");
				}else if(curent_stature>=35&&curent_stature<=140){
					if(!TextUtils.isEmpty(str_et_weight)){
						float curent_weight = Float.parseFloat(str_et_weight);
						// Weight must fall within 1 to 40 inclusive; e.g. 0.9 gets the lower-bound
						// toast and 40.5 the upper-bound one.
						if(curent_weight<1){
							ToastUtils.showToast("体重不能小于1kg");
						}else if(curent_weight>=1&&curent_weight<=40){
							
							// The trimmed strings are passed rather than the parsed floats, so the
							// request carries the text as entered.
							requestShengGaoWeightData_NEW(babyId, str_et_stature, str_et_weight, month, sex);
													
						}else if(curent_weight>40){
							ToastUtils.showToast("体重不能大于40kg");
						}
						
					}else{
						ToastUtils.showToast("体重不能为空!");
					}
				}else if(curent_stature>140){
					ToastUtils.showToast("身高不能大于140cm");
				}
			}else{
				ToastUtils.showToast("身高不能为空!");
			}
			
			break;
		default:
			break;
		}
	}

	/**比对宝宝当前数据
	 */
	private void requestShengGaoWeightData_NEW(int babyId,
			String str_et_stature, String str_et_weight, String month, int sex) {
		GrowthRecordRequest growthRecord_request = new GrowthRecordRequest();

		// With sex 0 only a toast is shown and no request is built or sent.
		if (sex == 0) {
			ToastUtils.showToast("孕期宝宝无法添加生长记录");
		} else {

			// No previous record: the two change descriptions are sent as empty strings, and only
			// the combined describe label may be filled.
			if (firstGrowRecord==null) {
				growthRecord_request.babyId = babyId;
				growthRecord_request.birthday = birthday;
				growthRecord_request.stature = str_et_stature;
				growthRecord_request.weight = str_et_weight;
				growthRecord_request.weightDescribe = "";
				growthRecord_request.statureDescribe = "";

				dbManager = new DBManager(this);
				// innidedDB is called on the new manager before it is queried.
				dbManager.innidedDB(72);
				// Looks up reference bounds by the month from baby info and the sex; a null result
				// leaves describe unset, but the request is still posted.
				SZJL_Entity szjl_entity = dbManager.queryByMonth(
						Integer.parseInt(month), sex);

				if (szjl_entity != null) {
					float Max_weight = szjl_entity.getMax_weight();
					float Min_weight = szjl_entity.getMin_weight();
					float Max_stature = szjl_entity.getMax_stature();
					float Min_stature = szjl_entity.getMin_stature();
					String describe_all_weight = null;
					String describe_all_stature = null;
					float shiji_value = Float.valueOf(str_et_weight);

					// Weight above max, within the inclusive range, or below min picks one of
					// three labels; e.g. with min 3.0 and max 4.5, a weight of 5 gets the
					// above-max label.
					if (shiji_value > Max_weight) {
						describe_all_weight = "体重偏胖";
					} else if (shiji_value >= Min_weight
							&& shiji_value <= Max_weight) {
						describe_all_weight = "体重标准";
					} else if (shiji_value < Min_weight) {
						describe_all_weight = "体重偏瘦";
					}

					float stature_value = Float.valueOf(str_et_stature);

					// Height is classified the same way against its own min and max.
					if (stature_value > Max_stature) {
						describe_all_stature = "身高偏高";
					} else if (stature_value >= Min_stature
							&& stature_value <= Max_stature) {
						describe_all_stature = "身高标准";
					} else if (stature_value < Min_stature) {
						describe_all_stature = "身高偏低";
					}

					// The combined label is the height label, a comma, then the weight label.
					growthRecord_request.describe = describe_all_stature + ","
							+ describe_all_weight;
				}

			} else {
				// Comparison branch: the same labelling runs, plus differences from the previous
				// record.
				Log.d("TAG==", firstGrowRecord.toString());

				growthRecord_request.babyId = babyId;
				growthRecord_request.birthday = birthday;
				growthRecord_request.stature = str_et_stature;
				growthRecord_request.weight = str_et_weight;
				Log.d("str_et_stature==", str_et_stature);
				Log.d("str_et_weight==", str_et_weight);
				dbManager = new DBManager(this);
				dbManager.innidedDB(72);
				SZJL_Entity szjl_entity = dbManager.queryByMonth(
						Integer.parseInt(month), sex);

				// The change descriptions are computed only inside this block, so with no
				// reference entry weightDescribe and statureDescribe are never assigned here.
				if (szjl_entity != null) {
					float Max_weight = szjl_entity.getMax_weight();
					float Min_weight = szjl_entity.getMin_weight();
					float Max_stature = szjl_entity.getMax_stature();
					float Min_stature = szjl_entity.getMin_stature();
					String describe_all_weight = null;
					String describe_all_stature = null;

					float weight_value = Float.valueOf(str_et_weight);

					if (weight_value > Max_weight) {
						describe_all_weight = "体重偏胖";
					} else if (weight_value >= Min_weight
							&& weight_value <= Max_weight) {
						describe_all_weight = "体重标准";
					} else if (weight_value < Min_weight) {
						describe_all_weight = "体重偏瘦";
					}

					float stature_value = Float.valueOf(str_et_stature);

					if (stature_value > Max_stature) {
						describe_all_stature = "身高偏高";
					} else if (stature_value >= Min_stature
							&& stature_value <= Max_stature) {
						describe_all_stature = "身高标准";
					} else if (stature_value < Min_stature) {
						describe_all_stature = "身高偏低";
					}

					growthRecord_request.describe = describe_all_stature + ","
							+ describe_all_weight;

					// The previous values are parsed from the strings stored on the passed record.
					float first_weight = Float
							.parseFloat(firstGrowRecord.weight);
					float first_stature = Float
							.parseFloat(firstGrowRecord.stature);
					// The absolute difference is rounded HALF_UP to two decimals; e.g. a previous
					// weight of 8.0 and a current one of 7.5 give "瘦了0.5kg", and equal values give
					// the unchanged text.
					if (first_weight > weight_value) {
						double temp_weight = first_weight - weight_value;
						
						// Because BigDecimal is built from the double, it holds the exact binary
						// value, and setScale(2) absorbs float noise such as 8.3f - 7.1f, which
						// prints as 1.2.
						BigDecimal b = new BigDecimal(temp_weight);
						double temp_weight1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						
						growthRecord_request.weightDescribe = "瘦了" + temp_weight1
								+ "kg";
					} else if (first_weight < weight_value) {
						double temp_weight = weight_value - first_weight;
						BigDecimal b = new BigDecimal(temp_weight);
						double temp_weight1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						growthRecord_request.weightDescribe = "重了" + temp_weight1
								+ "kg";
					} else if (first_weight == weight_value) {
						growthRecord_request.weightDescribe = "体重不变";
					}

					// Height differences follow the same rounding, with a cm suffix and their own
					// wording for up, down and unchanged.
					if (first_stature > stature_value) {
						double temp_stature = first_stature - stature_value;
						BigDecimal b = new BigDecimal(temp_stature);
						double temp_stature1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						growthRecord_request.statureDescribe = "降了" + temp_stature1
								+ "cm";
					} else if (first_stature < stature_value) {
						double temp_stature = stature_value - first_stature;
						BigDecimal b = new BigDecimal(temp_stature);
						double temp_stature1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						growthRecord_request.statureDescribe = "高了" + temp_stature1
								+ "cm";
					} else if (first_stature == stature_value) {
						growthRecord_request.statureDescribe = "身高不变";
					}
				}
			}
			
			Log.d("test11", "growthRecord_request before "
					+ growthRecord_request.toString());

			// Posted whether or not a reference entry was found, so describe may be null in the
			// request.
			HttpUtils
					.http4Post(
							growthRecord_request,
							true,
							new Callback.CommonCallback<BaseResponseParams<List<GrowthRecordResponse>>>() {
								@Override
								public void onSuccess(
										BaseResponseParams<List<GrowthRecordResponse>> result) {
									Log.d("test11", "growthRecord_request "
											+ result.toString());
									// On success the message is shown, the database closed and the
									// screen finished.
									if (ServerCode.SUCCEED.equals(result.code)) {
										ToastUtils.showToast(result.msg);
										dbManager.closeDB();
										AddStatureAndWeiActivity.this.finish();
									} else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
										dbManager.closeDB();
										Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(
												AddStatureAndWeiActivity.this);
										utils_tokenNoAction
												.dialog_TokenNoAction();
									} else {
										// Any other code still closes the screen after showing the
										// server message.
										ToastUtils.showToast(result.msg);
										dbManager.closeDB();
										AddStatureAndWeiActivity.this.finish();
									}
								}

								@Override
								public void onError(Throwable ex,
										boolean isOnCallback) {

								}

								@Override
								public void onCancelled(CancelledException cex) {

								}

								@Override
								public void onFinished() {
								}
							});
		}

	}

}
