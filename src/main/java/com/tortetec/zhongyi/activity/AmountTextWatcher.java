/*
 * Watches the recharge amount field, dropping a leading zero that is not followed by a decimal
 * point, and copies the amount into the activity's gold view.
 */
package com.tortetec.zhongyi.activity;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.tortetec.zhongyi.utils.AfterTextWatcher;

class AmountTextWatcher extends AfterTextWatcher {

	final RechargeActivity activity;
	
	public AmountTextWatcher(RechargeActivity activity, EditText editText) {
		super(editText);
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		super.afterTextChanged(s);
		char[] current = s.toString().toCharArray();
		if (current.length > 1) {
			// For "05" the first char is removed, giving "5"; "0.5" and a lone "0" stay. The
			// delete changes the Editable, which calls this watcher again, so returning here
			// leaves the rest to that next pass.
			if (current[0] == '0' && current[1] != '.') {
				s.delete(0, 1);
				return;
			}
		}
		
		if (s.length() > 0) {
			activity.needRechargeView.setVisibility(View.VISIBLE);
			activity.goldView.setText(s.toString().trim());
		} else {
			// INVISIBLE keeps the hidden view's space in the layout.
			activity.needRechargeView.setVisibility(View.INVISIBLE);
		}
	}
}
