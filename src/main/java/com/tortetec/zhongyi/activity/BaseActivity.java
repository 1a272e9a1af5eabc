/*
 * Base screen used by every activity here. It hides the window title, and on API 19 and up it
 * makes the status and navigation bars translucent and tints them. It adds slide animations to
 * starting and finishing activities. It also wires an optional top bar through one shared click
 * listener. Subclasses hook in through onViewClicked, onTopRightClick, onTopRightIconClick and
 * onEventReceived, and register bus events with the single eventReceiver. Every screen listens for
 * the exit event from onCreate to onDestroy. Back presses can be vetoed by a visible BaseFragment.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.event.EventListener;
import com.tortetec.zhongyi.shop.BaseFragment;
import com.tortetec.zhongyi.utils.FragmentNavigator;
import com.tortetec.zhongyi.utils.StatusBarTint;

import java.util.Iterator;
import java.util.List;

public class BaseActivity extends FragmentActivity{
	/**
	 * One receiver serves every event this activity registers, so unregisterEvent removes it by
	 * the same reference.
	 */
	protected EventListener eventReceiver = new BroadcastEventReceiver(this);
	protected FragmentNavigator fragmentNavigator;

	protected StatusBarTint statusBarTint;

	private int startEnterAnim;
	private int startExitAnim;
	private int finishEnterAnim;
	private int finishExitAnim;

	protected TextView titleView;
	protected ImageView rightIcon;
	protected ImageView leftIcon;
	protected TextView topRightButton;

	View.OnClickListener clickListener = new TopBarClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this runs ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// statusBarTint stays null below KitKat, which makes applyStatusBarTint do nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			statusBarTint = new StatusBarTint(this);
		}
		finishEnterAnim = R.anim.no_move_animation;
		finishExitAnim = R.anim.right_out_animation;
		startEnterAnim = R.anim.right_in_animation;
		startExitAnim = R.anim.no_move_animation;
		registerEvent("com.tortetec.zhongyi.event.exit");
		fragmentNavigator = new FragmentNavigator(this,getSupportFragmentManager());
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(startEnterAnim, startExitAnim);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(intent,requestCode,options);
		// Activity's two-argument startActivityForResult delegates to this overload, so
		// results-based starts slide in as well.
		overridePendingTransition(startEnterAnim, startExitAnim);
	}

	/**
	 * Subclasses return false to close without the slide-out.
	 */
	protected boolean shouldAnimateFinish() {
		return true;
	}


	@Override
	public void finish() {
		super.finish();
		if (shouldAnimateFinish()) {
			overridePendingTransition(finishEnterAnim, finishExitAnim);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterEvent("com.tortetec.zhongyi.event.exit");
	}

	/**
	 * Subclasses list the ids of views to pad below the status bar. Null means none.
	 */
	protected int[] getStatusBarAvoidIds() {
		return null;
	}

	private void applyStatusBarTint() {
		if (statusBarTint != null) {
			statusBarTint.setStatusBarTintEnabled(true);
			statusBarTint.setNavigationBarTintEnabled(true);
			int color = getResources().getColor(R.color.statubar_bg_color);
			statusBarTint.setTintColor(color);

			int[] resIds = getStatusBarAvoidIds();
			if (resIds != null) {
				for(int id:resIds) {
					View view = findViewById(id);
					// Each listed id must exist in the layout, since the view is used without a
					// null check.
					view.getViewTreeObserver().addOnGlobalLayoutListener(new StatusBarPaddingListener(this, view));
				}
			}
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		applyStatusBarTint();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		applyStatusBarTint();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view,params);
		applyStatusBarTint();
	}

	public void initLayoutWithTopBar(int layoutId) {
		// Bypasses this class's setContentView override but applies the tint itself, so tint is
		// applied once either way.
		super.setContentView(layoutId);
		applyStatusBarTint();
		titleView = (TextView) findViewById(R.id.tv_top_bar_title);
		// The layout must contain all top-bar ids, because findClickableView dereferences what it
		// finds.
		topRightButton = (TextView) findClickableView(R.id.btn_topbar_right);
		rightIcon = (ImageView) findClickableView(R.id.iv_topbar_right);
		leftIcon = (ImageView) findClickableView(R.id.iv_topbar_left);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Without a top bar, the title goes to the window as usual.
		if (titleView != null) {
			titleView.setText(title);
		} else {
			super.setTitle(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		if (titleView != null) {
			titleView.setText(titleId);
		} else {
			super.setTitle(titleId);
		}
	}

	@Override
	public void setTitleColor(int textColor) {
		if (titleView != null) {
			titleView.setTextColor(textColor);
		} else {
			super.setTitleColor(textColor);
		}
	}

	protected void registerEvent(String event){
		EventBus.getInstance().addListener(event, eventReceiver);
	}

	protected void unregisterEvent(String event){
		EventBus.getInstance().removeListener(event, eventReceiver);
	}

	protected View findClickableView(int id) {
		View clickableView = findViewById(id);
		// All such views share clickListener, so one handler sees every registered click.
		clickableView.setOnClickListener(clickListener);
		return clickableView;
	}

	protected void onViewClicked(View view) {

	}

	protected void onEventReceived(Intent intent) {

	}

	@Override
	public void onBackPressed() {
		List<Fragment> fragments = fragmentNavigator.getFragments();
		if (fragments != null) {
			for(Fragment fragment:fragments) {
				// A visible fragment that does not allow the back press blocks back navigation
				// completely.
				if (fragment != null && fragment.isVisible() && fragment instanceof BaseFragment && !((BaseFragment) fragment).allowBackPress()) {
					return;
				}
			}
		}
		// Reached only when no visible BaseFragment refuses the press.
		super.onBackPressed();
	}

	protected void onTopRightClick() {

	}

	protected void goBack() {
		// Goes through the same fragment check as the hardware back key.
		onBackPressed();
	}

	protected void onTopRightIconClick() {

	}

	protected void finishActivity() {
		finish();
	}
}
