package com.baoyz.widget;

/**
 * Stand-in for the pull-to-refresh library's refresh listener, under the obfuscated name the app
 * implements; {@link #a()} is called when a refresh starts.
 */
public interface p extends PullRefreshLayout.OnRefreshListener {
}
