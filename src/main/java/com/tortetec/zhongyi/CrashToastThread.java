/*
 * Shows one long toast from its own thread, so a crash handler can display a message without using
 * the crashing thread.
 */
package com.tortetec.zhongyi;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
    final CrashHandler crashHandler;

    final Context context;

    final String message;

    CrashToastThread(CrashHandler crashHandler,
                     Context context, String message) {
        super();
        this.crashHandler = crashHandler;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // Toast needs a Looper on the thread that creates it, and loop() then keeps this thread
        // handling it.
        Looper.prepare();
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
