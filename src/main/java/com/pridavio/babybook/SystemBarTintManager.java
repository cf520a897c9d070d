/*
 * Colours the status bar area by laying a plain View over it at the top of the window's decor
 * view. It only acts when the window already has FLAG_TRANSLUCENT_STATUS at construction;
 * otherwise no view is created and every setter does nothing. The view starts hidden, so callers
 * enable it with setStatusBarTintEnabled and set its look with setStatusBarTintResource and
 * setTintAlpha.
 */
package com.pridavio.babybook;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏着色(仿 jgilfelt/SystemBarTint): 窗口为透明状态栏时, 在状态栏位置放一块可着色的 View
 */
public class SystemBarTintManager {
    private boolean mStatusBarAvailable;
    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        // The flag is read once here, so setting it on the window after construction has no effect
        // on this manager.
        mStatusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (mStatusBarAvailable) {
            ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
            mStatusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
            params.gravity = Gravity.TOP;
            mStatusBarTintView.setLayoutParams(params);
            mStatusBarTintView.setVisibility(View.GONE);
            decorViewGroup.addView(mStatusBarTintView);
        }
    }

    private static int getStatusBarHeight(Resources res) {
        // Looks up the platform's status bar height by resource name; if it is not found the
        // height is 0 and the view takes no space.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintResource(int res) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setBackgroundResource(res);
        }
    }

    public void setTintAlpha(float alpha) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setAlpha(alpha);
        }
    }
}
