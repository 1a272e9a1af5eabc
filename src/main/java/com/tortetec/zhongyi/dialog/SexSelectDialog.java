/*
 * Puts the sex-choice layout into the base content area, titles it, and reports a tap on ll_man as
 * 0 or on ll_woman as 1 to its listener before closing.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.view.View;

import com.tortetec.zhongyi.R;

public class SexSelectDialog extends BaseDialog {
	private SexSelectListener listener;

	public SexSelectDialog(Context context, SexSelectListener listener) {
		super(context);

		setContentView(R.layout.choise_sex_dialog_layout);
		setTitle(R.string.edit_user_choise_sex);
		this.listener = listener;
		
		// Bound after setContentView, because bindClick(int) looks the ids up in the inserted
		// layout; their clicks reach handleClick through the shared handler.
		bindClick(R.id.ll_man);
		bindClick(R.id.ll_woman);
		
		// Reverses the setCancelable(false) applied in createView, so the back key closes this
		// dialog.
		setCancelable(true);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.ll_man:
			// The listener must be non-null, and it is called before the dialog is dismissed.
			listener.onSexSelected(this, 0);
			dismiss();
			break;
		case R.id.ll_woman:
			listener.onSexSelected(this, 1);
			dismiss();
			break;
		default:
			break;
		}
	}
}
