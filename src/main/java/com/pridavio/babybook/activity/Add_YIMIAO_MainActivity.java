/*
 * Lets the user add a custom vaccine record for one baby and send it to the server. The baby id
 * comes from the launching intent. The screen starts with today's date and status 0. Tapping the
 * status row toggles between status 0 and 1. Tapping the time row opens a wheel date dialog, and
 * its confirm button checks the chosen day against today or the baby's stored birthday before
 * writing it to the time label. The save button validates the name and time, posts the record
 * through HttpUtils and, on success, finishes with result code 1.
 */
package com.pridavio.babybook.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.net.Add_VaccineInfoRequest;
import com.pridavio.babybook.net.Add_VaccineInfoResponse;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.time.ScreenInfo;
import com.pridavio.babybook.time.WheelMain;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Add_YIMIAO_MainActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back = null;
    private ImageView im_choose = null;
    private TextView top_title = null;
    private TextView tv_top_right = null;
    private EditText et_yumiaoname = null;
    private EditText tv_beizhu = null;
    private TextView tv_jiezhongstatus = null;
    private TextView tv_jiezhongTime = null;
    private RelativeLayout layout_time = null;
    private RelativeLayout layout_jz = null;
    private Bundle bundle = null;
    private Dialog dialog_birthday;
    private LayoutInflater inflater = null;
    /**
     * Numeric status sent to the server. It is kept in step with the text of tv_jiezhongstatus: 0
     * for the label set in viewInided, 1 for the other label.
     */
    private int status;
    private Button cancle;
    private WheelMain wheelMain;
    private Button confirm;
    /**
     * Starting date handed to the wheel picker; the time-row click fills these from Calendar just
     * before createDialog runs.
     */
    private int year;
    private int month;
    private int day;
    private Calendar calendar;
    /**
     * Target baby; Bundle.getInt yields 0 when the extra is absent.
     */
    private int babyId;
    private DatePickerDialog dialog;
    /**
     * Last date picked in showDatePick, with a 1-based month; myear of 0 means nothing has been
     * picked yet.
     */
    private int myear;
    private int mMonth;
    private int mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_add_yimiao_main_view);

        // Extras may be null when the activity is started without them, in which case babyId keeps
        // its default of 0.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            babyId = bundle.getInt("babyId");
        }
        viewInided();
    }

    private void viewInided() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        top_title = (TextView) findViewById(R.id.top_title);
        tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        iv_back.setOnClickListener(this);
        tv_top_right.setOnClickListener(this);

        top_title.setText("自定义疫苗");
        tv_top_right.setVisibility(View.VISIBLE);
        tv_top_right.setText("保存");

        im_choose = (ImageView) findViewById(R.id.im_choose);
        layout_time = (RelativeLayout) findViewById(R.id.layout_time);
        layout_jz = (RelativeLayout) findViewById(R.id.layout_jz);
        layout_time.setOnClickListener(this);
        layout_jz.setOnClickListener(this);

        et_yumiaoname = (EditText) findViewById(R.id.et_yumiaoname);
        tv_beizhu = (EditText) findViewById(R.id.tv_beizhu);

        tv_jiezhongstatus = (TextView) findViewById(R.id.tv_jiezhongstatus);
        tv_jiezhongTime = (TextView) findViewById(R.id.tv_jiezhongTime);

        // Prefills the time label with today as yyyy-MM-dd, so the save button's empty-time check
        // only fails if the label is later cleared.
        Date curDate1 = new Date(System.currentTimeMillis());//获取当前时间
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        String currenttime = dfs.format(curDate1);
        tv_jiezhongTime.setText(currenttime);

        // The initial state must match the label text, because onClick decides what to toggle to
        // by comparing that text.
        status = 0;
        tv_jiezhongstatus.setText("未接种");
        tv_jiezhongstatus.setBackgroundColor(Color.WHITE);
        im_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));

    }

    /**
     * Builds and shows the wheel date dialog. It needs inflater, year, month and day set first,
     * which the time-row click does immediately before calling it. iTime is passed straight to
     * WheelMain.
     */
    public void createDialog(int iTime) {
        View timepickerview = inflater.inflate(R.layout.register_dialog, null);
        ScreenInfo screenInfo = new ScreenInfo(Add_YIMIAO_MainActivity.this);
        wheelMain = new WheelMain(timepickerview, iTime);

        // The wheel view gets the screen height before initDateTimePicker is called with the
        // starting date.
        wheelMain.screenheight = screenInfo.getHeight();
        wheelMain.initDateTimePicker(year, month, day);

        dialog_birthday = new Dialog(Add_YIMIAO_MainActivity.this, R.style.dialog);
        dialog_birthday.setContentView(timepickerview);

        Window dialogWindow = dialog_birthday.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Makes the dialog 90% of the display width, e.g. 972 px on a 1080 px wide screen.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogWindow.setAttributes(p);

        confirm = (Button) dialog_birthday.findViewById(R.id.register_confirm);
        cancle = (Button) dialog_birthday.findViewById(R.id.register_cancle);
        // Both dialog buttons route to this activity's onClick, which tells them apart by view id.
        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
        dialog_birthday.show();
    }

    /**
     * Validates a chosen day and, if accepted, closes the dialog and shows the day in the time
     * label. With jiezhongflag true the day may not be after today. With it false the day may not
     * be before the stored baby birthday. All three strings must be yyyy-MM-dd. The return value
     * reports acceptance, and a rejected choice leaves the dialog open with a toast.
     */
    private boolean getTimeiSAction(String currettime, String chosetime, boolean jiezhongflag) {
        boolean flagaction = false;
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date begin = dfs.parse(currettime);
            Date end = dfs.parse(chosetime);
            // Whole days from today to the chosen day, truncated toward zero; choosing 3 days
            // ahead gives 3 and is rejected in the status-1 branch, while today gives 0 and is
            // accepted.
            long day1 = (end.getTime() - begin.getTime()) / 1000 / 3600 / 24;
            Log.d("day1", day1 + "天");

            if (jiezhongflag) {
                if (day1 <= 0) {
                    flagaction = true;
                    dialog_birthday.cancel();
                    tv_jiezhongTime.setText(chosetime);
                } else {
                    flagaction = false;
                    ToastUtils.showToast("已接种，时间选择不可大于当前时间");
                }
            } else {
                String birthday = SharePferenceUtil.get_mCurrentBabyInfo(this).birthday;
                Date birthday_date = dfs.parse(birthday);

                // Days from the chosen day to the birthday; a chosen day 10 days before the
                // birthday gives 10 and is rejected, and the birthday itself gives 0 and is
                // accepted.
                long day2 = (birthday_date.getTime() - end.getTime()) / 1000 / 3600 / 24;
                Log.d("day2", day2 + "天");
                if (day2 <= 0) {
                    flagaction = true;
                    dialog_birthday.cancel();
                    tv_jiezhongTime.setText(chosetime);
                } else {
                    ToastUtils.showToast("未接种，时间选择不可小于宝宝出生时间");
                    flagaction = false;
                }
            }
        } catch (ParseException e) {
            // If any date fails to parse, flagaction stays false, so the dialog stays open and no
            // toast is shown.
            e.printStackTrace();
        }
        return flagaction;
    }

    /**
     * 转换时间格式
     */
    public String getFormattime(String time) {
        String ntime = null;
        // Expects at least three dash-separated parts and zero-pads month and day to two digits.
        // The day part is trimmed and cut at the first space, so a middle part "3" and a last part
        // "5 08:30" become "03" and "05".
        String[] array = time.split("-");
        String year = array[0];
        String month = null;
        if (array[1].length() == 1) {
            month = "0" + array[1];
        } else {
            month = array[1];
        }
        String[] array2 = array[2].trim().split(" ");

        String day = null;
        if (array2[0].length() == 1) {
            day = "0" + array2[0];
        } else {
            day = array2[0];
        }
        ntime = year + "-" + month + "-" + day;
        // Also records the padded month and day as integers in the fields below.
        tempmonth = Integer.parseInt(month);
        temday = Integer.parseInt(day);
        return ntime;
    }

    private int tempmonth, temday;

    @Override
    public void onClick(View v) {
        // One handler serves the title bar, both rows and the two wheel-dialog buttons, dispatched
        // on view id.
        switch (v.getId()) {
            case R.id.layout_time:
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                formatter.format(curDate);
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH is 0-based, so January is passed to initDateTimePicker as 0.
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);

                // The inflater must exist before createDialog, which uses it to inflate the dialog
                // layout.
                inflater = LayoutInflater.from(this);
                createDialog(1);
                break;
            case R.id.layout_jz:
                // Toggles between the two labels and updates status, background colour and
                // checkbox icon together; any other text leaves everything unchanged.
                String statusname = tv_jiezhongstatus.getText().toString().trim();
                if (statusname.equals("已接种")) {
                    status = 0;
                    tv_jiezhongstatus.setText("未接种");
                    tv_jiezhongstatus.setBackgroundColor(Color.WHITE);
                    im_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
                } else if (statusname.equals("未接种")) {
                    status = 1;
                    tv_jiezhongstatus.setText("已接种");
                    tv_jiezhongstatus.setBackgroundColor(Color.GREEN);
                    im_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));
                }
                break;
            case R.id.register_confirm:
                // Re-reads the status label rather than the status field, and checks the picked
                // day with the rule for that status.
                String time = getFormattime(wheelMain.getTime());
                Date curDate1 = new Date(System.currentTimeMillis());//获取当前时间
                SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                String currenttime = dfs.format(curDate1);
                String statusname1 = tv_jiezhongstatus.getText().toString().trim();
                if (statusname1.equals("已接种")) {
                    getTimeiSAction(currenttime, time, true);
                } else if (statusname1.equals("未接种")) {
                    getTimeiSAction(currenttime, time, false);
                }
                break;
            case R.id.register_cancle:
                dialog_birthday.cancel();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_top_right:
                String vaccine = et_yumiaoname.getText().toString().trim();
                String inoculationTime = tv_jiezhongTime.getText().toString().trim();
                String remarks = tv_beizhu.getText().toString().trim();
                // A blank name stops the save with a toast before any request is built.
                if (vaccine == null || vaccine.equals("")) {
                    ToastUtils.showToast("请输入疫苗名称");
                    return;
                }

                // Both status values apply the same time check and send the same request; a status
                // outside 0 and 1 sends nothing.
                if (status == 0) {
                    if (inoculationTime == null || inoculationTime.equals("")) {
                        ToastUtils.showToast("请选择疫苗时间");
                        return;
                    }
                    AddData_Request(vaccine, status, inoculationTime, remarks);
                } else if (status == 1) {
                    if (inoculationTime == null || inoculationTime.equals("")) {
                        ToastUtils.showToast("请选择疫苗时间");
                        return;
                    }
                    AddData_Request(vaccine, status, inoculationTime, remarks);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a system date picker limited to roughly the past two years, starting at the last
     * picked date if there is one, and writes the choice to the time label without zero padding.
     */
    private void showDatePick() {
        calendar = Calendar.getInstance();
        dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Log.d("test", "年-->" + year + "月-->" + monthOfYear + "日-->" + dayOfMonth);
                // DatePicker months are 0-based, so 1 is added for display and storage, and
                // subtracted again when restoring the date below.
                int month = monthOfYear + 1;
                myear = year;
                mMonth = month;
                mDay = dayOfMonth;
                tv_jiezhongTime.setText(year + "-" + month + "-" + dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        if (myear != 0) {
            dialog.updateDate(myear, mMonth - 1, mDay);
        }
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());//可选范围为此前两年内
        // 2 * 365 * 24 * 3600 fits in an int, 63,072,000; multiplying by 1000L moves to long
        // before the millisecond value, 63,072,000,000, could overflow.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 2 * 365 * 24 * 3600 * 1000L);
        dialog.show();
    }

    /**
     * Builds and posts the add-vaccine request. type is always 1 for records made here.
     */
    private void AddData_Request(String vaccine, int status, String inoculationTime, String remarks) {
        Add_VaccineInfoRequest add_vaccineInfoRequest = new Add_VaccineInfoRequest();
        add_vaccineInfoRequest.babyId = babyId;
        add_vaccineInfoRequest.vaccine = vaccine;
        add_vaccineInfoRequest.status = status;
        add_vaccineInfoRequest.inoculationTime = inoculationTime;
        add_vaccineInfoRequest.type = 1;

        // Empty remarks are sent as a single space instead of an empty string.
        if (!TextUtils.isEmpty(remarks) && !remarks.equals("")) {
            add_vaccineInfoRequest.remarks = remarks;
        } else {
            add_vaccineInfoRequest.remarks = " ";
        }
        Log.d("test", "add_vaccineInfoRequest before" + add_vaccineInfoRequest.toString());

        HttpUtils.http4Post(add_vaccineInfoRequest, true, new Callback.CommonCallback<BaseResponseParams<Add_VaccineInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponseParams<Add_VaccineInfoResponse> result) {
                Log.d("test", "add_vaccineInfoRequest " + result.toString());
                // Only the success code closes the screen and returns result code 1 to the caller.
                if (ServerCode.SUCCEED.equals(result.code)) {
                    ToastUtils.showToast(result.msg);
                    Intent intent = new Intent(Add_YIMIAO_MainActivity.this, YMJZ_ListMainActivity.class);
                    setResult(1, intent);
                    finish();
                } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(Add_YIMIAO_MainActivity.this);
                    utils_tokenNoAction.dialog_TokenNoAction();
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
