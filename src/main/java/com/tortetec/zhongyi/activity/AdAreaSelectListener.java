/*
 * Maps a drop-down pick to the ad's target area: the position indexes both parallel arrays, so
 * names[position] goes into the activity's area text and values[position] into its request's
 * object_area.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.dialog.DropDownListener;

/**
 * 广告目标区域选择
 */
class AdAreaSelectListener implements DropDownListener {
    final AddADActivity activity;

    final String[] names;

    final int[] values;

    AdAreaSelectListener(AddADActivity activity, String[] names, int[] values) {
        this.activity = activity;
        this.names = names;
        this.values = values;
    }

    @Override
    public void onItemSelected(View view, int position) {
        // position must be a valid index into both names and values, so the two arrays need the
        // same length and order.
        activity.areaText.setText(names[position]);
        activity.adRequest.object_area = values[position];
    }
}
