package com.tortetec.zhongyi.activity;

/**
 * The retry task for the main data request
 * 
 */
class MainRetryRunnable implements Runnable {

    /** The {@link MainActivity} */
    final MainActivity activity;

    /**
     * Create a {@link MainRetryRunnable} with the specified {@link MainActivity}
     * 
     * @param activity
     *            the {@link MainActivity}
     */
    MainRetryRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // MainDataCallback posts this after a network error. A new failure there posts it again.
        activity.requestMainData();
    }

}
