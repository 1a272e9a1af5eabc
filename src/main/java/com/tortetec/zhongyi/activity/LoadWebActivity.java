/*
 * Shows a web page inside the app, taking the title from the "exta_string_title" extra and the
 * address from "exta_string_url". Links tapped in the page load in the same WebView. A progress
 * bar tracks loading until it reaches 100.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tortetec.zhongyi.R;

public class LoadWebActivity extends BaseActivity {

	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayoutWithTopBar(R.layout.load_web_layout);
		setTitle(getIntent().getStringExtra("exta_string_title"));

		progressBar = (ProgressBar) findViewById(R.id.pb);
		progressBar.setMax(100);
		WebView webView = (WebView) findViewById(R.id.webview);

		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webViewClient);

		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		// 启用javascript
		WebSettings webSet = webView.getSettings();
		// LOAD_NO_CACHE makes the view fetch pages from the network instead of reusing cached
		// responses.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSet.setDomStorageEnabled(true);
		webSet.setDatabaseEnabled(true);
		webSet.setAppCacheEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setNeedInitialFocus(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.setBackgroundColor(0xffffffff);
		String url = getIntent().getStringExtra("exta_string_url");
		if (!url.toLowerCase().startsWith("http:") && !url.toLowerCase().startsWith("https:")) {
			webView.loadUrl("http://" + url);
		} else {
			webView.loadUrl(url);
		}		
	}

	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 使当前网页加载页面，而不是使用浏览器加载页面
			view.loadUrl(url);
			return true;
		}
	};

	private WebChromeClient chromeClient = new WebChromeClient() {

		public void onProgressChanged(WebView view, int newProgress) {
			// The bar is hidden only at 100 and shown again for any lower value, so a new
			// navigation brings it back.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
		};
	};

}
