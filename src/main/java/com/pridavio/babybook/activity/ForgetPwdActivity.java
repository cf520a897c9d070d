/*
 * Lets the user set a new password for the phone number passed in the "intent_phone" extra. Both
 * password fields are capped at 16 characters while typing. Tapping submit checks that both fields
 * are filled, that they match and that the length is between 6 and 16, and only then calls
 * request. request sends an MD5 hash of the password together with the phone number, and on a
 * success code closes this screen and opens LoginActivity.
 */
package com.pridavio.babybook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.entity.AnimationUtil;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.ForgetPwdRequest;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;

/*忘记密码*/
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout layout_nums = null;
    private EditText et_pwd, et_confrim_pwd;
    private TextView tv_submit = null;
    private String mobile;
    private UserInfo userInfo;
    private EditText et_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_pwd);
        userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_confrim_pwd = (EditText) findViewById(R.id.et_confirm_pwd);
        // Phone number handed over by the launching screen; request sends it unchanged.
        mobile = getIntent().getStringExtra("intent_phone");
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        TextView top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("找回密码");
        et_name = (EditText) findViewById(R.id.et_name);
        // The layout's name field and number row are hidden, leaving only the two password fields
        // and the submit button.
        et_name.setVisibility(View.GONE);
        layout_nums = (LinearLayout) findViewById(R.id.layout_nums);
        layout_nums.setVisibility(View.GONE);

        //限制密码长度最大列16位
        et_pwd.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;
            private final int charMaxNum = 16;

            // Keeps the CharSequence passed before the edit; afterTextChanged compares its length
            // with charMaxNum.
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void afterTextChanged(Editable s) {
                // Cursor range after the edit; for a plain insertion start and end are equal.
                editStart = et_pwd.getSelectionStart();
                editEnd = et_pwd.getSelectionEnd();
                if (temp.length() > charMaxNum) {
                    Toast.makeText(getApplicationContext(), "密码输入长度最大为16位", Toast.LENGTH_LONG).show();
                    // Removes the one character before the cursor, the one just typed: with the
                    // cursor at 17 this deletes the range 16 to 17, leaving 16 characters.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // setText fires this watcher again, and the shortened text no longer exceeds
                    // the limit, so that second pass changes nothing.
                    et_pwd.setText(s);
                    et_pwd.setSelection(tempSelection);
                }
            }
        });
        // Same 16-character cap as the watcher above, applied to the confirmation field.
        et_confrim_pwd.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;
            private final int charMaxNum = 16;

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void afterTextChanged(Editable s) {
                editStart = et_confrim_pwd.getSelectionStart();
                editEnd = et_confrim_pwd.getSelectionEnd();
                if (temp.length() > charMaxNum) {
                    Toast.makeText(getApplicationContext(), "密码输入长度最大为16位", Toast.LENGTH_LONG).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_confrim_pwd.setText(s);
                    et_confrim_pwd.setSelection(tempSelection);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit://提交密码修改
                tv_submit.startAnimation(new AnimationUtil(ForgetPwdActivity.this).getAlphaAnimation(ForgetPwdActivity.this, 1));
                String str_password = et_pwd.getText().toString();
                String newstr_password = et_confrim_pwd.getText().toString();
                // EditText text converted with toString is never null, so the empty-string test is
                // what rejects a blank field.
                if (str_password == null || str_password.equals("")) {
                    ToastUtils.showToast("请输入密码");
                    break;
                }
                if (newstr_password == null || newstr_password.equals("")) {
                    ToastUtils.showToast("请输入确认密码");
                    break;
                }
                // Equality is checked before length, so "abc" and "abd" report a mismatch rather
                // than a too-short password.
                if (!str_password.equals(newstr_password)) {
                    ToastUtils.showToast("两次密码输入不一致");
                    break;
                }
                // Example: "12345" (5) is rejected as too short, "123456" (6) passes, and 17
                // characters are rejected, although the watchers already cap typing at 16.
                int length = newstr_password.length();
                if (length < 6) {
                    ToastUtils.showToast("密码不能少于6位数");
                    tv_submit.setClickable(true);
                    break;
                } else if (length > 16) {
                    ToastUtils.showToast("密码不能大于16位数");
                    tv_submit.setClickable(true);
                    break;
                } else if (length >= 6 && length <= 16) {
                    tv_submit.setClickable(true);
                    request();
                }
                break;
            default:
                break;
        }
    }
    private void request() {
        ForgetPwdRequest forgetPwdRequest = new ForgetPwdRequest();
        // The password is read again from et_pwd and hashed with xUtils' MD5 before sending; at
        // this point the confirmation field holds the same text.
        forgetPwdRequest.passWord = MD5.md5(et_pwd.getText().toString());
        forgetPwdRequest.mobile = mobile;
        HttpUtils.http4Post(forgetPwdRequest, true, new Callback.CommonCallback<BaseResponseParams>() {
            @Override
            public void onSuccess(BaseResponseParams result) {
                Log.d("test", "ForgetPwdRequest " + result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {
                    // finish followed by startActivity replaces this screen with the login screen
                    // rather than stacking the login screen on top of it.
                    finish();
                    startActivity(new Intent(ForgetPwdActivity.this, LoginActivity.class));
                } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(ForgetPwdActivity.this);
                    utils_tokenNoAction.dialog_TokenNoAction();
                } else {
                    // Any other code shows the server's msg text as a short toast; network errors
                    // are only logged.
                    Toast.makeText(ForgetPwdActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("test", "RegisterRequest error");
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
