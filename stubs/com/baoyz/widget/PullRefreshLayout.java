package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the pull-to-refresh layout library (com.baoyz.widget), written from the app's
 * calls: it holds one child; pulling the child down past a threshold while it is at its top starts
 * a refresh and calls the listener, and the child stays pulled down until setRefreshing(false).
 * While disabled it ignores pulls.
 */
public class PullRefreshLayout extends FrameLayout {

    /** The refresh listener; the app implements it as {@link p}. */
    public interface OnRefreshListener {
        void a();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private final int touchSlop;
    private final int threshold;
    private float downY;
    private boolean dragging;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows or ends the refresh without calling the listener (the app only ends it). */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        moveChild(refreshing ? threshold : 0);
    }

    /** Whether a refresh is running. */
    public boolean a() {
        return refreshing;
    }

    private void startRefresh() {
        refreshing = true;
        moveChild(threshold);
        listener.a();
    }

    private void moveChild(float offset) {
        getChildAt(0).setTranslationY(offset);
    }

    private boolean canPull() {
        return isEnabled() && !refreshing && !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (canPull()) {
                    dragging = true;
                    moveChild(Math.max(0, Math.min((ev.getY() - downY) / 2, threshold * 2)));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulled = dragging && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && (ev.getY() - downY) / 2 >= threshold;
                dragging = false;
                if (pulled && canPull()) {
                    startRefresh();
                } else if (!refreshing) {
                    moveChild(0);
                }
                return true;
        }
        return false;
    }
}
