package com.tortetec.zhongyi.dialog;

import android.app.Dialog;

/**
 * Receives the dialog and the chosen value: 0 for the man option and 1 for the woman option.
 */
public interface SexSelectListener {
	void onSexSelected(Dialog dlg, int sex);
}
