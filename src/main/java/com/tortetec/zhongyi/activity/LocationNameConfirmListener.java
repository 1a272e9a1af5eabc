/*
 * Handles the confirm button of the place-naming dialog. An empty name keeps the dialog open with
 * an error on its input. Otherwise the name is stored with its coordinates in the screen's
 * selected location and shown in the city field.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.utils.StringUtils;

class LocationNameConfirmListener implements View.OnClickListener {

    final SetLocationActivity activity;
    final String prefix;
    final double latitude;
    final double longitude;

    LocationNameConfirmListener(SetLocationActivity activity, String prefix, double latitude, double longitude) {
        this.activity = activity;
        this.prefix = prefix;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onClick(View view) {
        String appendName = activity.confirmDialog.getInput().getText().toString();
        if (StringUtils.isEmpty(appendName)) {
            activity.confirmDialog.getInput().setError(activity.getString(R.string.setlocation_name_null_msg));
        } else {
            activity.confirmDialog.dismiss();
            // The prefix and the typed name are joined with no separator, so "North Gate" plus "2"
            // stores "North Gate2".
            activity.selectedPoi.address = prefix + appendName;
            activity.selectedPoi.latitude = latitude;
            activity.selectedPoi.longitude = longitude;
            activity.cityInput.setText(activity.selectedPoi.address);
        }
    }
}
