/*
 * Draws a row of filled dots, one per page, with the selected dot in its own colour. Radius, gap
 * and colours come from styled attributes, defaulting to 4 dp, gray and white. setCount must run
 * first, since it fixes the row width that onDraw centres; until then count is 0 and nothing is
 * drawn.
 */
package com.tortetec.zhongyi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tortetec.zhongyi.R;

public class FlowIndicator extends View {

	private int count = 0;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int selectedIndex = 0;
	private float totalWidth;

	private int selectedColor;
	private int normalColor;
	private float radius;
	private float gap;

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
		gap = a.getDimension(R.styleable.FlowIndicator_dot_space, dpToPx(4));
		radius = a.getDimension(R.styleable.FlowIndicator_dot_radius, dpToPx(4));
		normalColor = a.getColor(R.styleable.FlowIndicator_dot_color_normal, Color.GRAY);
		selectedColor = a.getColor(R.styleable.FlowIndicator_dot_color_selected, Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		a.recycle();
	}
	
	/**
	 * Rounds to the nearest pixel: at density 1.5, 4 dp gives 6.0 + 0.5, so 6.
	 */
	private int dpToPx(float dp) {
		return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ViewGroup.LayoutParams params = getLayoutParams();
		// Height becomes one dot diameter plus vertical padding, which needs layout params to be
		// set already.
		params.height = (int) (radius * 2 + getPaddingBottom() + getPaddingTop());
		setLayoutParams(params);
	}

	public void setNormal_color(int normal_color) {
		this.normalColor = normal_color;
		invalidate();
	}

	public void setSeleted_color(int seleted_color) {
		this.selectedColor = seleted_color;
		invalidate();
	}

	public void setSeletion(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		invalidate();
	}

	public void setCount(int count, int selection) {
		this.count = count;
		selectedIndex = selection;
		// Example: 5 dots with radius 8 and gap 8 give 80 + 32 = 112 px.
		totalWidth = 2 * radius * count + (count - 1) * gap;
		setMinimumWidth((int) totalWidth);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (count > 0) {
			float startX = (getWidth() - totalWidth) / 2;
			// A row wider than the view starts at the left edge.
			if (startX < 0) {
				startX = 0;
			}
			int centerY = (getHeight() - getPaddingBottom()) / 2;

			float x = startX;
			for (int index=0; index<count; index++) {
				if (index == selectedIndex) {
					paint.setColor(selectedColor);
				} else {
					paint.setColor(normalColor);
				}
				
				// x moves by one radius to this dot's centre, then by radius plus gap to the next
				// dot's left edge.
				x += radius;
				canvas.drawCircle(x, centerY, radius, paint);
				x += radius + gap;
			}
		}
	}
}
