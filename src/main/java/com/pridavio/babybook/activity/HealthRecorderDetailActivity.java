/*
 * Shows one medical record fetched from the server by the id in the launching intent, and passes
 * its fields on to an edit screen. Each resume posts a detail request. On a success code the
 * callback stores the response in medicalRecordsListResponse, fills or hides each label, and
 * builds an image grid when the record has picture paths. The edit button and grid taps both read
 * that stored response: the button returns early while it is null, and the grid listener is
 * attached only after it is set. Image taps open a preview screen with the full path list and the
 * tapped index as JSON.
 */
package com.pridavio.babybook.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.entity.ImagShow;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.GetMedicalRecordsDetailRequest;
import com.pridavio.babybook.net.MedicalRecordsListResponse;
import com.pridavio.babybook.utils.CommonUtils;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.ImageLoaderHelper;
import com.pridavio.babybook.utils.Utils_TokenNoAction;
import com.pridavio.babybook.view.MyGridView;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

public class HealthRecorderDetailActivity extends BaseActivity
		implements AdapterView.OnItemClickListener, View.OnClickListener {
	private TextView tv_content;
	/**
	 * These fields are filled from the loaded response only when the edit button is pressed, and
	 * are then copied into the edit intent.
	 */
	private String date = null;
	private String issue = null;
	private String hospital = null;
	private String doctor = null;
	private String liveInday = null;
	private String cost = null;
	private TextView tv_date;// 就诊时间
	private TextView tv_tab_time = null;// 就诊时间
	private TextView tv_tab_zhengzhuang = null;
	private TextView tv_tab_yiyuan = null;
	private TextView tv_tab_doctor = null;
	private TextView tv_tab_zhuyuandays = null;
	private TextView tv_tab_shoushu = null;
	private TextView tv_tab_shublood = null;
	private TextView tv_tab_despendence = null;
	private MyGridView noScrollGridView;
	private CustomAdapter mAdapter;
	/**
	 * Picture paths of the last successful load. It is set to null when that record has no
	 * pictures, which keeps them out of the edit intent.
	 */
	private ImagShow imagShow = null;
	/**
	 * Record id from the launching intent's extras. It is read once in onCreate and sent with the
	 * request on every resume.
	 */
	private int id;
	private String obj_str;
	/**
	 * Last successful detail response. It stays null until the first load succeeds.
	 */
	private MedicalRecordsListResponse medicalRecordsListResponse;// 值对象
	private int babyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_recrod_detail);
		((TextView) findViewById(R.id.top_title)).setText("记录详情");
		findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
		TextView tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		tv_top_right.setText("编辑");
		tv_top_right.setVisibility(View.VISIBLE);
		tv_top_right.setOnClickListener(this);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_tab_time = (TextView) findViewById(R.id.tv_tab_time);
		tv_tab_zhengzhuang = (TextView) findViewById(R.id.tv_tab_zhengzhuang);
		tv_tab_yiyuan = (TextView) findViewById(R.id.tv_tab_yiyuan);
		tv_tab_doctor = (TextView) findViewById(R.id.tv_tab_doctor);
		tv_tab_zhuyuandays = (TextView) findViewById(R.id.tv_tab_zhuyuandays);
		tv_tab_shoushu = (TextView) findViewById(R.id.tv_tab_shoushu);
		tv_tab_shublood = (TextView) findViewById(R.id.tv_tab_shublood);
		tv_tab_despendence = (TextView) findViewById(R.id.tv_tab_despendence);
		id = getIntent().getExtras().getInt("id");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the record each time the screen returns to
		// the foreground, for example after coming back from the edit screen, so the labels
		// reflect the server's copy.
		requestGetMedicalRecordsDetailRequest(id);
	}

	/**
	 * Always returns a new ImagShow. Paths are set only when the response has a non-empty list, so
	 * a record without pictures leaves them unset.
	 */
	private ImagShow getEntityData(MedicalRecordsListResponse temp) {
		ImagShow imagShow = new ImagShow();
		if (temp != null && temp.list != null && temp.list.size() > 0) {
			imagShow.setPaths(temp.list);
		}
		return imagShow;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_right:// 编辑
			// 详情尚未加载完成
			if (medicalRecordsListResponse == null) {
				break;
			}
			Intent intent = new Intent(HealthRecorderDetailActivity.this,
					ChangeMedicalRecordsActivity.class);
			cost = medicalRecordsListResponse.expenses;
			date = medicalRecordsListResponse.medicaltime;
			issue = medicalRecordsListResponse.note;
			int isoperation = medicalRecordsListResponse.isoperation;
			int ispicture = medicalRecordsListResponse.ispicture;
			int istransfusion = medicalRecordsListResponse.istransfusion;
			String symptoms = medicalRecordsListResponse.symptoms;
			hospital = medicalRecordsListResponse.hospitals;
			doctor = medicalRecordsListResponse.physician;
			liveInday = medicalRecordsListResponse.inhospitaltime;
			babyId = medicalRecordsListResponse.babyid;
			intent.putExtra("isoperation", isoperation);
			intent.putExtra("ispicture", ispicture);
			intent.putExtra("istransfusion", istransfusion);
			intent.putExtra("babyId", babyId);
			intent.putExtra("date", date);
			intent.putExtra("issue", issue);
			intent.putExtra("symptoms", symptoms);
			intent.putExtra("hospital", hospital);
			intent.putExtra("doctor", doctor);
			intent.putExtra("liveInday", liveInday);
			intent.putExtra("cost", cost);
			intent.putExtra("id", medicalRecordsListResponse.id);
			intent.putExtra("intent_type", 2);
			// Pictures are sent as a Gson JSON string of imagShow, and only when there is at least
			// one path; otherwise the edit screen gets no imagShow extra.
			if (imagShow != null && imagShow.getPaths() != null
					&& imagShow.getPaths().size() > 0) {
				Gson gson = new Gson();
				intent.putExtra("imagShow", gson.toJson(imagShow));
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the response list directly. This matches the grid because the
		// adapter's paths were taken from this same list in getEntityData.
		String net_path = medicalRecordsListResponse.list.get(position);
		Bundle bundle = new Bundle();
		ImagShow previewShow = new ImagShow();
		previewShow.setPaths(medicalRecordsListResponse.list);
		// The index travels twice, inside the JSON preview object and as a separate position
		// extra.
		previewShow.setPosition(position);
		previewShow.setNet_path(net_path);
		bundle.putInt("position", position);
		Gson gson = new Gson();
		String imgListstr = gson.toJson(previewShow);
		bundle.putString("imgListstr", imgListstr);
		CommonUtils.launchActivity(HealthRecorderDetailActivity.this,
				Baby_PhotoPreviewActivity.class, bundle);
	}

	// 获取病历详情请求
	private void requestGetMedicalRecordsDetailRequest(int id) {
		// Only the record id is sent. All view updates happen in the callback, so no label changes
		// until the server answers.
		GetMedicalRecordsDetailRequest getMedicalRecordsDetailRequest = new GetMedicalRecordsDetailRequest();
		getMedicalRecordsDetailRequest.medicalRecordsId = id;
		HttpUtils.http4Post(getMedicalRecordsDetailRequest, true,
				new CommonCallback<BaseResponseParams<MedicalRecordsListResponse>>() {

					@Override
					public void onCancelled(CancelledException cex) {
					}

					// Errors, cancellation and completion do nothing, so whatever the last
					// successful load displayed stays on screen.
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {

					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(
							BaseResponseParams<MedicalRecordsListResponse> result) {
						Log.d("test", "getMedicalRecordsDetailRequest"+result.toString());
						// Only a success code updates the screen. The token code shows a dialog,
						// and any other code changes nothing.
						if (ServerCode.SUCCEED.equals(result.code)) {
							medicalRecordsListResponse = result.value;
							if (!TextUtils.isEmpty(medicalRecordsListResponse.note)) {
								tv_content
										.setText(medicalRecordsListResponse.note);
								tv_content.setVisibility(View.VISIBLE);
							} else {
								tv_content.setVisibility(View.GONE);
							}
							if (!TextUtils
									.isEmpty(medicalRecordsListResponse.medicaltime)) {
								tv_tab_time
										.setText(medicalRecordsListResponse.medicaltime);
								tv_tab_time.setVisibility(View.VISIBLE);
							} else {
								tv_tab_time.setVisibility(View.GONE);
							}
							if (!TextUtils
									.isEmpty(medicalRecordsListResponse.symptoms)) {
								// For symptoms, physician, stay length and expenses, the string
								// "0" counts as empty. For example, expenses "0" hides its label
								// while "350" shows 350. Note, visit time and hospital are hidden
								// only when null or empty.
								if (medicalRecordsListResponse.symptoms
										.equals("0")) {
									tv_tab_zhengzhuang.setVisibility(View.GONE);
								} else {
									tv_tab_zhengzhuang
											.setVisibility(View.VISIBLE);
									tv_tab_zhengzhuang
											.setText(medicalRecordsListResponse.symptoms);
								}

							} else {
								tv_tab_zhengzhuang.setVisibility(View.GONE);
							}
							if (!TextUtils
									.isEmpty(medicalRecordsListResponse.hospitals)) {
								tv_tab_yiyuan
										.setText(medicalRecordsListResponse.hospitals);
								tv_tab_yiyuan.setVisibility(View.VISIBLE);
							} else {
								tv_tab_yiyuan.setVisibility(View.GONE);
							}
							if (!TextUtils
									.isEmpty(medicalRecordsListResponse.physician)) {
								if (medicalRecordsListResponse.physician
										.equals("0")) {
									tv_tab_doctor.setVisibility(View.GONE);
								} else {
									tv_tab_doctor
											.setVisibility(View.VISIBLE);
									tv_tab_doctor
											.setText(medicalRecordsListResponse.physician);
								}

							} else {
								tv_tab_doctor.setVisibility(View.GONE);
							}
							if (!TextUtils
									.isEmpty(medicalRecordsListResponse.inhospitaltime)) {
								if (medicalRecordsListResponse.inhospitaltime
										.equals("0")) {
									tv_tab_zhuyuandays.setVisibility(View.GONE);
								} else {
									tv_tab_zhuyuandays
											.setVisibility(View.VISIBLE);
									tv_tab_zhuyuandays
											.setText(medicalRecordsListResponse.inhospitaltime);
								}

							} else {
								tv_tab_zhuyuandays.setVisibility(View.GONE);
							}
							if (!TextUtils.isEmpty(medicalRecordsListResponse.expenses)) {
								if (medicalRecordsListResponse.expenses
										.equals("0")) {
									tv_tab_despendence.setVisibility(View.GONE);
								} else {
									tv_tab_despendence
											.setVisibility(View.VISIBLE);
									tv_tab_despendence
											.setText(medicalRecordsListResponse.expenses);
								}

							} else {
								tv_tab_despendence.setVisibility(View.GONE);
							}
							// The transfusion and surgery flags are ints. A value of 0 hides the
							// label; any other value shows a fixed caption rather than the number.
							if (medicalRecordsListResponse.istransfusion == 0) {
								tv_tab_shublood.setVisibility(View.GONE);
							} else {
								tv_tab_shublood.setVisibility(View.VISIBLE);
								tv_tab_shublood.setText("输血");
							}
							if (medicalRecordsListResponse.isoperation == 0) {
								tv_tab_shoushu.setVisibility(View.GONE);
							} else {
								tv_tab_shoushu.setVisibility(View.VISIBLE);
								tv_tab_shoushu.setText("手术");
							}
							// getEntityData never returns null, so this branch depends only on
							// whether any picture path was set.
							imagShow = getEntityData(medicalRecordsListResponse);
							if (imagShow != null && imagShow.getPaths() != null
									&& imagShow.getPaths().size() > 0) {
								// A new adapter is built on each load that has pictures, replacing
								// any earlier one. The grid view and its click listener are also
								// set up here, so taps reach onItemClick only after the response
								// is stored.
								mAdapter = new CustomAdapter(imagShow);
								noScrollGridView = (MyGridView) findViewById(R.id.noScrollgridview);
								noScrollGridView.setSelector(new ColorDrawable(
										Color.TRANSPARENT));
								noScrollGridView
										.setOnItemClickListener(HealthRecorderDetailActivity.this);
								noScrollGridView.setAdapter(mAdapter);
								mAdapter.notifyDataSetChanged();
							} else {
								// With no pictures, imagShow is cleared so the edit screen
								// receives none. An adapter from an earlier load is emptied and
								// refreshed so its old images disappear.
								imagShow = null;
								if (mAdapter != null) {
									mAdapter.imagShow.getPaths().clear();
									mAdapter.notifyDataSetChanged();
								}
							}
						} else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
							// Utils_TokenNoAction shows its dialog over this activity for the
							// token response code.
							Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(
									HealthRecorderDetailActivity.this);
							utils_tokenNoAction.dialog_TokenNoAction();
						}
					}
				});
	}

	/**
	 * Grid adapter over one ImagShow's path list. Item ids are positions, and each cell loads its
	 * picture by path through ImageLoaderHelper.
	 */
	private class CustomAdapter extends BaseAdapter {

		private ImagShow imagShow;

		public CustomAdapter(ImagShow imagShow) {
			super();
			this.imagShow = imagShow;
		}

		@Override
		public int getCount() {
			return imagShow.getPaths().size();
		}

		@Override
		public Object getItem(int position) {
			return imagShow.getPaths().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled cell is reused when offered, and only a fresh one is inflated. The image
			// call runs every time, so a reused cell is pointed at its new path.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.photo_publish_grid_item, null);
			}

			ImageView iv = (ImageView) convertView
					.findViewById(R.id.item_grid_image);
			ImageLoaderHelper.diasplayImage(imagShow.getPaths().get(position),
					iv);

			return convertView;
		}

	}
}
