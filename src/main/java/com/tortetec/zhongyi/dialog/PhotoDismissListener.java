/*
 * Closes the PhotoViewDialog, so a tap on the enlarged photo dismisses it.
 */
package com.tortetec.zhongyi.dialog;

import android.view.View;

class PhotoDismissListener implements View.OnClickListener {
	final PhotoViewDialog dialog;

	PhotoDismissListener(PhotoViewDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
