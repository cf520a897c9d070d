/*
 * Keeps one shared stack of Activity objects that screens push and remove themselves from.
 * clearAllActivity empties it, finishing the newest first and skipping any activity that is
 * already finishing.
 */
package com.pridavio.babybook.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的页面栈, 用于一次关闭所有页面(退出应用)
 */
public class ActiivtyStack {
    private static ActiivtyStack instance;
    private Stack<Activity> activityStack = new Stack<Activity>();

    public static ActiivtyStack getScreenManager() {
        // The instance is created on the first call and shared by every later caller.
        if (instance == null) {
            instance = new ActiivtyStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        // Removes the first matching entry only, so an activity pushed twice stays listed once.
        activityStack.remove(activity);
    }

    public void clearAllActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
