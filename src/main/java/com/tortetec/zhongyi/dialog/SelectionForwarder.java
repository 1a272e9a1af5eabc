/*
 * Passes the newly selected item's text to the owner's loadCities, so the owner reloads its cities
 * for that choice.
 */
package com.tortetec.zhongyi.dialog;

import com.tortetec.zhongyi.view.WheelItemListener;

class SelectionForwarder implements WheelItemListener {
	final CityPickerDialog owner;
	
	SelectionForwarder(CityPickerDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onItemChanged(int idx, String item) {
		owner.loadCities(item);
	}
}
