/*
 * Lets the user drag the arrow to slide the shop list panel, and snaps the panel open or closed on
 * release.
 */
package com.tortetec.zhongyi.activity;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortetec.zhongyi.R;

class SearchShopDragTouchListener implements View.OnTouchListener {

	final SearchShopActivity activity;
	
	SearchShopDragTouchListener(SearchShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Refreshed on every event; the panel's fully closed bottom margin is minus this height.
		activity.slidingOffset = activity.shopListView.getHeight();
		
		Resources res = activity.getResources();
        ImageView targetView = (ImageView) v;
        RelativeLayout.LayoutParams params;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
        	// 记录当前初始位置
        	activity.slideStartY = event.getRawY();
            break;
        }
        case MotionEvent.ACTION_MOVE: {
        	float currentY = event.getRawY();
        	// 实际偏移量
        	float offset = activity.slideStartY - currentY;
        	activity.slideStartY = currentY;
        	activity.moveSlidingView(activity.slidingLayout, 0, activity.slidingOffset, (int) offset);
        	break;
        }
        case MotionEvent.ACTION_UP: {
        	params = (RelativeLayout.LayoutParams) activity.slidingLayout.getLayoutParams();
        	// 收起未过半或已完全收起时展开整个面板
			if ((params.bottomMargin < 0 && params.bottomMargin > -activity.slidingOffset / 2)
        			|| (params.bottomMargin == -activity.slidingOffset)) {
				params.bottomMargin = 0;
				targetView.setImageDrawable(res.getDrawable(R.drawable.arrow_down));
				activity.slidingEnabled = true;
	        } else {
	        	params.bottomMargin = -activity.slidingOffset;
				activity.slidingEnabled = false;
	        	targetView.setImageDrawable(res.getDrawable(R.drawable.arrow_up));
	        }
			activity.slidingLayout.setLayoutParams(params);
        	break;
        }
        default:
        	break;
        }
        // Returning true keeps the move and up events coming to this listener.
        return true;
	}

}
