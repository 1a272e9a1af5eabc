package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush's interface under its plain name, as the Application calls it; the state is
 * the one of {@link d}.
 */
public class JPushInterface extends d {

    /**
     * Ignored here; JPush uses this to turn on its debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    /** Starts push. */
    public static void init(Context context) {
        b(context);
    }
}
