/*
 * Touch interceptor that dismisses a BasePopup's window when a touch lands outside it.
 */
package com.tortetec.zhongyi.dialog;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchDismisser implements View.OnTouchListener {
	final BasePopup basePopup;
	OutsideTouchDismisser(BasePopup basePopup) {
		this.basePopup = basePopup;
	}

	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_OUTSIDE:
			this.basePopup.popupWindow.dismiss();
			break;
		default:
			// Other events return false so the window handles them normally.
			consumed = false;
			break;
		}
		return consumed;
	}
}
