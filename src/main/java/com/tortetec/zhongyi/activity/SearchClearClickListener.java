/*
 * Empties the search screen's input field when its clear control is clicked.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

	final SearchActivity activity;
	
	SearchClearClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.searchInput.setText("");
	}

}
