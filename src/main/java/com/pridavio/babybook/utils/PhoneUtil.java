/*
 * Provides an empty startup hook and a regular-expression check for mobile phone numbers.
 */
package com.pridavio.babybook.utils;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {

    /** 启动时调用; 号码校验不依赖设备信息, 无需准备 */
    public static void init(Context context) {
    }

    /**
     * 验证手机号码（与登录页的规则相同）
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^((13[0-9])|(14[7])|(15[^4,\\D])|(17[7])|(18[2])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
