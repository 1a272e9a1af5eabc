package com.tortetec.zhongyi.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses the popup on touches outside it and consumes only those events.
 */
class OutsideTouchDismisser implements View.OnTouchListener {
	final BasePopup basePopup;
	OutsideTouchDismisser(BasePopup paramBasePopup) {
		this.basePopup = paramBasePopup;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		boolean flag = true;
		switch (paramMotionEvent.getAction()) {
		case MotionEvent.ACTION_OUTSIDE:
			this.basePopup.popupWindow.dismiss();
			break;
		default:
			flag = false;
			break;
		}
		return flag;
	}
}
