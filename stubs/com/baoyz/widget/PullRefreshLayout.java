package com.baoyz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the pull-to-refresh layout library (com.baoyz.widget), written from the app's
 * calls: it holds one child; pulling the child down past a threshold while it is at its top, or
 * setRefreshing(true), starts a refresh and calls the listener. While disabled it ignores pulls.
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
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF3F8FD2);
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows or ends the refresh; turning it on starts a refresh as a pull does. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && !this.refreshing) {
            startRefresh();
        } else if (!refreshing) {
            this.refreshing = false;
            moveChild(0);
        }
    }

    /** Whether a refresh is running. */
    public boolean a() {
        return refreshing;
    }

    private void startRefresh() {
        refreshing = true;
        moveChild(threshold);
        if (listener != null) {
            listener.a();
        }
    }

    private void moveChild(float offset) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(offset);
        }
        invalidate();
    }

    private boolean canPull() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return isEnabled() && !refreshing && child != null && !child.canScrollVertically(-1);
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

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float offset = getChildCount() > 0 ? getChildAt(0).getTranslationY() : 0;
        if (offset > 0) {
            // The indicator: a dot in the gap above the child.
            canvas.drawCircle(getWidth() / 2f, offset / 2, Math.min(offset / 4, threshold / 4f), paint);
        }
    }
}
