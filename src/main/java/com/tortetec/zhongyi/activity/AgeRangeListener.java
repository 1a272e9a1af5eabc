/*
 * Applies a picked age-range entry to the activity's text view and ad request. The labels and
 * ranges arrays are parallel and are indexed by the selected position.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.dialog.DropDownListener;

class AgeRangeListener implements DropDownListener {
	final String[] labels, ranges;
	final AddADActivity activity;

	AgeRangeListener(AddADActivity activity, String[] items, String[] ranges) {
		this.activity = activity;
		this.labels = items;
		this.ranges = ranges;
	}

	@Override
	public void onItemSelected(View view, int position) {
		activity.ageText.setText(labels[position]);
		// An empty entry sets both ages to 0. "18-30" gives a minimum of 18 and a maximum of 30,
		// and "60" gives a minimum of 60 with a maximum of 0. Each part must be numeric or
		// Integer.valueOf throws.
		if (ranges[position].length() > 0) {
			// range is written as "min-max" or just "min"
			String[] range = ranges[position].split("-");
			activity.adRequest.object_min_age = Integer.valueOf(range[0]);
			if (range.length > 1) {
				activity.adRequest.object_max_age = Integer.valueOf(range[1]);
			} else {
				activity.adRequest.object_max_age = 0;
			}
		} else {
			activity.adRequest.object_min_age = 0;
			activity.adRequest.object_max_age = 0;
		}
	}
}
