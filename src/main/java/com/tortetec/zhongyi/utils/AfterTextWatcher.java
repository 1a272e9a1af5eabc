package com.tortetec.zhongyi.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a gold amount field a plain decimal number: a leading dot becomes "0." and at most two
 * decimals are kept, the precision of gold amounts.
 */
public class AfterTextWatcher implements TextWatcher {

	private final EditText editText;

	public AfterTextWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Each edit made here fires the watchers again with the corrected text.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		if (text.startsWith(".")) {
			s.insert(0, "0");
			// Returning is enough: the insert fires this method again, which then checks the
			// decimals of the text starting with "0.".
			return;
		}
		int dot = text.indexOf('.');
		// E.g. "12.345" has its dot at 2 and 3 decimals, so it is cut to "12.34".
		if (dot >= 0 && text.length() - dot - 1 > 2) {
			s.delete(dot + 3, text.length());
			// Puts the cursor at the end of the shortened text.
			editText.setSelection(s.length());
		}
	}
}
