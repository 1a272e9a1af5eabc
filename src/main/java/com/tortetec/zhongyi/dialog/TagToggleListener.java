/*
 * Expands or collapses one group's tag cloud when its title is tapped and flips the arrow to
 * match: up while the tags are visible, down while they are hidden.
 */
package com.tortetec.zhongyi.dialog;

import android.view.View;
import android.widget.ImageView;

import com.tortetec.zhongyi.R;

import me.next.tagview.TagCloudView;

class TagToggleListener implements View.OnClickListener {
	final ShopTypeDialog parent;
	final TagCloudView tagCloudView;
	final ImageView arrowView;

	TagToggleListener(ShopTypeDialog parent, TagCloudView tagCloudView, ImageView arrowView){
		this.parent = parent;
		this.tagCloudView = tagCloudView;
		this.arrowView = arrowView;
	}
	
	@Override
	public void onClick(View v) {
		// Any state other than VISIBLE, whether GONE or INVISIBLE, counts as collapsed, so the
		// next tap expands the cloud.
		if (tagCloudView.getVisibility() == View.VISIBLE) {
			tagCloudView.setVisibility(View.GONE);
			arrowView.setImageResource(R.drawable.arrow_down_icon);
		}else{
			tagCloudView.setVisibility(View.VISIBLE);
			arrowView.setImageResource(R.drawable.arrow_up_icon);
		}
	}
}
