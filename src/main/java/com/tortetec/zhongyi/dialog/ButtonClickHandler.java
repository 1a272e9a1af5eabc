/*
 * Handles clicks for every view a BaseDialog binds: it hides the soft keyboard, applies the left
 * or right button rule, and hands any other view to the dialog's handleClick hook.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tortetec.zhongyi.R;

class ButtonClickHandler implements View.OnClickListener {
	final BaseDialog dialog;

	ButtonClickHandler(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden first, so input inside the content container does not stay open
		// after the dialog closes.
		InputMethodManager imm = (InputMethodManager) dialog.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(dialog.rootView.getWindowToken(), 0);
		switch (v.getId()) {
		// With a listener, the dialog is dismissed first when dismissOnClick is set, and the
		// listener runs afterwards; without a listener, the button always closes the dialog.
		case R.id.tv_dialog_left_btn:
			if (dialog.leftClickListener != null) {
				if(dialog.dismissOnClick){
					dialog.dismiss();
				}
				dialog.leftClickListener.onClick(v);
			} else {
				dialog.dismiss();
			}
			break;
		case R.id.tv_dialog_right_btn:
			if (dialog.rightClickListener != null) {
				if(dialog.dismissOnClick){
					dialog.dismiss();
				}
				dialog.rightClickListener.onClick(v);
			} else {
				dialog.dismiss();
			}
			break;
		default:
			dialog.handleClick(v);
			break;
		}
	}
}
