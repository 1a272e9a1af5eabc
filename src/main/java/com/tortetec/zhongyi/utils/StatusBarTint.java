package com.tortetec.zhongyi.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Paints the status bar and navigation bar areas of a window with translucent system bars: a plain
 * view of the bar's height is laid over each edge of the decor view.
 */
public class StatusBarTint {

	/**
	 * The space the tinted bars take at the top and bottom of the window.
	 */
	public static class Insets {
		/**
		 * Both are in pixels, as read by dimension. Each is 0 for a bar that is not shown.
		 */
		private final int top;
		private final int bottom;

		Insets(int top, int bottom) {
			this.top = top;
			this.bottom = bottom;
		}

		public int getTop() {
			return top;
		}

		public int getBottom() {
			return bottom;
		}
	}

	private final ViewGroup decorView;
	private final int statusBarHeight;
	private final int navigationBarHeight;
	private View statusBarView;
	private View navigationBarView;

	public StatusBarTint(Activity activity) {
		decorView = (ViewGroup) activity.getWindow().getDecorView();
		Resources res = activity.getResources();
		statusBarHeight = dimension(res, "status_bar_height");
		navigationBarHeight = dimension(res, "navigation_bar_height");
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		// The bar view is added only on the first enable. Disabling just hides it, so later
		// enables reuse the same view.
		if (enabled && statusBarView == null) {
			statusBarView = addBar(statusBarHeight, Gravity.TOP);
		}
		if (statusBarView != null) {
			statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		if (enabled && navigationBarView == null) {
			navigationBarView = addBar(navigationBarHeight, Gravity.BOTTOM);
		}
		if (navigationBarView != null) {
			navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Colours both bars.
	 */
	public void setTintColor(int color) {
		// Only bars already added are painted. A colour set before a bar is first enabled does not
		// reach that bar.
		if (statusBarView != null) {
			statusBarView.setBackgroundColor(color);
		}
		if (navigationBarView != null) {
			navigationBarView.setBackgroundColor(color);
		}
	}

	/**
	 * Only enabled bars take space.
	 */
	public Insets getInsets() {
		int top = statusBarView != null && statusBarView.getVisibility() == View.VISIBLE ? statusBarHeight : 0;
		int bottom = navigationBarView != null && navigationBarView.getVisibility() == View.VISIBLE ? navigationBarHeight : 0;
		return new Insets(top, bottom);
	}

	private View addBar(int height, int gravity) {
		View bar = new View(decorView.getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.gravity = gravity;
		bar.setLayoutParams(params);
		// Gravity in these params takes effect because the decor view lays out its children as a
		// FrameLayout.
		decorView.addView(bar);
		return bar;
	}

	/**
	 * A system dimension in pixels, 0 when the system has none of that name.
	 */
	private static int dimension(Resources res, String name) {
		// getIdentifier returns 0 when no such resource exists, and the check turns that into a
		// height of 0.
		int id = res.getIdentifier(name, "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}
}
