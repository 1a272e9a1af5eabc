package com.tortetec.zhongyi.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * This is class for client of load web page
 * 
 */
class LoadWebViewClient extends WebViewClient {

    /** The activity of web page */
    final LoadWebActivity activity;

    /**
     * Create a {@link LoadWebViewClient} with the specified
     * {@link LoadWebActivity}
     * 
     * @param activity
     *            the {@link LoadWebActivity}
     */
    LoadWebViewClient(LoadWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every navigation loads in this same WebView. Returning true tells WebView the URL was
        // handled here.
        view.loadUrl(url);
        return true;
    }

}
