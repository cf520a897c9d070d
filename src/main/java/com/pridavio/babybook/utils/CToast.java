/*
 * Wraps a system Toast that is hidden by a delayed Runnable after a given number of milliseconds.
 * show() posts the hide on a Handler, and hide() can end it early.
 */
package com.pridavio.babybook.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * 可指定显示时长(毫秒)、可提前隐藏的 Toast
 */
public class CToast {
    private Toast mToast;
    private int mDuration;
    /**
     * Bound to the Looper of the thread that builds the CToast, so instances must be created on
     * such a thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public static CToast makeText(Context context, String text, int duration) {
        CToast cToast = new CToast();
        // The toast is always built as LENGTH_LONG, so the duration can only end it sooner than
        // the system's long length, not later.
        cToast.mToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        cToast.mDuration = duration;
        return cToast;
    }

    public void show() {
        mToast.show();
        mHandler.postDelayed(mHideRunnable, mDuration);
    }

    public void hide() {
        // Removing the pending Runnable first keeps an early hide from being followed by a second,
        // stale hide.
        mHandler.removeCallbacks(mHideRunnable);
        mToast.cancel();
    }
}
