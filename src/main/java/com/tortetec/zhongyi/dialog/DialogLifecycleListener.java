package com.tortetec.zhongyi.dialog;

import android.app.Dialog;

/**
 * Callback pair for observing when a dialog is shown and when it is dismissed.
 */
public interface DialogLifecycleListener {
	void onDialogShown(Dialog dialog);
	void onDialogDismissed(Dialog dialog);
}
