/*
 * Opens an address input dialog whose message is the province and city chosen in the city dialog.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.dialog.InputDialog;

class SetLocationClickListener implements View.OnClickListener {

	final SetLocationActivity activity;
	
	SetLocationClickListener(SetLocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		final String province = activity.cityDialog.getSelectedProvince();
		final String city = activity.cityDialog.getSelectedCity();
		
		// The dialog is built once and reused. Its message, hint and buttons are set again on
		// every click, so the confirm button always carries the current selection. Dismissal on
		// click is turned off, and SetLocationConfirmClickListener closes the dialog itself only
		// for a non-empty address.
		if (activity.locationDialog == null) {
			activity.locationDialog = new InputDialog(activity);
		}
		activity.locationDialog.setMessage(province + city);
		activity.locationDialog.getInput().setHint(R.string.add_shop_address_hint);
		activity.locationDialog.setLeftButton(activity.getString(R.string.cancel_btn), null);
		activity.locationDialog.setRightButton(activity.getString(R.string.ok_btn), new SetLocationConfirmClickListener(this, province, city));
		activity.locationDialog.setDismissOnClick(false);
		activity.locationDialog.show();
	}

}
