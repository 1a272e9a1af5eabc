package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's payment task (a payment service, not rebuilt): pay() always
 * answers cancelled, {@code resultStatus={6001};result={};memo={cancelled}}, unless a test has
 * first called {@link #setResultForTest(String)}.
 */
public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};result={};memo={cancelled}";

    private static String resultForTest;

    public PayTask(Activity activity) {
    }

    /**
     * Test hook: the next pay() call (one only) answers this result string, in the
     * resultStatus={..};result={..};memo={..} form (e.g. resultStatus={9000} for paid).
     */
    public static synchronized void setResultForTest(String result) {
        resultForTest = result;
    }

    /**
     * orderInfo is ignored here; the real task makes the payment through Alipay.
     */
    public String pay(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            String result = resultForTest != null ? resultForTest : CANCELLED;
            resultForTest = null;
            return result;
        }
    }
}
