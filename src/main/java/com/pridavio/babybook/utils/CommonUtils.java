/*
 * Small helpers that start an activity from a Context, with or without waiting for a result, and
 * return the directory for saved photos, creating it on first use.
 */
package com.pridavio.babybook.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pridavio.babybook.BabyBookApplication;

import java.io.File;

public class CommonUtils {

    /** 带参数打开页面 */
    public static void launchActivity(Context context, Class<?> activity, Bundle bundle) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in needs to be an Activity.
        Intent intent = new Intent(context, activity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /** 打开页面并等待返回结果 */
    public static void launchActivityForResult(Activity context, Class<?> activity, int requestCode) {
        Intent intent = new Intent(context, activity);
        context.startActivityForResult(intent, requestCode);
    }

    /** 待发布照片的保存目录(以 / 结尾) */
    public static String getPhotoSavePath() {
        // Lives in the app's internal files directory, not the cache, so clearing the cache in
        // IMGFileUtil does not remove these photos.
        File dir = new File(BabyBookApplication.appContext.getFilesDir(), "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing slash lets callers append a file name directly.
        return dir.getAbsolutePath() + "/";
    }
}
