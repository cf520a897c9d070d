/*
 * Edits an existing baby medical record: fills the form from intent extras, lets the user change
 * the date, the yes/no flags and the text fields, and manage pictures, then saves the record to
 * the server. Pictures come from two sources. Existing server images sit in the top grid, and
 * tapping one removes it and adds its URL to arrys. New photos come back from
 * PhotoSelectorActivity and are decoded on a worker thread into the static BitmapConsole lists
 * drr, bmp and publish_drr, which the code keeps index-aligned and which back the bottom grid.
 * Saving builds a ChangeMedicalRecordsRequest and sends it as a multipart upload when new photos
 * exist, otherwise as a plain post. The static lists are wiped in finish.
 */
package com.pridavio.babybook.activity;

import android.app.Dialog;
import android.content.Context;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.pridavio.babybook.entity.ImagShow;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.ChangeMedicalRecordsRequest;
import com.pridavio.babybook.photoselector.model.PhotoModel;
import com.pridavio.babybook.photoselector.ui.BitmapConsole;
import com.pridavio.babybook.photoselector.ui.PhotoSelectorActivity;
import com.pridavio.babybook.time.ScreenInfo;
import com.pridavio.babybook.time.WheelMain;
import com.pridavio.babybook.utils.CashierInputFilter;
import com.pridavio.babybook.utils.CommonUtils;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.ImageLoaderHelper;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click handler for every clickable view and dialog button through one switch, and
 * as the item-click handler for the bottom photo grid.
 */
public class ChangeMedicalRecordsActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private Context context;
    private WheelMain wheelMain;
    private ImageView iv_back = null;
    private TextView tv_time;
    private TextView tv_live;
    private Button confirm;
    private EditText et_disease,et_hospital,et_doctor,et_cost,et_live_day,et_text;
    private Dialog dialog_birthday;
    private Button cancle;
    /**
     * Date parts used to seed the wheel picker; onCreate and the date-row click both reset them
     * from the current calendar before use.
     */
    private int year, month, day;
    private LayoutInflater inflater;
    /**
     * layout_zhuyuan is visible only while tv_live reads 是, and it is hidden again whenever
     * hospitalization is toggled to 否.
     */
    private LinearLayout layout_zhuyuan = null;
    private GridView top_Scrollgridview;  //上面显示的gridview
    private GridView noScrollGridView;      //下面显示的 girdview
    private PhotoPublishAdapter mAdapter;  // 添加照片的 adapter
    private ArrayList<PhotoModel> photoSelected;   // 选中返回的图片列表
    private ImagShow imagShow = null;
    private CustomAdapter customAdapter = null;

    private int babyId;
    private String date;
    private String issue;
    private String hospital;
    private String doctor;
    private String liveInday;
    private String cost;
    /**
     * initEditeMode copies the intent values into the form only when this equals 2; it is read
     * from the intent_type extra, which defaults to 0.
     */
    public  int type; // 是否是修改操作
    private String symptoms ;
    /**
     * The three flags hold 1 for yes and anything else for no; initFromIntent defaults each to 1
     * when its extra is absent.
     */
    private int isoperation;
    private int ispicture;
    private int istransfusion;

    private TextView tv_operation;
    private TextView tv_blood;
    /**
     * Server id of the record being changed, sent as the request id; it defaults to 1 when the
     * intent lacks it.
     */
    private int id ;


    /**
     * Receives a message from the decoding thread after each photo is added or dropped, so the
     * adapter refresh runs on the thread that created this Handler rather than on the worker.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Log.d("test", "BitmapConsole.drr " + BitmapConsole.publish_drr.toString());
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Receives the multipart upload result: a SUCC message carries the response JSON in obj. A
     * succeed code shows the server message, closes the progress dialog and finishes, which also
     * clears the photo cache. Any other code or a failed request only toasts and closes the
     * dialog, so the user stays on the form.
     */
    private Handler mHandler_IMG = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == HttpUtils.SUCC){
                BaseResponseParams baseResponseParams = new Gson().fromJson((String)msg.obj, BaseResponseParams.class);
                if(ServerCode.SUCCEED.equals(baseResponseParams.code)){
                    ToastUtils.showToast(baseResponseParams.msg);
                    disMissProgrerssDialog();
                    finish();
                }else{
                    ToastUtils.showToast("修改失败");
                    disMissProgrerssDialog();
                }
            }else{
                ToastUtils.showToast("请求失败");
                disMissProgrerssDialog();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_health_record);
        context = this;
        iv_back = (ImageView) this.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_operation = (TextView) findViewById(R.id.tv_operation);
        tv_blood = (TextView) findViewById(R.id.tv_blood);
        tv_operation.setOnClickListener(this);
        tv_blood.setOnClickListener(this);
        top_Scrollgridview= (GridView) findViewById(R.id.top_Scrollgridview);
        top_Scrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

        noScrollGridView = (GridView) findViewById(R.id.noScrollgridview);
        noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new PhotoPublishAdapter(this);
        // The bottom grid shows the newly picked photos; its contents change through BitmapConsole
        // and are redrawn by mHandler or onItemClick.
        noScrollGridView.setAdapter(mAdapter);   // 底下的griview设置

        noScrollGridView.setOnItemClickListener(this);   // griview 的点击事件
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_live = (TextView) findViewById(R.id.tv_live);
        et_disease = (EditText) findViewById(R.id.et_disease);
        et_hospital = (EditText) findViewById(R.id.et_hospital);
        et_doctor = (EditText) findViewById(R.id.et_doctor);
        et_live_day = (EditText) findViewById(R.id.et_live_day);
        et_cost = (EditText) findViewById(R.id.et_cost);
        et_text = (EditText) findViewById(R.id.et_text);
        layout_zhuyuan = (LinearLayout) findViewById(R.id.layout_zhuyuan);
        // Hidden at start; it opens only when the hospitalization toggle becomes 是, either by the
        // user or in edit mode.
        layout_zhuyuan.setVisibility(View.GONE);
        InputFilter[] filters = {new CashierInputFilter()};
        et_cost.setFilters(filters);
        this.findViewById(R.id.layout_time).setOnClickListener(this);
        this.findViewById(R.id.layout_live).setOnClickListener(this);

        ((TextView)this.findViewById(R.id.top_title)).setText("医疗记录");
        TextView tv_save = (TextView) this.findViewById(R.id.tv_top_right);
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setText("保存");
        tv_save.setOnClickListener(this);

        // The extras may carry babyId and an imagShow JSON string of the record's existing
        // pictures. Without imagShow the field stays null, the top grid gets no adapter, and
        // isIMG_UpLoadAction skips the nine-picture check.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            babyId = bundle.getInt("babyId");
            if(bundle.containsKey("imagShow")){
                Gson gson = new Gson();
                imagShow = gson.fromJson(bundle.getString("imagShow"), ImagShow.class);
                customAdapter = new CustomAdapter(imagShow);
                top_Scrollgridview.setAdapter(customAdapter);
            }
        }
        //显示当前时间
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // The default date is not zero-padded: month 3 and day 5 give "-3-5" segments, while dates
        // picked in the dialog pass through getFormattime and become "-03-05".
        String default_time = year+"-" +month+"-"+day;
        tv_time.setText(default_time);
        // Runs after the default date is set, so in edit mode the passed date replaces it; it also
        // re-reads babyId from the same extras, defaulting to 0.
        initFromIntent();
    }

    /**
     * Mirrors the stored record into the widgets. A liveInday other than "0", including a missing
     * extra, is treated as a hospital stay.
     */
    private void initEditeMode() {
        if(type==2){
            tv_time.setText(date);
            et_disease.setText(symptoms);
            et_text.setText(issue);
            et_hospital.setText(hospital);
            et_doctor.setText(doctor);
            if(!"0".equals(liveInday)){
                et_live_day.setText(liveInday);
                tv_live.setText("是");
                // Re-reads the label just set to 是, so the 是 branch always runs here: the day
                // field is enabled and the stay layout shown, as the layout_live toggle does.
                String str_liveInday = tv_live.getText().toString().trim();
                if(str_liveInday.equals("否")){
                    et_live_day.setEnabled(false);
                    et_live_day.setText("");
                    layout_zhuyuan.setVisibility(View.GONE);

                }else if(str_liveInday.equals("是")){
                    et_live_day.setEnabled(true);
                    layout_zhuyuan.setVisibility(View.VISIBLE);
                }
            }
            // Because initFromIntent defaults isoperation and istransfusion to 1, a record without
            // these extras shows 是 for both.
            if(isoperation==1){
                tv_operation.setText("是");
            }else{
                tv_operation.setText("否");
            }
            if(istransfusion==1){
                tv_blood.setText("是");
            }else{
                tv_blood.setText("否");
            }
            et_cost.setText(cost);
        }
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        date = intent.getStringExtra("date");
        issue = intent.getStringExtra("issue");
        hospital = intent.getStringExtra("hospital");
        doctor = intent.getStringExtra("doctor");
        liveInday = intent.getStringExtra("liveInday");
        babyId = intent.getIntExtra("babyId",0);
        cost = intent.getStringExtra("cost");
        type = intent.getIntExtra("intent_type",0);
        symptoms = intent.getStringExtra("symptoms");
        isoperation = intent.getIntExtra("isoperation",1);
        ispicture = intent.getIntExtra("ispicture",1);
        istransfusion = intent.getIntExtra("istransfusion",1);
        id = intent.getIntExtra("id", 1);
        initEditeMode();
    }

    /**
     * Recycles every cached bitmap before emptying the three static lists and deleting the saved
     * copies. Because the lists are static, skipping this would leave this screen's photos in the
     * next screen that uses BitmapConsole.
     */
    private void clearData(){
        // 清空图片缓存
        for (int i=0; i<BitmapConsole.bmp.size(); i++){
            BitmapConsole.bmp.get(i).recycle();
        }
        BitmapConsole.bmp.clear();
        BitmapConsole.drr.clear();
        BitmapConsole.publish_drr.clear();
        BitmapConsole.deleteDir();
    }

    @Override
    public void finish() {
        // Both the back button and every successful save route through here, so the photo cache is
        // cleared on every exit path that calls finish.
        super.finish();
        clearData();
    }

    /**
     * Holds the comma-joined list of removed server image URLs returned by getDelectIMGUrl after
     * each tap in the top grid.
     */
    private String all_delect = "";
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        Log.d("test", "onItemClick pos "+id);
        if(!Temp.handlePhoto){
            if(id == 0){ // 第一项：添加图片，已满时删除
                Log.d("test", "mAdapter.getcount() " + mAdapter.getCount());
                // When bmp already holds MAX_NUM_PHOTO_SELECT bitmaps, the first cell is a photo
                // and not an add cell, so the tap removes that photo instead of opening the
                // picker.
                if(BitmapConsole.bmp.size() == BitmapConsole.MAX_NUM_PHOTO_SELECT){
                    if(BitmapConsole.publish_drr==null||BitmapConsole.publish_drr.size()<=0){
                        return;
                    }
                    // publish_drr is pruned by value, which drops the first equal path, while bmp
                    // and drr are pruned by index; all three must shrink together to stay aligned.
                    String temp = BitmapConsole.publish_drr.get(position);
                    BitmapConsole.publish_drr.remove(temp);
                    BitmapConsole.bmp.remove(position);
                    BitmapConsole.drr.remove(position);
                    mAdapter.notifyDataSetChanged();
                }else{
                    CommonUtils.launchActivityForResult(
                            ChangeMedicalRecordsActivity.this, PhotoSelectorActivity.class, 0);
                }
            }else if(id > 0) { // 多图删除
                if(BitmapConsole.publish_drr==null||BitmapConsole.publish_drr.size()<=0){
                    return;
                }
                // Worked example: with three photos and a limit above three, the add cell sits at
                // position 0, so tapping position 2 removes list index 1. When the grid is full
                // there is no add cell and the position is used as is.
                int index = BitmapConsole.bmp.size() == BitmapConsole.MAX_NUM_PHOTO_SELECT ? position : position - 1; // 已满时没有添加项
                String temp = BitmapConsole.publish_drr.get(index);
                BitmapConsole.publish_drr.remove(temp);
                BitmapConsole.bmp.remove(index);
                BitmapConsole.drr.remove(index);
                mAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 照片选择
        if(requestCode == 0 && resultCode == RESULT_OK){
            if(data != null){
                if(data.getExtras() != null){
                    photoSelected = (ArrayList<PhotoModel>) data.getExtras().getSerializable("photos");
                    if(photoSelected != null && !photoSelected.isEmpty()){
                        updatePhotoShow(); // 从子线程里面更新图片
                    }
                }
            }
        }
    }

    /**
     * Appends the picked original paths to drr after saving drr's old size in BitmapConsole.max,
     * so the worker decodes only the new tail. Each decoded bitmap goes into bmp, and its saved
     * copy path goes into publish_drr, which is the list later uploaded.
     */
    private void updatePhotoShow(){
        if(photoSelected != null && !photoSelected.isEmpty()){
            Log.d("test", photoSelected.toString());
            BitmapConsole.max = BitmapConsole.drr.size();
            for (int i=0; i<photoSelected.size(); i++){
                BitmapConsole.drr.add(photoSelected.get(i).getOriginalPath()); // 底层数据更新哦
            }
            Log.d("test", "BitmapConsole.max is " + BitmapConsole.max);
            Log.d("test", BitmapConsole.drr.toString());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Set and cleared on the worker thread; onItemClick reads it to block
                    // deletions until the whole batch is done.
                    Temp.handlePhoto = true;
                    for(int i= BitmapConsole.max; i< BitmapConsole.drr.size(); i++){
                        Log.d("test", " new Thread(new Runnable() + i " + i);
                        String path = BitmapConsole.drr.get(i);
                        try{
                            Bitmap bm = BitmapConsole.revitionImageSize(path);
                            BitmapConsole.bmp.add(bm);
                            // The saved name is the file name between the last slash and the last
                            // dot, followed by the path's hashCode; for example "/pics/cat.jpg"
                            // becomes "cat" plus that hash.
                            String picName = path.substring(
                                    path.lastIndexOf("/") + 1,
                                    path.lastIndexOf("."));
                            String savePath = BitmapConsole.saveBitmap(bm, "" + picName + path.hashCode());
                            Log.d("System.out", "" + savePath);
                            BitmapConsole.publish_drr.add(savePath);
                            // Posted once per image so the grid grows as each photo finishes
                            // rather than after the whole batch.
                            mHandler.sendEmptyMessage(0x000);  // 通知刷新.
                        }catch (IOException e) {
                            // A path that fails to decode is dropped from drr, and i is stepped
                            // back so the next path, now shifted into slot i, is still processed;
                            // nothing is added to bmp or publish_drr, so they stay aligned.
                            BitmapConsole.drr.remove(i);
                            i--;
                            mHandler.sendEmptyMessage(0x000);  // 通知刷新
                            e.printStackTrace();
                        }
                    }
                    Temp.handlePhoto = false;
                }
            }).start();
        }
    }


    /**
     * Builds the wheel date picker dialog. It needs inflater to be set first, which the date-row
     * click does before calling it. The dialog is sized to 90% of the screen width, for example
     * 1080 px gives 972 px. Its confirm and cancel buttons are routed to onClick.
     */
    public void createDialog(int iTime) {
        View timepickerview = inflater.inflate(R.layout.register_dialog, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timepickerview,iTime);
        wheelMain.screenheight = screenInfo.getHeight();
        wheelMain.initDateTimePicker(year,month,day);
        dialog_birthday = new Dialog(context, R.style.dialog);
        dialog_birthday.setContentView(timepickerview);
        Window dialogWindow = dialog_birthday.getWindow();
        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        p.width = (int) (d.getWidth() * 0.90); // 宽度设置为屏幕的0.9
        dialogWindow.setAttributes(p);

        confirm = (Button) dialog_birthday.findViewById(R.id.register_confirm);
        cancle = (Button) dialog_birthday.findViewById(R.id.register_cancle);
        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
        dialog_birthday.show();
    }
    private int tempmonth,temday;
    /**
     * Expects a "year-month-day" string whose day part may be followed by a space and more text.
     * It zero-pads the month and day and drops the trailing text, so a month "3" and a day "7
     * 10:30" become "03" and "07". It also stores both values as ints in tempmonth and temday.
     * Input with fewer than three dash-separated parts makes the array indexing throw.
     */
    public String getFormattime(String time) {
        String[] array = time.split("-");
        String year = array[0];
        String month;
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
        String ntime = year + "-" + month + "-" + day;
        tempmonth = Integer.parseInt(month);
        temday = Integer.parseInt(day);
        return ntime;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_time: {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
                //获取当前时间
                Date curDate = new Date(System.currentTimeMillis());
                formatter.format(curDate);
                // Resets the picker seed to now and creates the inflater that createDialog relies
                // on; createDialog(1) then opens the picker.
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                inflater = LayoutInflater.from(context);
                createDialog(1);
            }
            break;
            case R.id.layout_live: {
                // Two-state toggle: 是 becomes 否, and 否 or empty becomes 是, while any other text is
                // left unchanged. The day field and the stay layout are then synced to the new
                // value.
                String strinhospital = tv_live.getText().toString().trim();
                if (strinhospital.equals("是")) {
                    tv_live.setText("否");
                } else if (strinhospital.equals("否") || strinhospital.equals("")) {
                    tv_live.setText("是");
                }
                String str_liveInday = tv_live.getText().toString().trim();
                if (str_liveInday.equals("否")) {
                    et_live_day.setEnabled(false);
                    et_live_day.setText("");
                    layout_zhuyuan.setVisibility(View.GONE);
                } else if (str_liveInday.equals("是")) {
                    et_live_day.setEnabled(true);
                    layout_zhuyuan.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.tv_operation: {
                // Same toggle as the hospitalization row, without a dependent field; the save step
                // maps 是/否 to isoperation 1/0.
                String str_operation = tv_operation.getText().toString().trim();
                if (str_operation.equals("是")) {
                    tv_operation.setText("否");
                } else if (str_operation.equals("否") || str_operation.equals("")) {
                    tv_operation.setText("是");
                }
            }
            break;
            case R.id.tv_blood: {
                String str_blood = tv_blood.getText().toString().trim();
                if (str_blood.equals("是")) {
                    tv_blood.setText("否");
                } else if (str_blood.equals("否") || str_blood.equals("")) {
                    tv_blood.setText("是");
                }
            }
            break;
            case R.id.register_confirm:
                // Confirm formats the wheel's time string through getFormattime, closes the dialog
                // and shows the padded date.
                String time = getFormattime(wheelMain.getTime());
                dialog_birthday.cancel();
                tv_time.setText(time);
                break;
            case R.id.register_cancle:
                dialog_birthday.cancel();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_top_right:
                // Saving proceeds only when remaining server images plus pending new photos stay
                // within nine; otherwise only the limit toast is shown.
                if(isIMG_UpLoadAction()) {
                    String strtime = tv_time.getText().toString().trim();
                    String strsymptoms = et_disease.getText().toString().trim();
                    // Both the date and the symptoms must be non-empty and not the literal "0"
                    // before a request is built.
                    if (TextUtils.isEmpty(strtime) || strtime.equals("0")) {
                        ToastUtils.showToast("请填写信息（时间默认为当前时间）");
                    }else if(TextUtils.isEmpty(strsymptoms) || strsymptoms.equals("0")){
                        ToastUtils.showToast("请填写症状");
                    }else {
                        ChangeMedicalRecordsRequest changeMedicalRecordsRequest = new ChangeMedicalRecordsRequest();
                        changeMedicalRecordsRequest.id = id;
                        changeMedicalRecordsRequest.babyId = babyId;
                        changeMedicalRecordsRequest.expenses = et_cost.getText().toString().trim();
                        changeMedicalRecordsRequest.symptoms = et_disease.getText().toString().trim();
                        changeMedicalRecordsRequest.hospitals = et_hospital.getText().toString().trim();
                        changeMedicalRecordsRequest.physician = et_doctor.getText().toString().trim();
                        changeMedicalRecordsRequest.note = et_text.getText().toString().trim();
                        changeMedicalRecordsRequest.medicalTime = tv_time.getText().toString().trim();

                        // 否 also forces the day field to "0", so inhospitaltime is sent as 0
                        // rather than any leftover day count.
                        String live = tv_live.getText().toString().trim();
                        if (live.equals("是")) {
                            changeMedicalRecordsRequest.whetherinhospital = 1;
                        } else if (live.equals("否")) {
                            changeMedicalRecordsRequest.whetherinhospital = 0;
                            et_live_day.setText("0");
                        }
                        String strinhospitaltime = et_live_day.getText().toString().trim();
                        if (!TextUtils.isEmpty(strinhospitaltime) && !strinhospitaltime.equals("")) {
                            changeMedicalRecordsRequest.inhospitaltime = Integer.valueOf(strinhospitaltime);
                        } else {
                            changeMedicalRecordsRequest.inhospitaltime = 0;
                        }

                        // ispicture reflects only pending new photos in publish_drr; server images
                        // still in the top grid do not set it.
                        if(BitmapConsole.publish_drr!=null) {
                            if(BitmapConsole.publish_drr!=null&&BitmapConsole.publish_drr.size() > 0){
                                changeMedicalRecordsRequest.ispicture = 1;
                            }else{
                                changeMedicalRecordsRequest.ispicture = 0;
                            }
                        }else{
                            changeMedicalRecordsRequest.ispicture = 0;
                        }
                        String operation = tv_operation.getText().toString().trim();
                        if (operation.equals("是")) {
                            changeMedicalRecordsRequest.isoperation = 1;
                        } else if (operation.equals("否")) {
                            changeMedicalRecordsRequest.isoperation = 0;
                        }
                        String blood = tv_blood.getText().toString().trim();
                        if (blood.equals("是")) {
                            changeMedicalRecordsRequest.istransfusion = 1;
                        } else if (blood.equals("否")) {
                            changeMedicalRecordsRequest.istransfusion = 0;
                        }

                        // Removed server images travel as imgName: arrys prints as "[a, b]", and
                        // stripping the brackets and spaces yields "a,b". An empty list sends an
                        // empty string.
                        if(arrys!=null&&arrys.size()>0) {
                            String tempimgurl = arrys.toString();
                            tempimgurl = tempimgurl.replace("[", "");
                            String temp =tempimgurl.replace("]","").replace(" ","");
                            changeMedicalRecordsRequest.imgName =temp;
                        } else{
                            changeMedicalRecordsRequest.imgName = "";
                        }
                        Log.d("test", "changeMedicalRecordsRequest before " + changeMedicalRecordsRequest.toString());
                        // New photos force the multipart path, with the saved copies and the
                        // request, and the result goes to mHandler_IMG. Without new photos the
                        // request is posted directly and handled by the callback below.
                        if (BitmapConsole.publish_drr != null && BitmapConsole.publish_drr.size() > 0) {
                            Log.d("test1", "changeMedicalRecordsRequest before " + changeMedicalRecordsRequest.toString());
                            showProgressDialog();
                            HttpUtils.multiUploadFile_ChangeHealthRecord(BitmapConsole.publish_drr,
                                    changeMedicalRecordsRequest, mHandler_IMG);
                        } else {
                            Log.d("test2", "changeMedicalRecordsRequest before " + changeMedicalRecordsRequest.toString());
                            // A succeed code and any other non-token code both toast the server
                            // message and finish. An expired-token code shows the token dialog and
                            // keeps the screen open.
                            HttpUtils.http4Post(changeMedicalRecordsRequest, true, new Callback.CommonCallback<BaseResponseParams>() {
                                @Override
                                public void onSuccess(BaseResponseParams result) {
                                    Log.d("test11", "changeMedicalRecordsRequest " + result.toString());
                                    if (ServerCode.SUCCEED.equals(result.code)) {
                                        ToastUtils.showToast(result.msg);
                                        finish();
                                    } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                                        Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(ChangeMedicalRecordsActivity.this);
                                        utils_tokenNoAction.dialog_TokenNoAction();
                                    } else {
                                        ToastUtils.showToast(result.msg);
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {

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
                }else{
                    ToastUtils.showToast("历史添加与当前添加的图像总共数不能超过9张");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Returns true when there is no imagShow. Otherwise the sum of remaining server images and
     * pending new photos must be at most nine; for example six server images plus four new photos
     * give ten and block the save. Top-grid deletions shrink getPaths, so removing old images can
     * make a save allowed again.
     */
    private  boolean  isIMG_UpLoadAction(){
        boolean flag;
        if(imagShow!=null){
            if(BitmapConsole.publish_drr!=null && BitmapConsole.publish_drr.size()>0){
                int size = BitmapConsole.publish_drr.size();
                int taltallnum = size +  imagShow.getPaths().size() ;
                if(taltallnum>9){
                    flag = false;
                }else{
                    flag = true;
                }
            }else{
                int taltallnum =  imagShow.getPaths().size() ;
                if(taltallnum>9){
                    flag = false;
                }else{
                    flag = true;
                }
            }
        }else{
            flag =  true ;
        }
        return flag ;
    }

    /**
     * Lists the record's server images from the same ImagShow the activity holds, so removals here
     * also change the count that isIMG_UpLoadAction reads.
     */
    private class CustomAdapter extends BaseAdapter {
        private ImagShow imagShow;

        public CustomAdapter(ImagShow imagShow){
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.photo_publish_grid_item, null);
            }
            ImageView iv = (ImageView) convertView
                    .findViewById(R.id.item_grid_image);
            // Views are reused through convertView, but the image and click listener are rebound
            // on every call, so a recycled cell never keeps an old position.
            ImageLoaderHelper.diasplayImage(imagShow.getPaths().get(position), iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is recorded in arrys before removal so the save can report it.
                    // notifyDataSetChanged then rebinds the cells, giving each listener its new
                    // position.
                    all_delect = getDelectIMGUrl(imagShow.getPaths().get(position));
                    imagShow.getPaths().remove(position);
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }

    /**
     * Collects removed server image URLs in tap order; it is read by the save step to build
     * imgName.
     */
    List<String> arrys = new ArrayList<String>();
    public String getDelectIMGUrl(String imgurl_temp) {
        arrys.add(imgurl_temp);
        // Returns the whole list so far, not just the new URL: after removing "a" and then "b" it
        // returns "a, b", with the space after the comma kept, unlike the save step.
        String imgurl = arrys.toString().replace("[","").replace("]","");
        Log.d("arrys=imgurl=", imgurl);
        return imgurl ;
    }

}
