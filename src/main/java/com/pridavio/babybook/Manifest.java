/*
 * Holds permission name strings: one for the flashlight and one for the app's own push-message
 * permission.
 */
package com.pridavio.babybook;

public final class Manifest {
    public static final class permission {
        public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
        public static final String JPUSH_MESSAGE="com.pridavio.babybook.permission.JPUSH_MESSAGE";
    }
}
