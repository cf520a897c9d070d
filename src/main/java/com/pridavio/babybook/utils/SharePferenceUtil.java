/*
 * Stores login and current-baby data in one private preferences file. UserInfo and BabyInfo are
 * stored as Gson JSON strings through putObject and getObject. Other values use plain typed keys.
 * Every write uses commit, so it finishes before the method returns.
 */
package com.pridavio.babybook.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.net.UserInfo;

/**
 * 登录信息、当前宝宝等的本地保存（对象以 Gson JSON 保存，传 null 即清除）
 */
public class SharePferenceUtil {
    /**
     * Kept apart from the babybook_config file used by SharedPreferencesUtil.
     */
    private static final String FILE_NAME = "babybook_user";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void putObject(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // A null object deletes the key instead of storing JSON "null", so the matching getter
        // returns null afterwards.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, new Gson().toJson(value));
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    private static <T> T getObject(Context context, String key, Class<T> cls) {
        String json = getSharedPreferences(context).getString(key, null);
        if (json == null) {
            return null;
        }
        // A new Gson is created per call. The JSON is read back into the class given, so a stored
        // value needs to match that class's fields.
        return new Gson().fromJson(json, cls);
    }

    /** 当前登录用户 */
    public static void set_UserInfo_BABY(Context context, UserInfo userInfo) {
        putObject(context, "UserInfo_BABY", userInfo);
    }

    public static UserInfo get_UserInfo_BABY(Context context) {
        return getObject(context, "UserInfo_BABY", UserInfo.class);
    }

    /** 当前选中的宝宝 */
    public static void set_mCurrentBabyInfo(Context context, BabyInfo babyInfo) {
        putObject(context, "mCurrentBabyInfo", babyInfo);
    }

    public static BabyInfo get_mCurrentBabyInfo(Context context) {
        return getObject(context, "mCurrentBabyInfo", BabyInfo.class);
    }

    /** 是否可以自动登录 */
    public static void set_isFirst(Context context, boolean isFirst) {
        getSharedPreferences(context).edit().putBoolean("isFirst", isFirst).commit();
    }

    public static boolean get_isFirst(Context context) {
        // Defaults to false when the key has never been written.
        return getSharedPreferences(context).getBoolean("isFirst", false);
    }

    /** 登录手机号 */
    public static void setusername(Context context, String username) {
        getSharedPreferences(context).edit().putString("username", username).commit();
    }

    public static String getusername(Context context) {
        // An empty string, not null, is returned when no value has been stored.
        return getSharedPreferences(context).getString("username", "");
    }

    /** 登录密码(MD5) */
    public static void setpassword(Context context, String password) {
        getSharedPreferences(context).edit().putString("password", password).commit();
    }

    public static String getpassword(Context context) {
        return getSharedPreferences(context).getString("password", "");
    }

    public static void set_backgroundPicture(Context context, String backgroundPicture) {
        getSharedPreferences(context).edit().putString("backgroundPicture", backgroundPicture).commit();
    }

    public static void set_VideoFlag(Context context, int videoFlag) {
        getSharedPreferences(context).edit().putInt("VideoFlag", videoFlag).commit();
    }
}
