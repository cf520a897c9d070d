/*
 * Screen for adding a baby or a pregnancy: the user picks a head photo, types a nickname and
 * relation, and picks a birthday or due date from a wheel dialog, then Save posts everything to
 * the server. The intent extras decide the mode, the sex and where to go after saving. The photo
 * comes back through onActivityResult as a file path, and the date dialog's buttons report to the
 * same onClick as the screen. On a successful reply the new baby becomes the current one in
 * SharePferenceUtil and the screen finishes.
 */
package com.pridavio.babybook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.net.AddBabyRequest;
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.photoselector.model.PhotoModel;
import com.pridavio.babybook.photoselector.ui.PhotoSelectorActivity;
import com.pridavio.babybook.time.ScreenInfo;
import com.pridavio.babybook.time.WheelMain;
import com.pridavio.babybook.utils.CommonUtils;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.ImageLoaderHelper;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/*添加宝宝(婴儿或孕期)*/
public class AddBabyActivity extends BaseActivity implements View.OnClickListener {
    private TextView top_title, tv_top_right, tv_birthday;
    private EditText et_nick, et_relations;
    private ImageView iv_head_photo;
    private RelativeLayout layout_birthday;
    private Dialog dialog_birthday;
    private WheelMain wheelMain;
    /*1婴儿 0孕期*/
    private int isbaby;
    /*1男 2女 0未知*/
    private int sex;
    /**
     * Caller marker: 100 finishes back to the caller after saving; any other value, including the
     * default 0, also opens Home_MainActivity first.
     */
    private int addtag;
    /*选中的头像图片路径*/
    private String headimgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_baby);
        // Missing extras leave isbaby 0, so the screen opens in pregnancy mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isbaby = bundle.getInt("intent_isbaby");
            sex = bundle.getInt("intent_sex");
            addtag = bundle.getInt("addtag");
        }
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText(isbaby == 1 ? "添加宝宝" : "添加孕期");
        tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        tv_top_right.setVisibility(View.VISIBLE);
        tv_top_right.setText("保存");
        tv_top_right.setOnClickListener(this);
        iv_head_photo = (ImageView) findViewById(R.id.iv_head_photo);
        iv_head_photo.setOnClickListener(this);
        et_nick = (EditText) findViewById(R.id.et_nick);
        et_relations = (EditText) findViewById(R.id.et_relations);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_birthday.setHint(isbaby == 1 ? "请选择宝宝生日" : "请选择预产期");
        layout_birthday = (RelativeLayout) findViewById(R.id.layout_birthday);
        layout_birthday.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Request code 0 is the one onActivityResult checks for the photo result.
            case R.id.iv_head_photo:
                CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0);
                break;
            case R.id.layout_birthday:
                // The picker starts at today; Calendar.MONTH is zero-based, so March arrives as 2.
                Calendar calendar = Calendar.getInstance();
                createDialog(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                break;
            // The confirm and cancel buttons live in the dialog but use this listener;
            // createDialog wires them and sets wheelMain and dialog_birthday before either can be
            // clicked.
            case R.id.register_confirm:
                tv_birthday.setText(getFormattime(wheelMain.getTime()));
                dialog_birthday.cancel();
                break;
            case R.id.register_cancle:
                dialog_birthday.cancel();
                break;
            // Save checks the nickname first, then the date, stopping at the first empty one; the
            // relation may be empty.
            case R.id.tv_top_right:
                String nick = et_nick.getText().toString().trim();
                String birthday = tv_birthday.getText().toString().trim();
                if (TextUtils.isEmpty(nick)) {
                    ToastUtils.showToast("请输入宝宝小名");
                    return;
                }
                if (TextUtils.isEmpty(birthday)) {
                    ToastUtils.showToast(isbaby == 1 ? "请选择宝宝生日" : "请选择预产期");
                    return;
                }
                AddBaby_Request(nick, birthday, et_relations.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * Each opening builds a fresh view, WheelMain and Dialog and replaces the fields, so the
     * confirm handler always reads the picker that is showing.
     */
    public void createDialog(int year, int month, int day) {
        View timepickerview = LayoutInflater.from(this).inflate(R.layout.register_dialog, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timepickerview, 1);
        wheelMain.screenheight = screenInfo.getHeight();
        wheelMain.initDateTimePicker(year, month, day);

        dialog_birthday = new Dialog(this, R.style.dialog);
        dialog_birthday.setContentView(timepickerview);
        Window dialogWindow = dialog_birthday.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Dialog width is 90% of the display width, truncated: a 1080 px screen gives 972.
        p.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        dialogWindow.setAttributes(p);

        Button confirm = (Button) dialog_birthday.findViewById(R.id.register_confirm);
        Button cancle = (Button) dialog_birthday.findViewById(R.id.register_cancle);
        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
        dialog_birthday.show();
    }

    /**
     * 转换时间格式 yyyy-M-d -> yyyy-MM-dd
     */
    public static String getFormattime(String time) {
        // Splits on '-' and pads month and day to two digits; anything after a space in the day
        // part is dropped. Example: "2016-3-5 10:30" gives month "03" and day "5", padded to "05",
        // so "2016-03-05". Input with fewer than three parts throws.
        String[] array = time.split("-");
        String month = array[1].length() == 1 ? "0" + array[1] : array[1];
        String day = array[2].trim().split(" ")[0];
        return array[0] + "-" + month + "-" + (day.length() == 1 ? "0" + day : day);
    }

    /**
     * 由生日(yyyy-MM-dd)得到星座
     */
    public static String getConstellation(String birthday) {
        String[] array = birthday.split("-");
        int month = Integer.parseInt(array[1]);
        int day = Integer.parseInt(array[2]);
        // startDays[m-1] is the first day of the later sign in month m. Days before it fall in
        // names[m-1], the rest in names[m]; names has 13 entries so late December reaches index
        // 12, which repeats the first sign. Example: 25 March gives 25 >= 21, so names[3]; 10
        // January gives names[0].
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        return day < startDays[month - 1] ? names[month - 1] : names[month];
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the photo request with RESULT_OK is handled; only the first selected photo is used,
        // and cancelling keeps any earlier choice.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
            if (photos != null && photos.size() > 0) {
                headimgPath = photos.get(0).getOriginalPath();
                ImageLoaderHelper.displaycircleImage("file://" + headimgPath, iv_head_photo);
            }
        }
    }

    private void AddBaby_Request(String nick, String birthday, String relations) {
        // The saved user supplies the request's token, and it is updated and saved back after
        // success.
        final UserInfo userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
        AddBabyRequest addBabyRequest = new AddBabyRequest();
        addBabyRequest.nick = nick;
        addBabyRequest.birthday = birthday;
        addBabyRequest.sex = sex;
        addBabyRequest.relations = relations;
        addBabyRequest.token = userInfo.token;
        addBabyRequest.isbaby = String.valueOf(isbaby);
        // Constellation is sent only for babies; in pregnancy mode the date field holds the due
        // date.
        if (isbaby == 1) {
            addBabyRequest.constellation = getConstellation(birthday);
        }
        // With a photo the request is switched to multipart so the file is sent along with the
        // fields.
        if (headimgPath != null) {
            addBabyRequest.headimg = new File(headimgPath);
            addBabyRequest.setMultipart(true);
        }
        Log.d("test", "addBabyRequest before " + addBabyRequest.toString());
        HttpUtils.http4Post(addBabyRequest, true, new Callback.CommonCallback<BaseResponseParams<BabyInfo>>() {
            @Override
            public void onSuccess(BaseResponseParams<BabyInfo> result) {
                Log.d("test", "addBabyRequest " + result.toString());
                // Code "1000" is success and "0000" hands off to Utils_TokenNoAction's dialog; any
                // other code only shows the server message. Network errors are just logged.
                if ("1000".equals(result.code)) {
                    ToastUtils.showToast(result.msg);
                    // The new baby becomes current in both stored records: the BabyInfo, and the
                    // user's babyid and isBaby.
                    SharePferenceUtil.set_mCurrentBabyInfo(AddBabyActivity.this, result.value);
                    userInfo.babyid = result.value.babyid;
                    userInfo.isBaby = result.value.isbaby;
                    SharePferenceUtil.set_UserInfo_BABY(AddBabyActivity.this, userInfo);
                    if (addtag != 100) {
                        startActivity(new Intent(AddBabyActivity.this, Home_MainActivity.class));
                    }
                    finish();
                } else if ("0000".equals(result.code)) {
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(AddBabyActivity.this);
                    utils_tokenNoAction.dialog_TokenNoAction();
                } else {
                    ToastUtils.showToast(result.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("test", "addBabyRequest onError");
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
