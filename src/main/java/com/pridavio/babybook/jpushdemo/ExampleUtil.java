/*
 * Two static helpers for push setup: a pattern check for tag and alias strings, and a network
 * connectivity check.
 */
package com.pridavio.babybook.jpushdemo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 极光推送示例中的工具方法
 */
public class ExampleUtil {

    // 校验Tag Alias 只能是数字,英文字母和中文
    public static boolean isValidTagAndAlias(String s) {
        // Besides digits, letters and CJK ideographs (U+4E00 to U+9FA5), the pattern also accepts
        // _ ! @ # $ & * + = . |, and the + quantifier makes an empty string fail.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        // Gives false when no network is active, because getActiveNetworkInfo then returns null.
        return (info != null && info.isConnected());
    }
}
