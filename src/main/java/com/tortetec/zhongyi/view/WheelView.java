package com.tortetec.zhongyi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. It shows offset items above and below the selected one, which sits
 * between two divider lines; after a scroll it snaps to the nearest item.
 */
public class WheelView extends ScrollView {

    private LinearLayout itemsLayout;
    /** The items with offset empty entries before and after them, so the ends can be selected. */
    private List<String> items = new ArrayList<String>();
    private int offset = 1;
    private WheelItemListener listener;

    int itemHeight;
    int lastScrollY;
    /** Index in items of the first real item, which is offset. */
    int firstItemIndex = 1;
    /** Index in items of the selected item. */
    int selectedIndex = 1;
    int viewWidth;
    Runnable scrollCheckRunnable = new WheelScrollRunnable(this);
    /**
     * The delay, in ms, before checking whether the scroll has stopped.
     */
    int scrollCheckDelay = 50;
    Paint dividerPaint;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
        dividerPaint = new Paint();
        dividerPaint.setColor(0xFF83CDE6);
        dividerPaint.setStrokeWidth(dp(1));
        setBackgroundDrawable(new WheelDividerDrawable(this));
    }

    private int dp(float dp) {
        // Adding 0.5f rounds to the nearest pixel, e.g. 1 dp at density 1.5 gives 2 px.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * The number of items shown above and below the selected one; call before setItems.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        // This keeps firstItemIndex equal to offset. selectedIndex is brought back into range only
        // by the next setItems.
        firstItemIndex = offset;
    }

    /**
     * Replaces the items; null means none. The selection is kept when it still points at an item,
     * otherwise it moves to the first one.
     */
    public void setItems(List<String> list) {
        items = new ArrayList<String>();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        if (list != null) {
            items.addAll(list);
        }
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        // Valid selections run from offset to size - offset - 1. With 5 items and offset 1, that
        // is 1 to 5 of 7.
        if (selectedIndex < offset || selectedIndex >= items.size() - offset) {
            selectedIndex = offset;
        }

        itemsLayout.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(Color.DKGRAY);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(8), dp(8), dp(8), dp(8));
            tv.setText(item);
            itemsLayout.addView(tv);
        }
        // All items are as high as the first one; the wheel shows offset * 2 + 1 of them.
        View first = itemsLayout.getChildAt(0);
        // Measured unconstrained, the height is one line of 16sp text plus 8 dp of padding above
        // and below.
        first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = first.getMeasuredHeight();
        ViewGroup.LayoutParams lp = getLayoutParams();
        // For example, offset 1 and items 40 px high give a wheel 120 px high.
        int height = itemHeight * (offset * 2 + 1);
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        setLayoutParams(lp);
    }

    /**
     * Selects the item at position of the list given to setItems and scrolls to it.
     */
    public void setSeletion(int position) {
        // position counts in the caller's list. The scroll is posted, so it runs on a later turn
        // of the UI thread, after pending layout.
        selectedIndex = position + offset;
        post(new WheelScrollToRunnable(this, position));
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public void setOnWheelViewListener(WheelItemListener listener) {
        this.listener = listener;
    }

    void notifySelectedChanged() {
        if (listener != null) {
            // The listener gets the index in the caller's list, without the leading empty entries.
            listener.onItemChanged(selectedIndex - offset, items.get(selectedIndex));
        }
    }

    /**
     * The y of the lines above and below the selected item, in view coordinates.
     */
    int[] getDividerPositions() {
        // With offset 2 and 40 px items, the lines are at 80 and 120.
        return new int[] { itemHeight * offset, itemHeight * (offset + 1) };
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the finger lifts, the scroll is watched until it stops and then snapped to an item.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The scroll position at lift-off is kept for the delayed check to compare against.
            lastScrollY = getScrollY();
            postDelayed(scrollCheckRunnable, scrollCheckDelay);
        }
        return super.onTouchEvent(ev);
    }
}
