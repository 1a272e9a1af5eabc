package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK's entry point (social sharing and third-party login are services that
 * are not rebuilt). Each initSDK starts a fresh session: platforms, and the users authorised on
 * them, last until the next initSDK.
 */
public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    public static synchronized void initSDK(Context context) {
        platforms.clear();
    }

    public static void stopSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
