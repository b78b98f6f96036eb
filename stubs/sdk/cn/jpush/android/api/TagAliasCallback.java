/*
 * Stand-in for the JPush SDK (push service): the vendor SDK's native parts and push cloud can't be
 * had here. Result of JPushInterface.setAliasAndTags; this stand-in always answers code 0 (ok).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
