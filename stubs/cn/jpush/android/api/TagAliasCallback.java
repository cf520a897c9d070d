/* Stand-in for the JPush SDK's callback of setAliasAndTags (the JPush push service is not served). */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
