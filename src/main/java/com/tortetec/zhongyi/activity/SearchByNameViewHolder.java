/*
 * Holds the logo, name and address views of one search-by-name row, kept as the row's tag for
 * reuse.
 */
package com.tortetec.zhongyi.activity;

import android.widget.ImageView;
import android.widget.TextView;

class SearchByNameViewHolder {
	
	final SearchByNameActivity activity;
	
	SearchByNameViewHolder(SearchByNameActivity activity) {
		this.activity = activity;
	}
	
    public ImageView logo;
    public TextView shopName;
    public TextView shopAddress;

}
