/*
 * Stand-in for the JPush SDK's JPushInterface: JPush is a push service that can't be had here.
 * init, setDebugMode, onResume and onPause do nothing; the registration id is made once per device;
 * setAliasAndTags keeps the alias and tags and answers its callback with 0 (success).
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static String registrationId;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static synchronized String getRegistrationID(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
        return registrationId;
    }

    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, TagAliasCallback callback) {
        if (newAlias != null) {
            alias = newAlias;
        }
        if (newTags != null) {
            tags = new LinkedHashSet<String>(newTags);
        }
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    public static Set<String> getTags() {
        return tags;
    }
}
