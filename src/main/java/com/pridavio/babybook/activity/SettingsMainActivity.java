/*
 * Builds the settings screen: it shows the app version and the stored mobile number with its
 * middle digits masked, and turns taps on the rows into navigation, a cache-clearing prompt or a
 * logout prompt. The single onClick switch handles every listener set in viewInited, so a new row
 * needs a listener there and a case there. Logout wipes the stored login fields that
 * SplashActivity later checks, then hands over to LoginActivity. The activity registers itself
 * with the ActiivtyStack screen manager on creation and removes itself on destruction.
 */
package com.pridavio.babybook.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.entity.AnimationUtil;
import com.pridavio.babybook.utils.ActiivtyStack;
import com.pridavio.babybook.utils.BabyApp_Info;
import com.pridavio.babybook.utils.IMGFileUtil;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;

import java.io.IOException;

public class SettingsMainActivity extends BaseActivity implements View.OnClickListener {
    // 头部
    private ImageView iv_back = null;
    private TextView tv_getout = null;
    private TextView top_title = null;
    private TextView tv_versioncode = null;
    private TextView tv_phonenum = null;
    private TextView tv_filesize = null;

    private RelativeLayout layout_telephone = null;
    private RelativeLayout layout_changepassword = null;
    private RelativeLayout layout_vertioncode = null;
    private RelativeLayout layout_about = null;
    private RelativeLayout layout_clearcache = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed here and popped in onDestroy, so the screen manager holds this activity only
        // while it exists.
        ActiivtyStack.getScreenManager().pushActivity(this);
        setContentView(R.layout.activity_settings_main_view);
        viewInited();
    }

    /**
     * Must run after setContentView, since every lookup here resolves views from the inflated
     * layout; each clickable row gets this activity as its listener, which sends every tap to
     * onClick.
     */
    private void viewInited() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("设置");
        tv_getout = (TextView) this.findViewById(R.id.tv_getout);
        tv_getout.setOnClickListener(this);

        tv_phonenum = (TextView) this.findViewById(R.id.tv_phonenum);
        tv_versioncode = (TextView) this.findViewById(R.id.tv_versioncode);
        tv_versioncode.setText("V" + BabyApp_Info.getVersionName(this));
        tv_filesize = (TextView) this.findViewById(R.id.tv_filesize);
        // The cache-size label starts hidden and blank, and nothing in this class fills it later.
        tv_filesize.setVisibility(View.INVISIBLE);
        tv_filesize.setText("");

        // The number is masked once here and again in every onResume, which also runs right after
        // onCreate.
        String mobile = SharePferenceUtil.get_UserInfo_BABY(this).mobile;
        setYinCangPhone(tv_phonenum, mobile);

        layout_telephone = (RelativeLayout) this.findViewById(R.id.layout_telephone);
        layout_telephone.setOnClickListener(this);
        layout_changepassword = (RelativeLayout) this.findViewById(R.id.layout_changepassword);
        layout_changepassword.setOnClickListener(this);
        layout_vertioncode = (RelativeLayout) this.findViewById(R.id.layout_vertioncode);
        layout_vertioncode.setOnClickListener(this);
        layout_about = (RelativeLayout) this.findViewById(R.id.layout_about);
        layout_about.setOnClickListener(this);
        layout_clearcache = (RelativeLayout) this.findViewById(R.id.layout_clearcache);
        layout_clearcache.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the stored number on each return to this screen, so a number saved while another
        // screen was on top replaces the old text.
        String mobile = SharePferenceUtil.get_UserInfo_BABY(this).mobile;
        setYinCangPhone(tv_phonenum, mobile);
    }

    // 隐藏手机号第4到第7位
    private void setYinCangPhone(TextView mPhoneNumber, String pNumber) {
        // Input that is empty or six characters or shorter returns early and leaves the view's
        // current text untouched.
        if (TextUtils.isEmpty(pNumber) || pNumber.length() <= 6)
            return;
        StringBuilder sb = new StringBuilder();
        // Copies each character, replacing indexes 3 through 6 (the fourth to seventh characters)
        // with '*'; for example 12345678901 becomes 123****8901, and a seven-character input such
        // as 1234567 becomes 123****.
        for (int i = 0; i < pNumber.length(); i++) {
            char c = pNumber.charAt(i);
            if (i >= 3 && i <= 6) {
                sb.append('*');
            } else {
                sb.append(c);
            }
        }
        mPhoneNumber.setText(sb.toString());

    }

    @Override
    public void onClick(View v) {
        // Each case first plays the AnimationUtil alpha animation on the tapped view and then
        // acts; the back arrow closes the screen without an animation.
        switch (v.getId()) {
            case R.id.layout_telephone:
                AnimationUtil animation = new AnimationUtil(this);
                layout_telephone.startAnimation(animation.getAlphaAnimation(this, 1));
                Intent intent_telephone = new Intent(this, BangDingPhoneAcitivy.class);
                startActivity(intent_telephone);
                break;
            case R.id.layout_changepassword:
                AnimationUtil animation2 = new AnimationUtil(this);
                layout_changepassword.startAnimation(animation2.getAlphaAnimation(this, 1));
                Intent intent_changepassword = new Intent(this, ChangePassWordActivity.class);
                startActivity(intent_changepassword);
                break;
            case R.id.layout_about:
                AnimationUtil animation4 = new AnimationUtil(this);
                layout_about.startAnimation(animation4.getAlphaAnimation(this, 1));
                Intent intent_about = new Intent(this, AboutBabyBookActivity.class);
                startActivity(intent_about);
                break;
            case R.id.layout_clearcache:
                AnimationUtil animation5 = new AnimationUtil(this);
                layout_clearcache.startAnimation(animation5.getAlphaAnimation(this, 1));
                try {
                    // 获取缓存文件的大小
                    long cacheSize = IMGFileUtil.getCacheFileSize();
                    if (cacheSize > 0) {
                        // 有就清除
                        dialog_Clear();
                    } else {
                        ToastUtils.showToast("暂无缓存文件");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_getout:
                AnimationUtil animation6 = new AnimationUtil(this);
                tv_getout.startAnimation(animation6.getAlphaAnimation(this, 1));
                dialog();
                break;
            case R.id.iv_back:
                this.finish();
                break;
        }
    }

    /**
     * Asks for logout confirmation; on confirm it clears the saved password, username and
     * background picture, sets isFirst to false, resets the video flag to 0 and nulls the stored
     * user and current baby, then opens LoginActivity and finishes this screen. Because
     * SplashActivity sends the user to the login screen whenever isFirst is false or either
     * credential is empty, the next launch does not log in automatically.
     */
    protected void dialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认退出登录?");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消掉dialog
                dialog.dismiss();
                // 利用sharepreference 将密码去除


                SharePferenceUtil.setpassword(SettingsMainActivity.this, "");
                SharePferenceUtil.setusername(SettingsMainActivity.this, "");
                SharePferenceUtil.set_backgroundPicture(SettingsMainActivity.this, "");

                SharePferenceUtil.set_isFirst(SettingsMainActivity.this, false);

                SharePferenceUtil.set_VideoFlag(SettingsMainActivity.this, 0);

                SharePferenceUtil.set_UserInfo_BABY(SettingsMainActivity.this, null);
                SharePferenceUtil.set_mCurrentBabyInfo(SettingsMainActivity.this, null);


                // 跳转到登录页面
                Intent intent = new Intent(SettingsMainActivity.this, LoginActivity.class);
                // Only this settings screen is finished here; other open activities are left as
                // they are.
                SettingsMainActivity.this.startActivity(intent);
                SettingsMainActivity.this.finish();
            }
        });

        // Cancel only closes the dialog and changes no stored value.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消掉dialog
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Asks before deleting the cache; onClick calls it only after getCacheFileSize reported a size
     * above zero.
     */
    protected void dialog_Clear() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认清除缓存?");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消掉dialog
                dialog.dismiss();

                // The success toast appears only when clearCacheFile returns true; a false result
                // just closes the dialog with no message.
                if (IMGFileUtil.clearCacheFile()) {
                    ToastUtils.showToast("清除缓存成功");
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消掉dialog
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActiivtyStack.getScreenManager().popActivity(this);
    }
}
