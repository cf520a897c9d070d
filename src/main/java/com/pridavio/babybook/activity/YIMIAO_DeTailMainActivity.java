/*
 * Shows one vaccination record whose name, status, time and remarks arrive as intent extras, and
 * lets the user change the status and the date before saving them to the server or deleting the
 * record. onResume loads the stored user and baby info. When both isBaby flags are 0 the screen is
 * read-only: the delete label is hidden, the rows get no click listeners, and back just closes the
 * screen. Otherwise the edits stay on screen only. Back asks whether to save and then calls
 * ChangeData_Request, and delete calls RemoveVaccine_Request. The status label text, not
 * statusValue, decides which status is checked and sent.
 */
package com.pridavio.babybook.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.ChangeDrugResponse;
import com.pridavio.babybook.net.ChangeVaccineIdRequest;
import com.pridavio.babybook.net.RemoveVaccineRequest;
import com.pridavio.babybook.net.RemoveVaccineResponse;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.time.ScreenInfo;
import com.pridavio.babybook.time.WheelMain;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/****************************
 * 疫苗接种 ,具体信息显示
 * 
 *****************************/
public class YIMIAO_DeTailMainActivity extends BaseActivity implements OnClickListener{

	private ImageView iv_back=null;
	private TextView top_title=null;
	private TextView tv_top_right=null;
	
	/**
	 * Its text is always one of the two status strings set in this class, and the toggle, date
	 * check and save compare against those exact strings.
	 */
	private TextView tv_jiezhongstatus=null;
	private TextView tv_jiezhongTime=null;
	private TextView tv_beizhu_contents=null;
	private ImageView im_choose=null;
	
	private RelativeLayout layout_jz=null;
	private RelativeLayout layout_time=null;
    
	
	private UserInfo userInfo = null;
	private BabyInfo babyInfo = null;
	
	private int babyId;
	private int vaccineId;
	/**
	 * 0 means not vaccinated ("未接种") and 1 means vaccinated ("已接种"). It starts as the value from
	 * the extras and is reset from the label when saving.
	 */
	private int statusValue=0;
	/**
	 * Holds the time passed in. On save it is compared with the shown time to decide whether a new
	 * time is sent.
	 */
	private String time;
	private String remarks;
	private String vaccinename;
	
	/**
	 * Both are written by getFormattime as the parsed day and month of the last picked date.
	 */
	private int temday;
	private int tempmonth;
	
	private Bundle bundle=null;
	
	private int mMonth ;
	private int mDay;
	
	private DatePickerDialog dialog;
	/**
	 * Created in createDialog and read when the picker's confirm button is clicked, so confirm can
	 * only run after the dialog has been built.
	 */
	private WheelMain wheelMain;
	
	/**
	 * Holds today's year, month and day to seed the picker. month comes from Calendar.MONTH and is
	 * zero-based.
	 */
	private int month ;
	private int day;
	private int myear;
	private int year;
	private Calendar calendar;
	
