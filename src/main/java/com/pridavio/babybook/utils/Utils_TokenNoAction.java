/*
 * Shows a modal dialog telling the user the login has expired. Confirming it erases the stored
 * login state and moves to the login screen.
 */
package com.pridavio.babybook.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.pridavio.babybook.activity.LoginActivity;

/**
 * token失效: 提示重新登录, 清除登录信息后跳转登录页
 */
public class Utils_TokenNoAction {
    private Activity activity;

    public Utils_TokenNoAction(Activity activity) {
        this.activity = activity;
    }

    public void dialog_TokenNoAction() {//token失效,弹出提示框
        // 标签页(TabActivity)里的子页面不能弹出对话框, 要用父页面
        Activity owner = activity.getParent() != null ? activity.getParent() : activity;
        // Nothing here makes the dialog non-cancelable, so dismissing it another way skips the
        // logout steps below.
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        builder.setTitle("登录失效");
        builder.setMessage("登录失效，请重新登录");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Resets each stored user value to its default. The two object keys are deleted by
                // passing null, so the get methods then return null.
                SharePferenceUtil.setpassword(activity, "");
                SharePferenceUtil.setusername(activity, "");
                SharePferenceUtil.set_backgroundPicture(activity, "");
                SharePferenceUtil.set_isFirst(activity, false);
                SharePferenceUtil.set_VideoFlag(activity, 0);
                SharePferenceUtil.set_UserInfo_BABY(activity, null);
                SharePferenceUtil.set_mCurrentBabyInfo(activity, null);
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                // Only this activity is finished here; other open activities are not closed by
                // this method.
                activity.finish();
            }
        });
        builder.create().show();
    }
}
