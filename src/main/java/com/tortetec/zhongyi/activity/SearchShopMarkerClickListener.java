/*
 * Opens ShopAdActivity for a tapped map marker. It reads the ShopInfo stored in the marker's extra
 * bundle under "shopinfo" and passes it on as the "shop_info" extra.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.tortetec.zhongyi.entity.ShopInfo;

class SearchShopMarkerClickListener implements BaiduMap.OnMarkerClickListener {

	final SearchShopActivity activity;
	
	SearchShopMarkerClickListener(SearchShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		ShopInfo shopInfo = (ShopInfo) marker.getExtraInfo().get("shopinfo");
		Intent intent = new Intent(activity, ShopAdActivity.class);
		intent.putExtra("shop_info", shopInfo);
		activity.startActivity(intent);
		return false;
	}

}
