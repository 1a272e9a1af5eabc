/*
 * Starts a shop search when the keyboard's done action is pressed in the search field.
 */
package com.tortetec.zhongyi.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.utils.StringUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchActivity activity;
	
	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		boolean handled = false;
		// Other actions return false. Empty text asks for a shop name and also returns false,
		// while non-empty text is searched untrimmed and the event is reported as handled.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (StringUtils.isEmpty(v.getText().toString())) {
				ZhongYiApplication.getInstance().showToast("请输入店铺名称");
			} else {
				activity.searchByTypeName(v.getText().toString());
				handled = true;
			}
		}
		return handled;
	}

}
