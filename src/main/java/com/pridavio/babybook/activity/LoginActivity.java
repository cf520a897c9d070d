/*
 * Runs the login screen: it caps account and password length as the user types, checks both fields
 * when the login button is tapped, then posts the phone number with an MD5 hash of the password.
 * On a success code it hands the returned user info, the hashed password and the username to
 * SharePferenceUtil. It then opens the home screen or the add-baby screen depending on the
 * returned babyid. The activity registers itself with ActiivtyStack on create and removes itself
 * on destroy, and the back key clears that whole stack.
 */
package com.pridavio.babybook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.entity.AnimationUtil;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.LoginRequest;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.ActiivtyStack;
import com.pridavio.babybook.utils.CToast;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_reg, tv_forget, btn_login;
    private EditText et_account, et_pwd;
    /**
     * Holds the last CToast shown by onClick so the next login tap can hide it before showing a
     * new message.
     */
    private CToast cToast = null;
    /**
     * Set when the "enter username" toast is shown and cleared once a non-empty account gets past
     * that check. Repeated taps on an empty account therefore show that toast only once.
     */
    private boolean isflag = false;
    /**
     * Raw password read in request() and read again in the success callback, where it is hashed a
     * second time for storage.
     */
    String temp_strpwd;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registration with the activity stack; paired with popActivity in onDestroy.
        ActiivtyStack.getScreenManager().pushActivity(this);
        SharePferenceUtil.set_isFirst(this, true);
        tv_reg = (TextView) findViewById(R.id.tv_reg);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        btn_login = (TextView) findViewById(R.id.btn_login);
        tv_reg.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        btn_login.setOnClickListener(this);

        et_account = (EditText) findViewById(R.id.et_account);
        et_pwd = (EditText) findViewById(R.id.et_pwd);


        //给控件添加限制
        et_account.addTextChangedListener(new TextWatcher() {
            // Set in beforeTextChanged and only read for its length in afterTextChanged.
            private CharSequence temp;  //监测前的文本
            // Account limit: a phone number is 11 digits, matching the 8 digits after the 3-digit
            // prefix in isMobileNO.
            private final int charMaxNum = 11;
            private int editStart;  //光标开始位置
            private int editEnd;  //光标结束位置


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_account.getSelectionStart();
                editEnd = et_account.getSelectionEnd();
                // Over the limit, the character just before the cursor is removed: with the cursor
                // at 5 and no selection, delete(4, 5) drops index 4. The cursor is then restored
                // to its old position.
                if (temp.length() > charMaxNum) {
                    Toast.makeText(getApplicationContext(), "账号输入长度为11位", Toast.LENGTH_LONG).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // setText re-enters this watcher; the branch only runs again while the text is
                    // still over the limit.
                    et_account.setText(s);
                    et_account.setSelection(tempSelection);
                }
            }
        });

        et_pwd.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;  //监测前的文本
            // Password limit, the same upper bound that onClick checks with length > 16.
            private final int charMaxNum = 16;
            private int editStart;  //光标开始位置
            private int editEnd;  //光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_pwd.getSelectionStart();
                editEnd = et_pwd.getSelectionEnd();
                // Same trimming as the account watcher: one character before the cursor is removed
                // per pass while the text is over 16.
                if (temp.length() > charMaxNum) {
                    Toast.makeText(getApplicationContext(), "密码输入长度最大为16位", Toast.LENGTH_LONG).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_pwd.setText(s);
                    et_pwd.setSelection(tempSelection);
                }
            }
        });

    }


    /**
     * 验证手机号码
     */

    public boolean isMobileNO(String mobiles) {
        // Matches exactly 11 digits: a 3-digit prefix, then 8 digits. Accepted prefixes are
        // 130-139, 147, 15x except 154, 177, 180, 182 and 185-189. For example "13812345678"
        // matches, but "18112345678" does not. The pattern is compiled on every call.
        Pattern p = Pattern
                .compile("^((13[0-9])|(14[7])|(15[^4,\\D])|(17[7])|(18[2])|(18[0,5-9]))\\d{8}$");

        Matcher m = p.matcher(mobiles);

        return m.matches();
    }


    /**
     * 可数字，可字母,至少一个大写字母
     */
    public boolean isPwdGeShiNO(String Pwd) {
        // The lookahead requires at least one uppercase letter somewhere. The body allows only
        // letters and digits, with at least 6 of them: "abc12A" matches, "abc123" fails.
        Pattern p = Pattern.compile("^(?=.*?[A-Z])[a-zA-Z0-9]{6,}$");

        Matcher m = p.matcher(Pwd);

        return m.matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Clears the previous message so a new validation toast is not shown over an old
                // one.
                if (cToast != null) {
                    cToast.hide();
                }
                System.currentTimeMillis();
                // The button is disabled while the input is checked, and every early return below
                // re-enables it.
                btn_login.setClickable(false);
                btn_login.startAnimation(new AnimationUtil(this)
                        .getAlphaAnimation(this, 1));
                String strname = et_account.getText().toString().trim();
                String strpwd = et_pwd.getText().toString().trim();
                // Checks run in a fixed order: empty account, phone format, empty password, length
                // under 6, then length over 16. Only the first failure is reported.
                if (strname == null || (strname != null && strname.equals(""))) {
                    if (!isflag) {
                        isflag = true;
                        cToast = CToast.makeText(this, "请输入用户名", 1000);
                        cToast.show();
                    }
                    btn_login.setClickable(true);
                    return;
                }
                isflag = false;
                if (!isMobileNO(strname)) {
                    cToast = CToast.makeText(this, "手机号码格式有误，请重新输入", 1000);
                    cToast.show();
                    btn_login.setClickable(true);
                    return;
                }
                if (strpwd == null || (strpwd != null && strpwd.equals(""))) {
                    cToast = CToast.makeText(this, "请输入密码", 1000);
                    cToast.show();
                    btn_login.setClickable(true);
                    return;
                }

                // Length of the trimmed password. request() re-reads the field without trimming,
                // so any surrounding spaces are part of the hashed value.
                int length = strpwd.length();
                if (length < 6) {
                    cToast = CToast.makeText(this, "密码不能少于6位数", 1000);
                    cToast.show();
                    btn_login.setClickable(true);
                    return;
                }

                if (length > 16) {
                    cToast = CToast.makeText(this, "密码不能大于16位数", 1000);
                    cToast.show();
                    btn_login.setClickable(true);
                    return;
                }

                // Only lengths 6 to 16 reach here. The button is re-enabled before the request
                // starts, not when it finishes.
                if (length >= 6 && length <= 16) {
                    btn_login.setClickable(true);
                    request();
                }
                break;
            case R.id.tv_reg:
                tv_reg.startAnimation(new AnimationUtil(this)
                        .getAlphaAnimation(this, 1));
                Intent intent = new Intent(this, RegPhoneActivity.class);
                // Registration and forgot-password both open RegPhoneActivity; only the
                // intent_type extra (1 here, 2 below) tells them apart.
                intent.putExtra("intent_type", 1);
                startActivity(intent);
                break;
            case R.id.tv_forget:
                tv_forget.startAnimation(new AnimationUtil(this)
                        .getAlphaAnimation(this, 1));
                Intent intent1 = new Intent(this, RegPhoneActivity.class);
                intent1.putExtra("intent_type", 2);
                startActivity(intent1);
                break;
        }
    }


    /**
     * Builds a LoginRequest from the trimmed account and the MD5 of the raw password, then sends
     * it with HttpUtils.http4Post. The callback decides the next screen.
     */
    private void request() {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.mobile = et_account.getText().toString().trim();
        temp_strpwd = et_pwd.getText().toString();
        // If the password text is empty, nothing is sent.
        if (temp_strpwd != null && !temp_strpwd.equals("")) {
            loginRequest.passWord = MD5.md5(temp_strpwd);
            Log.d("test", "loginRequest before " + loginRequest.mobile);
            HttpUtils.http4Post(loginRequest, true, new Callback.CommonCallback<BaseResponseParams<UserInfo>>() {
                @Override
                public void onSuccess(BaseResponseParams<UserInfo> result) {
                    Log.d("test", result.toString());
                    // Success stores three values before navigating, so the next screen can read
                    // them from preferences.
                    if (ServerCode.SUCCEED.equals(result.code)) {
                        SharePferenceUtil.set_UserInfo_BABY(LoginActivity.this, result.value);
                        // Hashes temp_strpwd again, which gives the same value that was sent as
                        // loginRequest.passWord.
                        SharePferenceUtil.setpassword(LoginActivity.this, MD5.md5(temp_strpwd));
                        // The account is read from the field when the response arrives, so any
                        // edit made while waiting is what gets stored.
                        SharePferenceUtil.setusername(LoginActivity.this, et_account.getText().toString().trim());
                        //此处需要判断是否创建了宝宝
                        if (result.value.babyid > 0) {
                            startActivity(new Intent(LoginActivity.this, Home_MainActivity.class));
                            finish();
                        } else {
                            startActivity(new Intent(LoginActivity.this, AddBabySelectedActivity.class));
                            finish();
                        }
                    } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                        Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(LoginActivity.this);
                        utils_tokenNoAction.dialog_TokenNoAction();
                    } else {
                        // Any other code shows the server's msg text.
                        Toast.makeText(LoginActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Network errors are only logged; the user sees no message, and the button is
                    // already clickable.
                    Log.d("test", "登录 onerror");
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActiivtyStack.getScreenManager().popActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back is consumed (returns true) and clears every activity in the stack instead of doing
        // the default back handling. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActiivtyStack.getScreenManager().clearAllActivity();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
