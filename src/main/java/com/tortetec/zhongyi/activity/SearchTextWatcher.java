/*
 * Edit listener for SearchActivity's search box that updates the activity's clearIcon after every
 * change.
 */
package com.tortetec.zhongyi.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon only while the search input holds text.
 */
class SearchTextWatcher implements TextWatcher {

	final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE, not GONE, keeps the icon's space in the layout, so the row does not shift as
		// text appears and disappears.
		activity.clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
