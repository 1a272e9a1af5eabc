/*
 * Maps a drop-down pick to the ad's target sex: the position indexes both parallel arrays, so
 * names[position] goes into the activity's sex text and values[position] into its request's
 * object_sex.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.dialog.DropDownListener;

/**
 * 广告目标性别选择
 */
class AdSexSelectListener implements DropDownListener {
    final AddADActivity activity;

    final String[] names;

    final int[] values;

    AdSexSelectListener(AddADActivity activity, String[] names, int[] values) {
        this.activity = activity;
        this.names = names;
        this.values = values;
    }


    @Override
    public void onItemSelected(View view, int position) {
        activity.sexText.setText(names[position]);
        activity.adRequest.object_sex = values[position];
    }
}
