/*
 * Runs a search with the text of a tapped hot-tag view, which must be a TextView; text that is
 * blank after trimming is ignored.
 */
package com.tortetec.zhongyi.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class HotTagClickListener implements View.OnClickListener {

	final SearchActivity activity;
	
	HotTagClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		TextView text = (TextView) v;
		String keyword = text.getText().toString().trim();
		if (!TextUtils.isEmpty(keyword)) {
			activity.searchByTypeName(keyword);
		}
	}

}
