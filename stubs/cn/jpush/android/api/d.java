package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush's interface (a push service, not rebuilt; no messages arrive from it),
 * under the obfuscated name the app calls. It keeps the push stopped/running state, binds an
 * alias at once (result 0), and names the broadcast action and extra of a custom message, which
 * the app's receiver listens for.
 */
public class d {

    /** Action of a custom message broadcast. */
    public static final String e_2 = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Extra holding a custom message's content. */
    public static final String t = "cn.jpush.android.MESSAGE";

    private static volatile boolean stopped = true;
    private static volatile String alias;

    /** Binds the alias to this device and reports the result. */
    public static void a(Context context, String alias, f callback) {
        d.alias = alias;
        callback.a(0, alias, null);
    }

    /** Resumes push. */
    public static void b(Context context) {
        stopped = false;
    }

    /** Stops push. */
    public static void c(Context context) {
        stopped = true;
    }

    /** The alias this device is bound to on the push service (for tests). */
    public static String aliasForTest() {
        return alias;
    }

    /** Whether push is stopped. */
    public static boolean d(Context context) {
        return stopped;
    }
}
