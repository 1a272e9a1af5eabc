/*
 * A Gallery that advances itself on a Timer and pauses while touched. As its own touch listener it
 * stops the timer on ACTION_DOWN and restarts it on release or cancel. A fling moves exactly one
 * item by replaying a d-pad key. setLength needs a positive count before auto scrolling can start.
 */
package com.tortetec.zhongyi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import java.util.Timer;

public class AutoGallery extends Gallery implements View.OnTouchListener {
	
	/**
	 * Serves as both the first delay and the period; it is read only when a timer is created, so
	 * changes apply on the next start.
	 */
	private long delayMillis = 2500;
	private Timer timer = null;
	int length;
	
	public AutoGallery(Context context) {
		super(context);
		setOnTouchListener(this);
	}
	
	public AutoGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnTouchListener(this);
	}
	
	public AutoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}
	
	public int getLength() {
		return length;
	}
	

	public void setLength(int length) {
		this.length = length;
	}

	public void setDelayMillis(long delayMillis) {
		this.delayMillis = delayMillis;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// With one item a fling is consumed and nothing moves. A rightward swipe maps to
		// DPAD_LEFT, the previous item.
		if (length!=1) {
				onKeyDown(isScrollRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT :
					KeyEvent.KEYCODE_DPAD_RIGHT, null);
				if(getSelectedItemPosition() == 0) {
					setSelection(length);
				}
				return false;
		} else {
			return true;
		}
	}
	
	private boolean isScrollRight(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}
	
	public synchronized void startAutoScroll() {
		if (timer == null && length > 0) {
			if (timer == null) {
				timer = new Timer();
				AutoGalleryTask task = new AutoGalleryTask(this);
				timer.scheduleAtFixedRate(task, delayMillis, delayMillis);
			}
		}
	}
	
	public synchronized void stopAutoScroll() {
		if (timer != null) {
			// A cancelled Timer cannot be reused, so the field is cleared and startAutoScroll
			// builds a new one.
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startAutoScroll();
			break;

		case MotionEvent.ACTION_DOWN:
			stopAutoScroll();
			break;

		default:
			break;
		}
		// Returning false lets the Gallery still process the touch itself.
		return false;
	}
}
