package com.tortetec.zhongyi.dialog;

import android.app.Dialog;

/**
 * Callback pair for the photo dialog's two choices: the album and the camera.
 */
public interface DialogLifecycleListener {
	void onPhotoSelected(Dialog dialog);
	void onCameraSelected(Dialog dialog);
}
