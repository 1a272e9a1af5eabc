/*
 * Shows its drawable as the background and resizes its layout params so the drawable keeps its
 * aspect ratio at the view's width. Before the view has a width, the screen width minus horizontal
 * padding is used.
 */
package com.tortetec.zhongyi.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AdaptiveImageView extends View {

	public AdaptiveImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AdaptiveImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdaptiveImageView(Context context) {
		super(context);
	}

	@Override
	public void setBackgroundDrawable(Drawable drawable) {
		setImageDrawable(drawable);
	}

	public void setImageDrawable(Drawable drawable) {
		if (drawable != null) {
			int w = getWidth();
			if (w <= 0) {
				w = getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight();
			}

			int srcW = drawable.getIntrinsicWidth();
			int srcH = drawable.getIntrinsicHeight();
			if (srcW > 0 && srcH > 0) {
				// Example: a 400×300 drawable at width 1080 gets height 300 × 1080 / 400 = 810,
				// and integer division truncates.
				int h = srcH * w / srcW;

				ViewGroup.LayoutParams params = getLayoutParams();
				if (params == null) {
					params = new ViewGroup.LayoutParams(w, h);
				} else {
					params.width = w;
					params.height = h;
				}
				setLayoutParams(params);
			}
		}
		// Runs even when no size could be derived, so null still clears the background.
		super.setBackgroundDrawable(drawable);
	}

}
