/*
 * Runs at app start: after a one-second delay it sends a first-time user to the introduction
 * screen, and a returning user either to the login screen or through an automatic login with the
 * saved credentials. The delayed step reads the guide flag taken in onCreate and the isFirst,
 * username and password values that SettingsMainActivity clears on logout. A successful auto-login
 * saves the user info and credentials and opens the home screen or the add-baby screen, while
 * every failed login ends on the login screen.
 */
package com.pridavio.babybook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.LoginRequest;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.PhoneUtil;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.SharedPreferencesUtil;

import org.xutils.common.Callback;

/**
 * splash界面
 */
public class SplashActivity extends BaseActivity {
    private final int SPLASH_DISPLAY_LENGHT = 1000; //持续时间
    /**
     * 是否跳过引导页
     */
    private boolean isJumpGuide = true;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 全屏不显示窗口
         * 消除头部
         * */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The fullscreen flag and the no-title feature are set before super.onCreate and
        // setContentView, because Android throws if requestWindowFeature comes after content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        PhoneUtil.init(this);

        setContentView(R.layout.activity_splash1);
        isJumpGuide = SharedPreferencesUtil.getJumpGuide(this);
        /**
         * 设置延时
         * */
        handler.postDelayed(new Runnable() {
            // Runs 1000 ms after onCreate unless onDestroy has removed it first.
            public void run() {
                if (isJumpGuide) {
                    // 第二次进入
                    //判断是否登陆过
                    boolean isFirst = SharePferenceUtil.get_isFirst(SplashActivity.this);

                    String mobile = SharePferenceUtil.getusername(SplashActivity.this);
                    String passWord = SharePferenceUtil.getpassword(SplashActivity.this);
                    // Auto-login happens only when isFirst is true and both saved strings are
                    // non-empty; after a logout, for example, isFirst is false, so the login
                    // screen opens whatever the stored strings hold.
                    if (!isFirst || mobile == null || mobile.equals("") || passWord == null || passWord.equals("")) {
                        // 跳转吧
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        request(mobile, passWord);
                    }

                } else {
                    // 第一次进入
                    SharedPreferencesUtil.setJumpGuide(SplashActivity.this, true);
                    // First run: the guide flag is stored as true so later launches skip the
                    // introduction, and isFirst is set to true.
                    SharePferenceUtil.set_isFirst(SplashActivity.this, true);
                    startActivity(new Intent(SplashActivity.this, IntroduceActivity.class));
                    finish();
                }
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    private void request(final String mobile, final String passWord) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.mobile = mobile;
        loginRequest.passWord = passWord;

        HttpUtils.http4Post(loginRequest, true, new Callback.CommonCallback<BaseResponseParams<UserInfo>>() {
            @Override
            public void onSuccess(BaseResponseParams<UserInfo> result) {
                Log.d("test", result.toString());
                // The returned user is stored before the credentials; its babyid picks the next
                // screen, with a value above 0 opening the home screen and 0 or less the add-baby
                // screen.
                if (ServerCode.SUCCEED.equals(result.code)) {
                    SharePferenceUtil.set_UserInfo_BABY(SplashActivity.this, result.value);

                    //保存用户名和密码
                    SharePferenceUtil.setpassword(SplashActivity.this, passWord);
                    SharePferenceUtil.setusername(SplashActivity.this, mobile);

                    if (result.value.babyid > 0) {
                        startActivity(new Intent(SplashActivity.this, Home_MainActivity.class));
                        finish();
                        return;
                    } else {
                        startActivity(new Intent(SplashActivity.this, AddBabySelectedActivity.class));
                        finish();
                        return;
                    }
                } else {//登录失败
                    Log.d("test", result.toString());
                    // A non-success code toasts the server message and falls back to manual login.
                    Toast.makeText(SplashActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                    //自动登录失败，那么就到登录界面去手动登录
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // A network error also ends on the login screen, but shows no message.
                Log.d("test", "登录 onerror");
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
                return;
            }

            // A cancelled request does nothing, so the splash stays on screen.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush receives this activity's resume and pause events through these two hooks.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message keeps the delayed runnable from opening another screen
        // once the splash is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
