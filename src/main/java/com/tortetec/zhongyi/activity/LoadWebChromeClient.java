package com.tortetec.zhongyi.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * This is class for chrome client of load web page
 * 
 */
class LoadWebChromeClient extends WebChromeClient {

    /** The activity of web page */
    final LoadWebActivity activity;

    /**
     * Create a {@link LoadWebChromeClient} with the specified
     * {@link LoadWebActivity}
     * 
     * @param activity
     *            the {@link LoadWebActivity}
     */
    LoadWebChromeClient(LoadWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // At 100 the bar is hidden, and any lower value shows it again, so a later page load
        // brings it back. Visibility is changed only when it differs.
        if (newProgress >= 100) {
            activity.progressBar.setVisibility(View.INVISIBLE);
        } else if (activity.progressBar.getVisibility() != View.VISIBLE) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

}
