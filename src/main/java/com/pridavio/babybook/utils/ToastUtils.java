/*
 * Shows short toasts through the application context, so callers need no Activity of their own.
 */
package com.pridavio.babybook.utils;

import android.widget.Toast;

import com.pridavio.babybook.BabyBookApplication;

public class ToastUtils {
    /** 两次按返回键退出的间隔(毫秒) */
    public static final int TIME_LONG = 2000;

    public static void showToast(String text) {
        Toast.makeText(BabyBookApplication.appContext, text, Toast.LENGTH_SHORT).show();
    }
}
