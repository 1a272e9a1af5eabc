package me.next.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the tag cloud library (me.next.tagview), written from the app's calls: shows each
 * tag as a clickable TextView, wrapping them into rows, and reports a tap as the tag's index.
 */
public class TagCloudView extends ViewGroup {

    private g listener;
    private final int gap;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tags.get(i));
            tagView.setPadding(gap, gap / 2, gap, gap / 2);
            tagView.setBackgroundColor(0xFFE6E6E6);
            tagView.setTextColor(0xFF333333);
            final int index = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.a(index);
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(g listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            usedWidth = Math.max(usedWidth, x - gap + getPaddingRight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
