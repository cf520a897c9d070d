/*
 * Reads the display height in pixels once, when constructed with an Activity, and keeps that
 * snapshot; later screen changes do not update it.
 */
package com.pridavio.babybook.time;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕信息
 */
public class ScreenInfo {
    /** 屏幕高度（像素） */
    private int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        height = metric.heightPixels;
    }

    public int getHeight() {
        return height;
    }
}
