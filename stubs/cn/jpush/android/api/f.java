package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's alias/tags result callback, under the obfuscated name the app implements:
 * {@link #a(int, String, Set)} gets the result code (0 = success), the alias and the tags.
 */
public interface f {
    void a(int responseCode, String alias, Set<String> tags);
}
