/*
 * Arranges children left to right and wraps them into rows. Each child is followed by
 * childRightMargin, and each row after the first is preceded by lineSpacing; the attribute
 * defaults are 20 and 10 px. onMeasure sizes the group from those rows. onLayout repeats the same
 * row breaking against the actual width, rebuilding rows and rowHeights on every pass before
 * placing children. Rows start at (0, 0), and padding does not offset them.
 */
package com.tortetec.zhongyi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tortetec.zhongyi.R;

import java.util.ArrayList;
import java.util.List;

public class FlowViewGroup extends ViewGroup {
	
	private List<List<View>> rows = new ArrayList<List<View>>();
	private List<Integer> rowHeights = new ArrayList<Integer>();
	private float childRightMargin;
	private float lineSpacing;
	
	public FlowViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowViewGroup);
		childRightMargin = a.getDimension(R.styleable.FlowViewGroup_childRightMargin, 20);
		lineSpacing = a.getDimension(R.styleable.FlowViewGroup_lineSpacing, 10);
		a.recycle();
	}
	
	public FlowViewGroup(Context context) {
		this(context, null);
	}
	
	public FlowViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int specWidth = MeasureSpec.getSize(widthMeasureSpec);  
        int specModewidth = MeasureSpec.getMode(widthMeasureSpec);  
          
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);  
        int specMode = MeasureSpec.getMode(heightMeasureSpec);  
  
        int count = getChildCount();  
        int width = 0;  
        int height = 0;  
          
        int lineWidth = 0;  
        int lineHeight = 0;  
        // Example: width 300, margin 20 and three 100×40 children. The first two bring lineWidth
        // to 240, and the third would make 360, so it wraps. The result is width 240 and height 40
        // + (40 + 10) = 90, the same height onLayout uses.
        for (int i = 0; i < count; i++) {  
            View child = getChildAt(i);  
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);  
  
            int childWidth = child.getMeasuredWidth();  
            int childHeight = child.getMeasuredHeight();  
  
            // When wrapping, this pass adds lineSpacing to the new row's height. Margins are counted
            // in the running width, as in onLayout.
            if (lineWidth + childWidth + childRightMargin > specWidth) {// 需要换行  
                // A child too wide even for an empty row still wraps first, leaving a zero-height
                // empty row above it; onLayout does the same.
                width = Math.max(width, lineWidth); // 取较大值  
                lineWidth = (int) (childWidth + childRightMargin); // 重新开启新行，开始记录  
                height += lineHeight;  
                lineHeight = (int) (childHeight + lineSpacing);  
            } else {// 不需要换行  
                lineWidth += childWidth + childRightMargin;// 叠加行宽  
                lineHeight = Math.max(lineHeight, childHeight);// 较大高度
            }  
            // The last row is closed here, so zero children give 0 × 0.
            if (i == count - 1) {  
                height += lineHeight;  
                width = Math.max(width,lineWidth);  
            }  
        }  
        // EXACTLY sizes are kept; otherwise the content size is reported without clamping it to an
        // AT_MOST limit.
        this.setMeasuredDimension(specModewidth == MeasureSpec.EXACTLY ? specWidth : width,  
                (specMode == MeasureSpec.EXACTLY ? specHeight : height));  
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		rows.clear();
        rowHeights.clear();  
        // Breaking uses the laid-out width, so rows match onMeasure when the parent grants the
        // measured width.
        int width = getWidth();  
  
        int lineWidth = 0;  
        int lineHeight = 0;  
  
        List<View> lineViews = new ArrayList<View>();  
  
        int cCount = getChildCount();  
  
        // 遍历所有的孩子  
        for (int i = 0; i < cCount; i++) {  
            View child = getChildAt(i);  
            int childWidth = child.getMeasuredWidth();  
            int childHeight = child.getMeasuredHeight();  
  
            if (childWidth + lineWidth + childRightMargin > width) {
                rowHeights.add(lineHeight);  
                rows.add(lineViews);  
  
                lineWidth = 0;  
                // Unlike in onMeasure, row heights here exclude lineSpacing, which is added when
                // top advances.
                lineHeight = childHeight;  
                lineViews = new ArrayList<View>();  
            }  
            // Compound assignment truncates the float sum to int, as in onMeasure.
            lineWidth +=  childWidth + childRightMargin;
            lineHeight = Math.max(lineHeight, childHeight);
            lineViews.add(child);
        }
        // The last row is closed after the loop; it is empty when there are no children.
        rowHeights.add(lineHeight);  
        rows.add(lineViews);  
        
        int left = 0;  
        int top = 0;  
          
        int rowNum = rows.size();  
        for(int i = 0; i < rowNum; i++)  
        {  
            lineViews = rows.get(i);  
            lineHeight = rowHeights.get(i);  
              
            int cl = 0;  
            int ct = 0;  
            int cr = 0;  
            int cb = 0;  
              
            for(int j = 0; j < lineViews.size(); j++)  
            {  
                View child = lineViews.get(j);  
                  
                // GONE children still count toward row breaking above but are neither placed nor
                // advance left.
                if(child.getVisibility() == View.GONE)  
                {  
                    continue;  
                }  
                  
                cl = left;  
  
                ct = top;  
                  
                cr = cl + child.getMeasuredWidth();  
                cb = ct + child.getMeasuredHeight();  
                  
                child.layout(cl, ct, cr, cb);  
                  
                left += child.getMeasuredWidth() + childRightMargin;  
            }  
            left = 0;  
            top += lineHeight + lineSpacing;
        }
	}

	/**
	 * Takes effect on the next measure and layout; no relayout is requested here.
	 */
	public void setmChildRightMargin(float mChildRightMargin) {
		this.childRightMargin = mChildRightMargin;
	}
}
