/*
 * An ImageSwitcher banner that steps through a list of items, auto-advancing via a Handler-posted
 * BannerLoopRunnable. The view tracks only the index. The listener's displayImage binds each item
 * to the current ImageView and onPageChanged reports the index, so the listener must be set before
 * setDatas for the first item to appear.
 */
package com.tortetec.zhongyi.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.tortetec.zhongyi.R;

import java.util.List;

public class BannerImageView extends ImageSwitcher {
	/**
	 * Stays 0 until startAutoSwitch gets a positive value; later calls with 0 reuse it.
	 */
	long delayMillis;
	boolean running = false;
	private int position = 0;
	// 触屏X坐标
	private float downX, upX;
	// 显示图片集合
	private List<Object> datas;
	// 监听器
	private BannerGestureListener gestureListener;
	/**
	 * Handler() binds to the looper of the thread that builds the view, so the task runs there.
	 */
	Handler handler = new Handler();
	Runnable autoSwitchTask = new BannerLoopRunnable(this);
	
	private ViewSwitcher.ViewFactory viewFactory = new BannerViewFactory(this);

	public BannerImageView(Context context) {
		super(context);
		this.initViewFactory();
	}

	public BannerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViewFactory();
	}

	public void setDatas(List<Object> datas) {
		this.datas = datas;
		updateCurrentView();
	}

	public void setOnGestureListener(BannerGestureListener mGestureListener) {
		this.gestureListener = mGestureListener;
	}

	public synchronized void startAutoSwitch(long delayMillis) {
		this.running = true;
		if (delayMillis > 0) {
			this.delayMillis = delayMillis;
		}
		handler.postDelayed(autoSwitchTask, this.delayMillis);
	}
	
	public synchronized void stopAutoSwitch() {
		this.running = false;
		handler.removeCallbacks(autoSwitchTask);
	}
	
	private void initViewFactory() {
		this.setFactory(this.viewFactory);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting every event keeps touches away from the child image views; this view
		// consumes them all.
		return handleTouch(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return handleTouch(event);
	}

	private boolean handleTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			stopAutoSwitch();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Horizontal travel over 100 px is a swipe, so down at 300 and up at 150 shows the
			// next image. A tap needs ACTION_UP and at most 5 px, and moves in between only
			// restart the loop.
			upX = event.getX();
			// 向右滑动
			if (upX - downX > 100) {
				this.showPreviousImage();
			// 向左滑动
			} else if (downX - upX > 100) {
				this.showNextImage();
			// 点击
			} else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(downX - upX) <= 5) {
				if (gestureListener != null) {
					ImageView iv = (ImageView) getCurrentView();
					// For a tap, the current item goes to the listener's onBannerClick.
					gestureListener.onBannerClick(iv, datas.get(position));
				}
			}
			startAutoSwitch(0);
		}
		return true;
	}

	/**
	 * 向左滑动，显示下一张图片
	 */
	final synchronized void showNextImage() {
		position ++;
		if (position >= datas.size())
			position = 0;
		this.setInAnimation(getContext(), R.anim.right_in_animation);
		this.setOutAnimation(getContext(), R.anim.left_out_animation);
		this.showNext();
		updateCurrentView();
	}
	
	/**
	 * 向右滑动，显示上一张图片
	 */
	synchronized private void showPreviousImage() {
		// From the first item it wraps to the last. For an empty list size - 1 is -1, so position
		// falls back to 0.
		if (position == 0)
			position = datas.size() - 1;
		else
			position --;
		if (position < 0)
			position = 0;
		this.setInAnimation(getContext(), R.anim.left_in_animation);
		this.setOutAnimation(getContext(), R.anim.right_out_animation);
		this.showPrevious();
		updateCurrentView();
	}
	
	/**
	 * The switcher alternates between factory-made views, so the item is rebound to whichever one
	 * is now current.
	 */
	private void updateCurrentView() {
		ImageView iv = (ImageView) this.getCurrentView();
		if (this.gestureListener != null) {
			this.gestureListener.displayImage(iv, datas.get(position));
			gestureListener.onPageChanged(datas.size(), position);
		}
	}
	
}
