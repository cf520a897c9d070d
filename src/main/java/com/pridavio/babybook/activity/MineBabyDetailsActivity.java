/*
 * Shows one baby's profile, received as JSON in the tempOBJ extra, and lets the user change the
 * head image, nickname, sex and birthday. Row clicks open the photo picker (request 0), the
 * nickname screen (request 1), a sex chooser, or a date wheel dialog whose confirm and cancel
 * buttons route back into onClick. Sex and birthday changes go to the server through
 * ChangeBabyInfo_Request, and head images through ChangeHeadimg_Request. On success each updates
 * babyInfo, redraws the screen and, through updateCurrentBaby, copies the data into the stored
 * current baby when the ids match. The fields are protected so the pregnancy subclass can reuse
 * the views, the dialog and the picker.
 */
package com.pridavio.babybook.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavio.babybook.R;
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.ChangeBabyInfoRequest;
import com.pridavio.babybook.net.ChangeBabyInfoResponse;
import com.pridavio.babybook.net.ChangeHeadimgRequest;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.photoselector.model.PhotoModel;
import com.pridavio.babybook.photoselector.ui.PhotoSelectorActivity;
import com.pridavio.babybook.time.ScreenInfo;
import com.pridavio.babybook.time.WheelMain;
import com.pridavio.babybook.utils.CommonUtils;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.IMGFileUtil;
import com.pridavio.babybook.utils.ImageLoaderHelper;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;

import java.io.File;
import java.io.IOException;
import java.util.List;

