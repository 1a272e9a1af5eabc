/*
 * Confirms the address dialog. An empty address marks the input with an error and keeps the dialog
 * open. Otherwise the location name becomes province plus city, the dialog closes, and searchTask
 * runs with province, city and address.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.R;

class SetLocationConfirmClickListener implements View.OnClickListener {

	final SetLocationClickListener parent;
	final String province;
	final String city;
	
	SetLocationConfirmClickListener(SetLocationClickListener parent, String province, String city) {
		this.parent = parent;
		this.province = province;
		this.city = city;
	}
	
	@Override
	public void onClick(View v) {
		parent.activity.locationAddress = parent.activity.locationDialog.getText();
		// isEmpty checks the untrimmed text, so an address of only spaces passes.
		if (parent.activity.locationAddress.isEmpty()) {
			parent.activity.locationDialog.getInput().setError(parent.activity.getString(R.string.setlocation_address_null_msg));
		} else {
			parent.activity.locationName = province + city;
			parent.activity.locationDialog.dismiss();
			parent.activity.searchTask.execute(new String[] { province, city, parent.activity.locationAddress });
		}
	}

}
