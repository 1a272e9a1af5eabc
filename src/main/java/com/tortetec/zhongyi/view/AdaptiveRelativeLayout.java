/*
 * A RelativeLayout whose background drawable also resizes it to the drawable's aspect ratio at the
 * current width. Before layout it falls back to the full screen width, with padding not
 * subtracted.
 */
package com.tortetec.zhongyi.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class AdaptiveRelativeLayout extends RelativeLayout {

	public AdaptiveRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AdaptiveRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AdaptiveRelativeLayout(Context context) {
		super(context);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void setBackgroundDrawable(Drawable bg) {
		// Any caller of setBackgroundDrawable gets the resize along with the background.
		setImageDrawable(bg);
	}

	public void setImageDrawable(Drawable drawable) {
		if (drawable != null) {
			int w = getWidth();
			if (w <= 0) {
				w = getResources().getDisplayMetrics().widthPixels;
			}
			
			int srcW = drawable.getIntrinsicWidth();
			int srcH = drawable.getIntrinsicHeight();
			// A drawable without intrinsic size leaves the layout size as it is.
			int h = (srcW > 0 && srcH > 0) ? srcH * w / srcW : 0;
			
			ViewGroup.LayoutParams params = getLayoutParams();
			// Only existing layout params are changed, so with none set only the background
			// changes. Example: 720×360 at width 1440 gives height 720.
			if (params != null && srcW > 0 && srcH > 0) {
				params.width = w;
				params.height = h;
				setLayoutParams(params);
			}
		}
		super.setBackgroundDrawable(drawable);
	}

}