/*宝宝资料: 头像、小名、性别、生日*/
public class MineBabyDetailsActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView iv_head_photo;
    protected TextView top_title, tv_name, tv_sex, tv_birthday;
    protected RelativeLayout layout_head, layout_name, layout_sex, layout_birthday;
    /**
     * Recreated by each createDialog call; the confirm and cancel handlers cancel whichever
     * instance was built last.
     */
    protected Dialog dialog_birthday;
    protected WheelMain wheelMain;
    /**
     * Working copy of the baby; every request and redraw reads it, and it is changed only after a
     * successful server response or a returned nickname.
     */
    protected BabyInfo babyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_baby_details);
        // The caller must pass the baby serialized as JSON under the tempOBJ extra.
        babyInfo = new Gson().fromJson(getIntent().getExtras().getString("tempOBJ"), BabyInfo.class);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("宝宝资料");
        iv_head_photo = (ImageView) findViewById(R.id.iv_head_photo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        layout_head = (RelativeLayout) findViewById(R.id.layout_head);
        layout_head.setOnClickListener(this);
        layout_name = (RelativeLayout) findViewById(R.id.layout_name);
        layout_name.setOnClickListener(this);
        layout_sex = (RelativeLayout) findViewById(R.id.layout_sex);
        layout_sex.setOnClickListener(this);
        layout_birthday = (RelativeLayout) findViewById(R.id.layout_birthday);
        layout_birthday.setOnClickListener(this);
        showBabyInfo();
    }

    private void showBabyInfo() {
        tv_name.setText(babyInfo.nick);
        // sex 1 is shown as a boy and any other value as a girl; isbaby 1 labels the date as a
        // birthday, otherwise as a due date.
        tv_sex.setText(babyInfo.sex == 1 ? "男宝宝" : "女宝宝");
        tv_birthday.setText((babyInfo.isbaby == 1 ? "生日：" : "预产期：") + babyInfo.birthday);
        // With no head image URL, a local placeholder is shown, picked by whether the baby is
        // born.
        if (!TextUtils.isEmpty(babyInfo.headimg)) {
            ImageLoaderHelper.displaycircleImage(babyInfo.headimg, iv_head_photo);
        } else {
            iv_head_photo.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    babyInfo.isbaby == 1 ? R.mipmap.head_default : R.mipmap.yunqi));
        }
    }

    @Override
    public void onClick(View v) {
        // Also handles the date dialog's buttons, because createDialog registers this activity as
        // their click listener.
        switch (v.getId()) {
            case R.id.layout_head://头像
                // Request code 0 returns the selected photos to onActivityResult.
                CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0);
                break;
            case R.id.layout_name://小名
                Intent intent = new Intent(this, ChangeNameActivity.class);
                // The nickname screen gets the whole baby as JSON and reports back on request code
                // 1 with result code 2.
                intent.putExtra("tempOBJ", new Gson().toJson(babyInfo));
                startActivityForResult(intent, 1);
                break;
            case R.id.layout_sex://性别
                new AlertDialog.Builder(this).setTitle("性别")
                        .setItems(new String[]{"男宝宝", "女宝宝"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // List index 0 maps to sex 1 and index 1 to sex 2; choosing the
                                // sex already stored sends nothing.
                                if (which + 1 != babyInfo.sex) {
                                    ChangeBabyInfo_Request(babyInfo.isbaby, which + 1, babyInfo.birthday);
                                }
                            }
                        }).create().show();
                break;
            case R.id.layout_birthday://生日
                // The birthday is parsed as year-month-day, optionally followed by a space and a
                // time. The month is made zero-based for the picker, so month 5 becomes 4, and any
                // text after the day's first space is dropped.
                String[] date = babyInfo.birthday.split("-");
                createDialog(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2].trim().split(" ")[0]));
                break;
            case R.id.register_confirm:
                dialog_birthday.cancel();
                // Sends the picked birthday with the current isbaby and sex unchanged; the wheel
                // value is formatted by AddBabyActivity.getFormattime.
                ChangeBabyInfo_Request(babyInfo.isbaby, babyInfo.sex, AddBabyActivity.getFormattime(wheelMain.getTime()));
                break;
            case R.id.register_cancle:
                dialog_birthday.cancel();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh picker and dialog on each call and replaces wheelMain and dialog_birthday,
     * which the confirm handler later reads. month is zero-based.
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
        // The dialog width is 90% of the display width, e.g. 648 px on a 720 px wide display.
        p.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        dialogWindow.setAttributes(p);

        Button confirm = (Button) dialog_birthday.findViewById(R.id.register_confirm);
        Button cancle = (Button) dialog_birthday.findViewById(R.id.register_cancle);
        // Both buttons go through onClick, where register_confirm sends the change and
        // register_cancle only closes the dialog.
        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
        dialog_birthday.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from request 1 carries the new name in the nice extra; it is applied to
        // the view and the stored current baby, and no request is sent from here.
        if (requestCode == 1 && resultCode == 2 && data != null) {//小名已修改
            babyInfo.nick = data.getStringExtra("nice");
            showBabyInfo();
            updateCurrentBaby();
        } else if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            // Only the first selected photo is uploaded; a missing or empty list does nothing.
            List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
            if (photos != null && photos.size() > 0) {
                ChangeHeadimg_Request(photos.get(0).getOriginalPath());
            }
        }
    }

    /*当前宝宝是这个宝宝时, 同步保存的当前宝宝*/
    private void updateCurrentBaby() {
        // Acts only when the stored current baby has the same id. It then copies every editable
        // field into it and mirrors isbaby into the stored user info, so a switch from due date to
        // birth is visible elsewhere.
        BabyInfo current = SharePferenceUtil.get_mCurrentBabyInfo(this);
        if (current != null && current.babyid == babyInfo.babyid) {
            current.nick = babyInfo.nick;
            current.sex = babyInfo.sex;
            current.isbaby = babyInfo.isbaby;
            current.birthday = babyInfo.birthday;
            current.constellation = babyInfo.constellation;
            current.headimg = babyInfo.headimg;
            SharePferenceUtil.set_mCurrentBabyInfo(this, current);
            UserInfo userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
            userInfo.isBaby = babyInfo.isbaby;
            SharePferenceUtil.set_UserInfo_BABY(this, userInfo);
        }
    }

    /**
     * 修改性别、生日（孕期: 预产期; 宝宝已出生时 isbaby 为1, 带上性别和生日）
     */
    protected void ChangeBabyInfo_Request(final int isbaby, final int sex, final String birthday) {
        // The nickname is always taken from babyInfo, and a constellation is derived from the
        // birthday only for a born baby (isbaby 1).
        ChangeBabyInfoRequest changeBabyInfoRequest = new ChangeBabyInfoRequest();
        changeBabyInfoRequest.babyId = babyInfo.babyid;
        changeBabyInfoRequest.babyName = babyInfo.nick;
        changeBabyInfoRequest.birthday = birthday;
        if (isbaby == 1) {
            changeBabyInfoRequest.constellation = AddBabyActivity.getConstellation(birthday);
        }
        changeBabyInfoRequest.isbaby = isbaby;
        changeBabyInfoRequest.sex = sex;
        // babyInfo is changed only after the server answers with code 1000, so a failed request
        // leaves the screen showing the old values.
        HttpUtils.http4Post(changeBabyInfoRequest, true, new Callback.CommonCallback<BaseResponseParams<ChangeBabyInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponseParams<ChangeBabyInfoResponse> result) {
                Log.d("test", "changeBabyInfoRequest " + result.toString());
                // Code 1000 is success, 0000 opens the token-expired dialog, and any other code
                // shows the server's message.
                if ("1000".equals(result.code)) {
                    ToastUtils.showToast(result.msg);
                    // Computed before babyInfo.isbaby is overwritten: true only when a due-date
                    // baby (0) is switched to born (1).
                    boolean born = isbaby == 1 && babyInfo.isbaby == 0;
                    babyInfo.isbaby = isbaby;
                    babyInfo.sex = sex;
                    babyInfo.birthday = birthday;
                    if (isbaby == 1) {
                        babyInfo.constellation = AddBabyActivity.getConstellation(birthday);
                    }
                    updateCurrentBaby();
                    // A switch to born closes the screen; any other change redraws in place.
                    if (born) {//已出生, 回到宝宝列表
                        finish();
                    } else {
                        showBabyInfo();
                    }
                } else if ("0000".equals(result.code)) {
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(MineBabyDetailsActivity.this);
                    utils_tokenNoAction.dialog_TokenNoAction();
                } else {
                    ToastUtils.showToast(result.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only logged; no message reaches the user.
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

    /**
     * 更换宝宝头像, 成功后覆盖宝宝头像缓存
     */
    private void ChangeHeadimg_Request(final String path) {
        ChangeHeadimgRequest changeHeadimgRequest = new ChangeHeadimgRequest();
        changeHeadimgRequest.id = babyInfo.babyid;
        // type 1 marks a baby head image; the file goes as a multipart upload with the stored
        // user's token.
        changeHeadimgRequest.type = 1;
        changeHeadimgRequest.headimg = new File(path);
        changeHeadimgRequest.token = SharePferenceUtil.get_UserInfo_BABY(this).token;
        changeHeadimgRequest.setMultipart(true);
        HttpUtils.http4Post(changeHeadimgRequest, true, new Callback.CommonCallback<BaseResponseParams<String>>() {
            @Override
            public void onSuccess(BaseResponseParams<String> result) {
                Log.d("test", "changeHeadimgRequest " + result.toString());
                if ("1000".equals(result.code)) {
                    ToastUtils.showToast(result.msg);
                    // The server returns the new image URL in value, which replaces headimg before
                    // the redraw and the copy into the current baby.
                    babyInfo.headimg = result.value;
                    try {
                        // The picked file is also decoded and cached locally as <babyid>.jpg; an
                        // IOException there is only printed and does not stop the update.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        IMGFileUtil.saveBABYIMGFile(bitmap, babyInfo.babyid + ".jpg");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    showBabyInfo();
                    updateCurrentBaby();
                } else if ("0000".equals(result.code)) {
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(MineBabyDetailsActivity.this);
                    utils_tokenNoAction.dialog_TokenNoAction();
                } else {
                    ToastUtils.showToast(result.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("test", "changeHeadimgRequest  onError");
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
