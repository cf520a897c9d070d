/*
 * Stores app settings in their own preferences file. JumpGuide reads as false until setJumpGuide
 * writes it, and logout code working on the user file does not touch it.
 */
package com.pridavio.babybook.utils;

import android.content.Context;

/**
 * 应用设置的本地保存（是否已经看过引导页）
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "babybook_config";

    public static boolean getJumpGuide(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean("JumpGuide", false);
    }

    public static void setJumpGuide(Context context, boolean jumpGuide) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean("JumpGuide", jumpGuide).commit();
    }
}