	private Dialog dialog_birthday=null;
	private Button confirm;
	private Button cancle;
	private LayoutInflater inflater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_details_yimiao_view);
		// With no extras the ids and status stay 0 and the strings stay null.
		bundle = getIntent().getExtras();
		if(bundle!=null){
			vaccineId=bundle.getInt("vaccineId");
			statusValue=bundle.getInt("statusValue");
			babyId=bundle.getInt("babyId");
			vaccinename=bundle.getString("vaccinename");
			time=bundle.getString("time");
			remarks=bundle.getString("remarks");
		}
		viewInided();
			
	}
	
	private void viewInided() {

		iv_back=(ImageView)findViewById(R.id.iv_back);
		top_title=(TextView)findViewById(R.id.top_title);
		tv_top_right=(TextView)findViewById(R.id.tv_top_right);
		
		iv_back.setOnClickListener(this);
		tv_top_right.setOnClickListener(this);
		
		top_title.setText(vaccinename);
		
		tv_top_right.setVisibility(View.VISIBLE);
		tv_top_right.setText("删除");
		
		
		tv_jiezhongstatus=(TextView)findViewById(R.id.tv_jiezhongstatus);
		tv_jiezhongTime=(TextView)findViewById(R.id.tv_jiezhongTime);
		tv_beizhu_contents=(TextView)findViewById(R.id.tv_beizhu_contents);
		
		layout_jz=(RelativeLayout)findViewById(R.id.layout_jz);
		layout_time=(RelativeLayout)findViewById(R.id.layout_time);
		
		im_choose=(ImageView)findViewById(R.id.im_choose);
		
		// A status other than 0 or 1 leaves the label and checkbox as the layout set them.
		if(statusValue==0){
			tv_jiezhongstatus.setText("未接种");
			tv_jiezhongstatus.setBackgroundColor(Color.TRANSPARENT);
			im_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
		}else if(statusValue==1){
			tv_jiezhongstatus.setText("已接种");
			tv_jiezhongstatus.setBackgroundColor(Color.GREEN);
			im_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));
		}
		tv_jiezhongTime.setText(time);
		tv_beizhu_contents.setText(remarks);
		
		
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume. onClick reads both objects, so clicks depend on this having
		// run.
		userInfo = SharePferenceUtil
				.get_UserInfo_BABY(YIMIAO_DeTailMainActivity.this);
		babyInfo = SharePferenceUtil
				.get_mCurrentBabyInfo(YIMIAO_DeTailMainActivity.this);
		// Both flags 0 marks a read-only viewer. The rows are then never wired, so their clicks
		// never reach onClick.
		if(userInfo.isBaby==0&&babyInfo.isbaby==0){
			tv_top_right.setVisibility(View.INVISIBLE);
		}else{
			layout_jz.setOnClickListener(this);
			layout_time.setOnClickListener(this);
			
		}
	}
	

	
	@Override
	public void onClick(View v) {
		// One listener serves the header back and delete controls, the two rows, and the picker
		// dialog's confirm and cancel buttons.
		switch (v.getId()) {
			case R.id.iv_back:
				if(userInfo.isBaby==0&&babyInfo.isbaby==0){
					finish();
				}else{
					dialog_Back();
				}
				break;
			case R.id.tv_top_right:
				if(userInfo.isBaby==0&&babyInfo.isbaby==0){
					
				}else{
					dialog();
				}
				break;
			case R.id.layout_time:
				if(userInfo.isBaby==0&&babyInfo.isbaby==0){
					
				}else{

					SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
					Date curDate = new Date(System.currentTimeMillis());// 获取当前时间 
					formatter.format(curDate);
						
					// Seeds the picker with today's date. For example, in March month is 2,
					// because Calendar months count from 0.
					Calendar calendar=Calendar.getInstance();
					year=calendar.get(Calendar.YEAR);
					month=calendar.get(Calendar.MONTH);
					day=calendar.get(Calendar.DATE);
					// createDialog inflates with this inflater, so it must be set before the call.
					inflater = LayoutInflater.from(this);
					createDialog(1);

				}
				break;
			case R.id.layout_jz:
				if(userInfo.isBaby==0&&babyInfo.isbaby==0){
					
				}else{
					// Flips the status on screen only. Nothing is sent until the user confirms
					// saving on back.
					String statusname=tv_jiezhongstatus.getText().toString().trim();
					if(statusname.equals("已接种")){
						
						statusValue=0;
						tv_jiezhongstatus.setText("未接种");
						tv_jiezhongstatus.setBackgroundColor(Color.TRANSPARENT);
						im_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
					}else if(statusname.equals("未接种")){
						statusValue=1;
						tv_jiezhongstatus.setText("已接种");
						tv_jiezhongstatus.setBackgroundColor(Color.GREEN);
						im_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));
					}
				}
				break;
			// Normalizes the picked time to yyyy-MM-dd and checks it against today or against the
			// birthday, depending on the status currently shown.
			case R.id.register_confirm:
				String time=wheelMain.getTime();
				Date curDate1 = new Date(System.currentTimeMillis());// 获取当前时间 	
				SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
				String currenttime=dfs.format(curDate1);
			
				String st = getFormattime(time);
				String statusname=tv_jiezhongstatus.getText().toString().trim();
				if(statusname.equals("已接种")){
					getTimeiSAction(currenttime,st,true);
				}else if(statusname.equals("未接种")){
					getTimeiSAction(currenttime,st,false);
				}
				break;
			case R.id.register_cancle:
	               dialog_birthday.cancel();
	               break;
		}
	}
	
	//判断前一个时间是否大于当前时间
	private boolean getTimeiSAction(String currettime,String chosetime,boolean jiezhongflag){
		// Both strings are parsed as yyyy-MM-dd, so each value is midnight of its day. A valid
		// date closes the picker and shows the date in the time row, and that shown text is what
		// dialog_Back later compares. An invalid date only shows a toast and keeps the picker
		// open. A ParseException is printed and false is returned with the picker still open.
		boolean flagaction=false;
		
		  SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd"); 
		  Date begin;
		  try {
		   begin = dfs.parse(currettime);
		   Date end = dfs.parse(chosetime);
		   long between = (end.getTime() - begin.getTime()) / 1000;// 除以1000是为了转换成秒   
		   // Whole days from today to the chosen date. For example, a date three days ahead gives
		   // between = 259200 seconds, so day1 = 3. The division truncates toward zero.
		   long day1 = between / (24 * 3600);   
		   //判断差值day1大于0的时候 说明chosetime在currettime后面  否则在之前
		   Log.d("day1", day1+"天");  
		   if(jiezhongflag){//已接种
			   //day1<=0 说明接种时间在当前时间之前或当天
			   if(day1<=0){
				   flagaction=true;
				   dialog_birthday.cancel();
					babyInfo.birthday = chosetime;
					tv_jiezhongTime.setText(chosetime);
			   }else{
				   flagaction=false;
				   ToastUtils
					.showToast("已接种，时间选择不可大于当前时间");
			   }
		   }else{//未接种
			   // An unvaccinated record may not be dated before the birthday stored for the
			   // current baby. A date ten days after birth gives day2 = -10 and is accepted.
			   String birthday=SharePferenceUtil.get_mCurrentBabyInfo(YIMIAO_DeTailMainActivity.this).birthday;
			   Date birthday_date = dfs.parse(birthday);  
			   long between2 = (birthday_date.getTime() - end.getTime()) / 1000;// 除以1000是为了转换成秒   
			   long day2 = between2 / (24 * 3600);
			   Log.d("day2", day2+"天");
			   if(day2<=0){//不早于出生日期时允许
				   flagaction=true;
				   dialog_birthday.cancel();
					babyInfo.birthday = chosetime;
					tv_jiezhongTime.setText(chosetime);
			   }else{
				   ToastUtils
				   .showToast("未接种，时间选择不可小于宝宝出生时间");
				   flagaction=false;
			   }
			   
		   }
		  } catch (ParseException e) {
		   e.printStackTrace();
		  }
           return flagaction; 
		
	}
	
	//choosetime 日期选择控件
	public void createDialog(int iTime){
        // iTime is passed straight into WheelMain, which builds the picker inside the inflated
        // register_dialog layout and starts at year, month and day.
        View timepickerview = inflater.inflate(R.layout.register_dialog, null);

        ScreenInfo screenInfo = new ScreenInfo(YIMIAO_DeTailMainActivity.this);
        wheelMain = new WheelMain(timepickerview,iTime);
        wheelMain.screenheight = screenInfo.getHeight();
        wheelMain.initDateTimePicker(year,month,day);
        dialog_birthday = new Dialog(YIMIAO_DeTailMainActivity.this, R.style.dialog);
        dialog_birthday.setContentView(timepickerview);
        Window dialogWindow = dialog_birthday.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Sets the dialog to 90% of the display width. For example, a 1080 px wide display gives
        // 972 px.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置
        dialogWindow.setAttributes(p);
        confirm = (Button)dialog_birthday.findViewById(R.id.register_confirm);
        cancle = (Button)dialog_birthday.findViewById(R.id.register_cancle);
        // Both buttons report back through this activity's onClick, using the register_confirm and
        // register_cancle ids.
        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
        dialog_birthday.show();
    }
	
	
	//格式化时间
	public  String getFormattime(String time){
		
		// Expects "year-month-day", optionally with text after a space in the day part. It pads
		// the month and day to two digits, so a month part "3" becomes "03" and a day part "7
		// 10:30" becomes "07". Fewer than three dash-separated parts throws
		// ArrayIndexOutOfBoundsException. A non-numeric month or day throws NumberFormatException.
		String st = null;
		String[] array = time.split("-");
		String year = array[0];
		if (array[1].length() == 1) {
			st = year + "-0" + array[1] + "-";
			tempmonth = Integer.parseInt(array[1]);
		} else {
			st = year + "-" + array[1] + "-";
			tempmonth = Integer.parseInt(array[1]);

		}
		String[] array2 = array[2].trim().split(" ");
		if (array2[0].length() == 1) {
			st = st + "0" + array2[0];
			temday = Integer.parseInt(array2[0]);
		} else {
			st = st + array2[0];
			temday = Integer.parseInt(array2[0]);
		}
		return st;
	}

	
	/******************************************************************
	 * 数据请求    更改疫苗接种情况，如时间，状态，还是基础信息
	 *****************************************************************/

   private void ChangeData_Request(int statusvalue,String time){
	   
	   // babyId and vaccineId come from the extras. time is "" when the shown time matches the
	   // original, otherwise the new yyyy-MM-dd text.
	   ChangeVaccineIdRequest changeVaccineIdRequest= new ChangeVaccineIdRequest();
	   changeVaccineIdRequest.babyId=babyId;
	   changeVaccineIdRequest.vaccineId=vaccineId;
	   changeVaccineIdRequest.statusValue=statusvalue;
	   changeVaccineIdRequest.time=time;
	   Log.d("test","changeVaccineIdRequest before "+changeVaccineIdRequest.toString());
	   HttpUtils.http4Post(changeVaccineIdRequest, true, new Callback.CommonCallback<BaseResponseParams<ChangeDrugResponse>>(){
		@Override
		public void onSuccess
		(BaseResponseParams<ChangeDrugResponse> result) {
			Log.d("test", "changeVaccineIdRequest "+result.toString());
			// On success the label is redrawn from the statusValue field rather than from the
			// parameter, the server message is shown, and the screen closes.
			if(ServerCode.SUCCEED.equals(result.code)){

				if(statusValue==0){
					tv_jiezhongstatus.setText("未接种");
					tv_jiezhongstatus.setBackgroundColor(Color.TRANSPARENT);
					im_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
				}else if(statusValue==1){
					tv_jiezhongstatus.setText("已接种");
					tv_jiezhongstatus.setBackgroundColor(Color.GREEN);
					im_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));
				}
				ToastUtils
				.showToast(result.msg);
				finish();
			}else if(ServerCode.TOKEN_NOACTION.equals(result.code)){
				Utils_TokenNoAction utils_token=new Utils_TokenNoAction(YIMIAO_DeTailMainActivity.this);
				utils_token.dialog_TokenNoAction();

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
   
   /**
	 * 返回确认 
	 */
	protected void dialog_Back() {

		// "是" (yes) saves and "否" (no) closes the screen without sending anything.
		AlertDialog.Builder builder = new AlertDialog.Builder(YIMIAO_DeTailMainActivity.this);
		builder.setTitle("是否保存?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				//判断是否更改了疫苗接种状态 或时间
				String statusname=tv_jiezhongstatus.getText().toString().trim();			//接种了
				if(statusname.equals("已接种")){
					statusValue=1;
					// An unchanged time is sent as "". A changed time first replaces the stored
					// original and is then sent.
					if(time.equals(tv_jiezhongTime.getText().toString().trim())){								   //判断时间没改变
						   ChangeData_Request(statusValue,"");
					}else{
						time=tv_jiezhongTime.getText().toString().trim();
						ChangeData_Request(statusValue,time);
					}
				}else if(statusname.equals("未接种")){//未接种
					statusValue=0;
					if(time.equals(tv_jiezhongTime.getText().toString().trim())){								   //判断时间没改变
						   ChangeData_Request(statusValue,"");
					}else{
						time=tv_jiezhongTime.getText().toString().trim();
						ChangeData_Request(statusValue,time);
					}
				}

			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.create().show();

	}
	

	/**
	 * 删除确认
	 */
	protected void dialog() {

		// Deletion only starts after "确认" (confirm). "取消" (cancel) just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(YIMIAO_DeTailMainActivity.this);
		builder.setTitle("确认删除?");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				RemoveVaccine_Request();

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}
	
	/************************************************************************************************
	 * 
	 * 疫苗删除请求
	 */
	
	private void RemoveVaccine_Request(){
		// Identifies the record by the vaccineId and babyId received in the extras.
		RemoveVaccineRequest removeVaccineRequest=new RemoveVaccineRequest();
		removeVaccineRequest.vaccineId=vaccineId;
		removeVaccineRequest.babyId=babyId;
		HttpUtils.http4Post(removeVaccineRequest, true,
						new CommonCallback<BaseResponseParams<RemoveVaccineResponse>>() {
							@Override
							public void onSuccess
							(BaseResponseParams<RemoveVaccineResponse> result) {
								Log.d("test", "removeVaccineRequest "+result.toString());
								if(ServerCode.SUCCEED.equals(result.code)){
										ToastUtils
										.showToast(result.msg);
										  Intent intent =new Intent(YIMIAO_DeTailMainActivity.this,
												         YMJZ_ListMainActivity.class);
										  // On success this returns result code 1 with an intent
										  // naming the list screen, then closes.
										  setResult(1, intent);
										  
										finish();
								}else if(ServerCode.TOKEN_NOACTION.equals(result.code)){
									Utils_TokenNoAction utils_token=new Utils_TokenNoAction(YIMIAO_DeTailMainActivity.this);
									utils_token.dialog_TokenNoAction();
								} else{
									ToastUtils
									.showToast(result.msg);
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
