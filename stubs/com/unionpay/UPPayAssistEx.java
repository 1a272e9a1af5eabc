package com.unionpay;

import android.content.Context;

/**
 * Stand-in for the UnionPay payment plugin's entry point (a payment service, not rebuilt): the
 * plugin is never installed, so startPay answers -1 and no payment is made.
 */
public class UPPayAssistEx {

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo,
            String mode) {
        return -1;
    }

    /** Would open the plugin's installer; there is none. */
    public static void installUPPayPlugin(Context context) {
    }
}
