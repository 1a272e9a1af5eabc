/*
 * When the city wheel changes, refills the area wheel from the owner's map keyed by city name and
 * resets its selection to the first entry.
 */
package com.tortetec.zhongyi.dialog;

import com.tortetec.zhongyi.view.WheelItemListener;

import java.util.List;

class CitySelectHandler implements WheelItemListener {
	final CityPickerDialog owner;

	CitySelectHandler(CityPickerDialog owner){
		this.owner = owner;
	}
	@Override
	public void onItemChanged(int idx, String item) {
		// The lookup uses the item text, so the wheel entries must match the map keys exactly.
		List<String> areas = owner.areasByCity.get(item);
		owner.areaWheel.setItems(areas);
		owner.areaWheel.setSeletion(0);
	}
}
