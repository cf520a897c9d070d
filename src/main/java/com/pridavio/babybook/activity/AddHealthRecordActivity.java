/*
 * Collects one medical record for a baby (date, symptoms, hospital, doctor, hospital stay, cost,
 * notes, surgery and transfusion flags, photos) and sends it to the server. onCreate binds the
 * views and shows today's date, then initFromIntent reads the extras and initEditeMode fills the
 * form when intent_type is 2. Photos chosen in PhotoSelectorActivity come back through
 * onActivityResult, are appended to the static BitmapConsole lists, and are resized and saved on a
 * background thread that pings mHandler to refresh the grid. Saving builds a
 * SaveMedicalRecordRequest and sends it either as a multipart upload answered through mHandler_IMG
 * or as a plain post. finish always wipes the shared photo state.
 */
package com.pridavio.babybook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.constant.Temp;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.SaveMedicalRecordRequest;
import com.pridavio.babybook.net.SaveMedicalRecordResponse;
import com.pridavio.babybook.photoselector.model.PhotoModel;
import com.pridavio.babybook.photoselector.ui.BitmapConsole;
import com.pridavio.babybook.photoselector.ui.PhotoSelectorActivity;
import com.pridavio.babybook.time.ScreenInfo;
import com.pridavio.babybook.time.WheelMain;
import com.pridavio.babybook.utils.CashierInputFilter;
import com.pridavio.babybook.utils.CommonUtils;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddHealthRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
	
	private ImageView iv_back=null;
	
	private GridView noScrollGridView = null;

	private TextView tv_operation = null;// 是否手术
	private TextView tv_blood = null; // 是否输血

	private TextView tv_time = null;
	private TextView tv_live = null;
	private EditText et_disease = null;// 疾病症状
	private EditText et_hospital = null;// 医院
	private EditText et_doctor = null;// 主治医生
	private EditText et_live_day = null;// 住院天数
	private EditText et_cost = null;// 费用
	private EditText et_text = null;// 记事
	private LinearLayout layout_zhuyuan = null;// 是否住院
	
	/**
	 * Read from the "intent_type" extra. 2 fills the form from the extras, and any other value
	 * starts every yes/no field at 否.
	 */
	public int type = 0; // 2 为编辑模式
	/**
	 * These values are copied from the intent extras and are read only by initEditeMode.
	 */
	private String date;
	private int babyId;
	private String symptoms;
	private String issue;
	private String hospital;
	private String doctor;
	private String liveInday;
	private String cost;
	private int isoperation;
	private int ispicture;
	private int istransfusion;
	/**
	 * tempmonth and temday are written by getFormattime. year, month and day seed the date wheel.
	 */
	private int month,tempmonth;
	private int day,temday;
	private int year;
	
	private LayoutInflater inflater;
	private Dialog dialog_birthday;
	private WheelMain wheelMain;
	private Button confirm, cancle;
	
	//照片上传
	private PhotoPublishAdapter mAdapter = null;

	/**
	 * Last list returned by the photo selector. updatePhotoShow appends its original paths to
	 * BitmapConsole.drr.
	 */
	private ArrayList<PhotoModel> photoSelected;

	/**
	 * Runs on the main thread, and each message only refreshes the photo grid. The background
	 * resize thread sends one message per photo so the adapter is touched only here, and onResume
	 * sends one 500 ms late.
	 */
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	Log.d("test", "BitmapConsole.drr "+BitmapConsole.publish_drr.toString());
            mAdapter.notifyDataSetChanged();
        }
    };
    
    /**
     * Receives the multipart upload result. Only what == HttpUtils.SUCC carries a JSON body in
     * obj, and success also needs that body's code to equal ServerCode.SUCCEED. Any other outcome
     * shows the failure toast and leaves the screen open. Both paths dismiss the progress dialog
     * opened before the upload.
     */
    private Handler mHandler_IMG = new Handler() {
    	 @Override
         public void handleMessage(Message msg) {
    		 boolean success = false;
    		 if(msg.what == HttpUtils.SUCC) {
    			 String result = (String) msg.obj;
    			 BaseResponseParams response = new Gson().fromJson(result,BaseResponseParams.class);
    			 success = ServerCode.SUCCEED.equals(response.code);
    		 }
    		 if(success) {
    			 ToastUtils.showToast("发布成功");
    			 disMissProgrerssDialog();
    			 Intent intent =new Intent(AddHealthRecordActivity.this,HealthRecordListActivity.class);
    			 // The caller receives result code 2. The intent carries no extras.
    			 setResult(2,intent);
    			 finish();
    		 }else {
    			 ToastUtils.showToast("发布失败");
    			 disMissProgrerssDialog();
    		 }
    	 }
       
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_health_record);
		
		iv_back=(ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		
		// initFromIntent overwrites this later, with 0 when the "babyId" extra is absent.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			babyId = bundle.getInt("babyId");
		}
		
		tv_operation=(TextView) findViewById(R.id.tv_operation);
		tv_blood=(TextView) findViewById(R.id.tv_blood);
		tv_operation.setOnClickListener(this);
		tv_blood.setOnClickListener(this);
		
		//照片上传
	    noScrollGridView = (GridView) findViewById(R.id.noScrollgridview);
	    noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_live = (TextView) findViewById(R.id.tv_live);
		et_disease = (EditText) findViewById(R.id.et_disease);
		et_hospital = (EditText) findViewById(R.id.et_hospital);
		et_doctor = (EditText) findViewById(R.id.et_doctor);
		et_live_day = (EditText) findViewById(R.id.et_live_day);
		et_cost = (EditText) findViewById(R.id.et_cost);
		et_text = (EditText) findViewById(R.id.et_text);
		layout_zhuyuan = (LinearLayout) findViewById(R.id.layout_zhuyuan);
		// The hospital-days row stays hidden until the hospitalized toggle reads 是.
		layout_zhuyuan.setVisibility(View.GONE);
		//费用输入用自定义过滤器限制金额格式
		InputFilter[] filters = { new CashierInputFilter() };  
		et_cost.setFilters(filters);
		findViewById(R.id.layout_time).setOnClickListener(this);
		findViewById(R.id.layout_live).setOnClickListener(this);
		
		mAdapter = new PhotoPublishAdapter(this);
		noScrollGridView.setAdapter(mAdapter);
		noScrollGridView.setOnItemClickListener(this);
		
		TextView top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("医疗记录");
		TextView tv_save = (TextView) findViewById(R.id.tv_top_right);
		tv_save.setVisibility(View.VISIBLE);
		tv_save.setText("保存");
		tv_save.setOnClickListener(this);
		
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		// Calendar.MONTH is zero-based, so March comes back as 2 and is shown as 3. The default
		// text is not zero-padded, for example year-3-5.
		month = month + 1;
		day = calendar.get(Calendar.DATE);
		String default_time = year + "-" + month + "-" + day;
				
		tv_time.setText(default_time);

		// This must run after the views are bound, because edit mode writes into them and replaces
		// the default date.
		initFromIntent();
	}

	/**
	 * In edit mode any liveInday other than "0" counts as hospitalized. It fills the days field
	 * and sets tv_live to 是, so the check right after takes the 是 branch and shows the days row.
	 * The flag value 1 shows 是, and any other value shows 否.
	 */
	private void initEditeMode() {
		// 信息详情 编辑 设置
				if (type == 2) {
					tv_time.setText(date);
					et_disease.setText(symptoms);
					et_text.setText(issue);
					et_hospital.setText(hospital);
					et_doctor.setText(doctor);
					if(!("0".equals(liveInday))){
						et_live_day.setText(liveInday);
						tv_live.setText("是");
						String str_liveInday = tv_live.getText().toString().trim();
						if (str_liveInday.equals("否")) {
							et_live_day.setEnabled(false);
							et_live_day.setText("");
							layout_zhuyuan.setVisibility(View.GONE);
						}else if (str_liveInday.equals("是")) {
							et_live_day.setEnabled(true);
							layout_zhuyuan.setVisibility(View.VISIBLE);
						}
					}
					if (isoperation == 1) {
						tv_operation.setText("是");
					} else {
						tv_operation.setText("否");
					}
					if (istransfusion == 1) {
						tv_blood.setText("是");
					} else {
						tv_blood.setText("否");
					}
					
					
					et_cost.setText(cost);

				} else {
					tv_live.setText("否");
					tv_operation.setText("否");
					tv_blood.setText("否");

				}
	}
	
	private void initFromIntent() {
		Intent intent = getIntent();
		date = intent.getStringExtra("date");
		issue = intent.getStringExtra("issue");
		hospital = intent.getStringExtra("hospital");
		doctor = intent.getStringExtra("doctor");
		liveInday = intent.getStringExtra("liveInday");
		babyId=intent.getIntExtra("babyId", 0);
		cost=intent.getStringExtra("cost");
		
		type = intent.getIntExtra("intent_type", 0);
		symptoms = intent.getStringExtra("symptoms");
		// The flags default to 1 when an extra is missing, and they are only read in edit mode.
		isoperation = intent.getIntExtra("isoperation", 1);
		ispicture = intent.getIntExtra("ispicture", 1);
		istransfusion = intent.getIntExtra("istransfusion", 1);
		
		initEditeMode();
	}
	
	/**
	 * BitmapConsole's lists are static and outlive this screen. This step recycles every cached
	 * bitmap, empties bmp, drr and publish_drr, and deletes the saved-image directory so the next
	 * record starts with no photos.
	 */
	private void clearData()
	{
		for (int i=0;i<BitmapConsole.bmp.size();i++)
    	{
    		BitmapConsole.bmp.get(i).recycle();
    	}
    	BitmapConsole.bmp.clear();
    	BitmapConsole.drr.clear();
    	BitmapConsole.publish_drr.clear();
    	BitmapConsole.deleteDir();
	}
	
	/**
	 * Back, a successful save and a successful upload all go through here, so the cleanup runs on
	 * each of those exits.
	 */
	@Override
    public void finish() {
        super.finish();
        clearData();
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches the launchActivityForResult call in onItemClick. The "photos"
		// extra holds a serialized list of PhotoModel.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			if (data != null && data.getExtras() != null) {
				photoSelected = (ArrayList<PhotoModel>) data.getExtras()
						.getSerializable("photos");
				if (photoSelected != null && !photoSelected.isEmpty()) {
					updatePhotoShow();
				}
			}
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // This refreshes the grid after returning from another screen, using whatever the shared
        // BitmapConsole lists now hold.
        mHandler.sendEmptyMessageDelayed(0, 500);
    }
	
	private void updatePhotoShow() {
		if (photoSelected != null && !photoSelected.isEmpty()) {
			Log.d("test", photoSelected.toString());
			// max marks where the new paths begin. For example, 2 existing paths plus 3 new ones
			// make drr size 5, so the thread processes indices 2 to 4.
			BitmapConsole.max = BitmapConsole.drr.size();
			for (int i = 0; i < photoSelected.size(); i++) {
				BitmapConsole.drr.add(photoSelected.get(i).getOriginalPath());
			}
			Log.d("test", "BitmapConsole.max is " + BitmapConsole.max);
			Log.d("test", BitmapConsole.drr.toString());
			new Thread(new Runnable() {
				@Override
				public void run() {
					// While this flag is true, onItemClick ignores taps, so the selector or
					// preview cannot open mid-processing.
					Temp.handlePhoto = true;
					for (int i = BitmapConsole.max; i < BitmapConsole.drr
							.size(); i++) {
						Log.d("test", " new Thread(new Runnable() + i " + i);
						String path = BitmapConsole.drr.get(i);
						try {
							Bitmap bm = BitmapConsole
									.revitionImageSize(path);
							BitmapConsole.bmp.add(bm);
							// The file name without its extension gets the path's hashCode
							// appended. That way, two photos with the same name in different
							// folders are saved under different names.
							String picName = path.substring(
									path.lastIndexOf("/") + 1,
									path.lastIndexOf("."));
							Log.d("System.out", "照片名字：" + picName);
							String savePath = BitmapConsole.saveBitmap(bm,
									"" + picName + path.hashCode());
							Log.d("System.out", "" + savePath);
							BitmapConsole.publish_drr.add(savePath);
							mHandler.sendEmptyMessage(0);
						} catch (IOException e) {
							BitmapConsole.drr.remove(i);
							i--;
							mHandler.sendEmptyMessage(0);
							e.printStackTrace();
						}
					}
					Temp.handlePhoto = false;
				}
			}).start();
		}
	}
	
	/**
	 * The grid's item id is used, not position. Below MAX_NUM_PHOTO_SELECT bitmaps, cell 0 opens
	 * the selector and cell n previews photo n-1. At the limit, cell n previews photo n.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.d("test", "onItemClick pos " + id);
		if (!Temp.handlePhoto) {
			if (id == 0) {
				Log.d("test", "mAdapter.getcount() " + mAdapter.getCount());
				if (BitmapConsole.bmp.size() != BitmapConsole.MAX_NUM_PHOTO_SELECT) {
					CommonUtils.launchActivityForResult(this,
							PhotoSelectorActivity.class, 0);
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("position", (int) id);
					CommonUtils.launchActivity(this,
							PhotoPublishPreviewActivity.class, bundle);
				}
			} else {
				if (BitmapConsole.bmp.size() != BitmapConsole.MAX_NUM_PHOTO_SELECT) {
					Bundle bundle = new Bundle();
					bundle.putInt("position", (int) (id - 1));
					CommonUtils.launchActivity(this,
							PhotoPublishPreviewActivity.class, bundle);
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("position", (int) id);
					CommonUtils.launchActivity(this,
							PhotoPublishPreviewActivity.class, bundle);
				}
			}
		}
	}

		/**
		 * The caller must set inflater first, as the layout_time click does. The dialog is 90% of
		 * the display width, so a 1080 px screen gives 972 px.
		 */
		public void createDialog(int iTime) {
			View timepickerview = inflater.inflate(R.layout.register_dialog,
					null);
			ScreenInfo screenInfo = new ScreenInfo(AddHealthRecordActivity.this);
			wheelMain = new WheelMain(timepickerview, iTime);
			wheelMain.screenheight = screenInfo.getHeight();
			wheelMain.initDateTimePicker(year, month, day);

			dialog_birthday = new Dialog(AddHealthRecordActivity.this, R.style.dialog);
			dialog_birthday.setContentView(timepickerview);
			Window dialogWindow = dialog_birthday.getWindow();
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			p.width = (int) (d.getWidth() * 0.9);
			dialogWindow.setAttributes(p);
			confirm = (Button) dialog_birthday.findViewById(R.id.register_confirm);
			cancle = (Button) dialog_birthday.findViewById(R.id.register_cancle);
			confirm.setOnClickListener(this);
			cancle.setOnClickListener(this);
			dialog_birthday.show();
		}

		/**
		 * This expects at least three dash-separated parts and keeps only the text before the
		 * first space in the day part. It pads month and day to two digits, so "yyyy-3-7 10:30"
		 * becomes "yyyy-03-07". It also stores 3 and 7 in tempmonth and temday.
		 */
		public String getFormattime(String time) {
			String[] array = time.split("-");
			String ntime = "";
			String year = array[0];
			String month = "";
			if (array[1].length() == 1) {
				month = "0" + array[1];
			} else {
				month = array[1];
			}
			String[] array2 = array[2].trim().split(" ");
			String day;
			if (array2[0].length() == 1) {
				day = "0" + array2[0];
			} else {
				day = array2[0];
			}
			ntime = year + "-" + month + "-" + day;
			tempmonth = Integer.parseInt(month);
			temday = Integer.parseInt(day);
			return ntime;
		}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_confirm:
				// The padded date replaces the shown date, and that shown date is what the save
				// step sends.
				String time = getFormattime(wheelMain.getTime());
				dialog_birthday.cancel();
				tv_time.setText(time);
			break;
		case R.id.register_cancle:
			dialog_birthday.cancel();
			break;
		case R.id.layout_time:
			
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
				Date curDate = new Date(System.currentTimeMillis());
				formatter.format(curDate);

				// year, month and day are reread from the calendar on every open and passed to
				// initDateTimePicker, not taken from the date on screen.
				Calendar calendar = Calendar.getInstance();

				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DATE);
				inflater = LayoutInflater.from(this);
				createDialog(1);
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_top_right:
			String strtime = tv_time.getText().toString().trim();// 获取日期
			String strsymptoms = et_disease.getText().toString().trim();// 获取疾病症状

			// Date and symptoms are required, and the text "0" counts as empty for both.
			if (!TextUtils.isEmpty(strtime) && !strtime.equals("0")) {
				if (!TextUtils.isEmpty(strsymptoms) && !strsymptoms.equals("0")) {
					SaveMedicalRecordRequest saveMedicalRecordRequest = new SaveMedicalRecordRequest();
					saveMedicalRecordRequest.babyId = babyId;
					saveMedicalRecordRequest.expenses = et_cost.getText().toString().trim();
					saveMedicalRecordRequest.symptoms = et_disease.getText().toString().trim();
					saveMedicalRecordRequest.hospitals = et_hospital.getText().toString().trim();
					saveMedicalRecordRequest.physician = et_doctor.getText().toString().trim();
					saveMedicalRecordRequest.note = et_text.getText().toString().trim();
					// The request's medical time and creation time both come from the shown date.
					saveMedicalRecordRequest.medicalTime = tv_time.getText().toString().trim();
					saveMedicalRecordRequest.createtime = tv_time.getText().toString().trim();
					String live = tv_live.getText().toString().trim();
					if (live.equals("是")) {
						saveMedicalRecordRequest.whetherinhospital = 1;
					}else if(live.equals("否")){
						saveMedicalRecordRequest.whetherinhospital = 0;
						et_live_day.setText("0");
					}
					saveMedicalRecordRequest.inhospitaltime = et_live_day.getText().toString().trim();
					
					// ispicture counts only photos already resized and saved into publish_drr.
					// Paths still waiting in drr are not counted.
					if(BitmapConsole.publish_drr != null && BitmapConsole.publish_drr.size() > 0) {
						saveMedicalRecordRequest.ispicture = 1;
					}else {
						saveMedicalRecordRequest.ispicture = 0;
					}
					
					String operation = tv_operation.getText().toString().trim();// 是否手术
					if (operation.equals("是")) {
						saveMedicalRecordRequest.isoperation = 1;
					}else if(operation.equals("否")){
						saveMedicalRecordRequest.isoperation = 0;
					}
					
					String blood = tv_blood.getText().toString().trim();// 是否输血
					if (blood.equals("是")) {
						saveMedicalRecordRequest.istransfusion = 1;
					}else if(blood.equals("否")){
						saveMedicalRecordRequest.istransfusion = 0;
					}
					
					Log.d("test", "saveMedicalRecordRequest before "
							+ saveMedicalRecordRequest.toString());
					// With saved photos, a progress dialog opens and the multipart upload reports
					// back through mHandler_IMG. Without photos, a plain post runs. There, only
					// SUCCEED closes the screen, TOKEN_NOACTION opens the token dialog, and other
					// codes or errors change nothing on screen.
					if(BitmapConsole.publish_drr != null && BitmapConsole.publish_drr.size() > 0) {
						Log.d("test1", "saveMedicalRecordRequest before "
								+ saveMedicalRecordRequest.toString());
						showProgressDialog();
						HttpUtils.multiUploadFile_HealthRecord(BitmapConsole.publish_drr,
								saveMedicalRecordRequest,mHandler_IMG);
					}else {
						Log.d("test2", "saveMedicalRecordRequest before "
								+ saveMedicalRecordRequest.toString());
						HttpUtils.http4Post(saveMedicalRecordRequest, true,
								new CommonCallback<BaseResponseParams<SaveMedicalRecordResponse>>() {

									@Override
									public void onCancelled(CancelledException cex) {

									}

									@Override
									public void onError(Throwable ex, boolean isOnCallback) {

									}

									@Override
									public void onFinished() {

									}

									@Override
									public void onSuccess(
											BaseResponseParams<SaveMedicalRecordResponse> result) {
										
										Log.d("test11", "saveMedicalRecordRequest "
												+ result.toString());

										if (ServerCode.SUCCEED.equals(result.code)) {
											// The server's own message is shown on success, unlike
											// the fixed text used after an upload.
											ToastUtils.showToast(result.msg);
											Intent intent = new Intent(
													AddHealthRecordActivity.this,
													HealthRecordListActivity.class);
											setResult(2, intent);
											finish();
										} else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
											// 弹出离线窗口
											Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(
													AddHealthRecordActivity.this);
											utils_tokenNoAction
													.dialog_TokenNoAction();
										}

									}
								});
					}
				} else {
					ToastUtils.showToast("请填写症状");
				}

			} else {
				ToastUtils.showToast("请填写信息（时间默认为当前时间）");
			}
			break;
		case R.id.tv_operation:
			// Each tap flips 是 and 否, and empty text becomes 是. The save step sends 1 for 是 and 0
			// for 否.
			String str_operation = tv_operation.getText().toString().trim();
			if (str_operation.equals("是")) {
				tv_operation.setText("否");
			}else if(str_operation.equals("否")||str_operation.equals("")){
				tv_operation.setText("是");
			}
			break;
		case R.id.tv_blood:
			String  str_blood= tv_blood.getText().toString().trim();
			if (str_blood.equals("是")) {
				tv_blood.setText("否");
			}else if(str_blood.equals("否")||str_blood.equals("")){
				tv_blood.setText("是");
			}
			break;
		case R.id.layout_live:
			String str_liveInday = tv_live.getText().toString().trim();
			if (str_liveInday.equals("是")) {
				tv_live.setText("否");
			}else if(str_liveInday.equals("否")||str_liveInday.equals("")){
				tv_live.setText("是");
			}
			// The text is reread after the flip. 否 disables the days field, sets it to "0" and
			// hides its row, while 是 enables and shows it.
			str_liveInday = tv_live.getText().toString().trim();
			if (str_liveInday.equals("否")) {
				et_live_day.setEnabled(false);
				et_live_day.setText("0");
				layout_zhuyuan.setVisibility(View.GONE);
			}else if (str_liveInday.equals("是")) {
				et_live_day.setEnabled(true);
				layout_zhuyuan.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		
	}
}
