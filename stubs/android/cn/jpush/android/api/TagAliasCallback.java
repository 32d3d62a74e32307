/*
 * Stand-in for JPush (cn.jpush.android.api), which no registry here serves: the answer to
 * JPushInterface.setAliasAndTags (responseCode 0 is success).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
