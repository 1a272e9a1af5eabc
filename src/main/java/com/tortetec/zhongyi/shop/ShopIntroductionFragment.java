/*
 * Shows a shop's address, phone, introduction and a fixed map marker at its coordinates. The map
 * view is created once in onCreate and moved into each newly inflated layout, and the fragment's
 * resume, pause and destroy calls are passed on to it. Tapping the address opens a geo intent, and
 * tapping the phone opens the dialer. The marker icon is loaded lazily and recycled in onDestroy.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ShopInfo;
import com.tortetec.zhongyi.utils.StringUtils;

public class ShopIntroductionFragment extends BaseFragment {

	public static ShopIntroductionFragment newInstance(ShopInfo shopInfo) {
		ShopIntroductionFragment fragment = new ShopIntroductionFragment();
		Bundle mArgs = new Bundle();
		mArgs.putSerializable("shopinfo", shopInfo);
		fragment.setArguments(mArgs);
		return fragment;
	}

	private TextView addressView, phoneView, introView;

	private ShopInfo shopInfo;
	private TextureMapView mapView;
	private BitmapDescriptor bubbleIcon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shopInfo = (ShopInfo) getArguments().getSerializable("shopinfo");
		// Zoom and scale controls and the rotate and scroll gestures are turned off, so the map
		// stays centred on the shop.
		BaiduMapOptions options = new BaiduMapOptions();
		options.zoomControlsEnabled(false);
		options.scaleControlEnabled(false);
		options.rotateGesturesEnabled(false);
		options.scrollGesturesEnabled(false);
		mapView = new TextureMapView(getActivity(), options);
	}

	/**
	 * Loads the icon once. If loading throws an Error, the field stays null and the marker falls
	 * back to the default icon.
	 */
	private BitmapDescriptor getBubbleIcon() {
		if (bubbleIcon == null) {
			try {
				bubbleIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_bubble_icon);
			} catch (Error e) {
				bubbleIcon = null;
			}
		}
		return bubbleIcon;
	}

	@Override
	protected void loadArguments() {
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		View contentView = inflater.inflate(R.layout.shop_introduction_layout, null);
		ViewGroup mapLayout = (ViewGroup) contentView.findViewById(R.id.ll_map);
		mapLayout.removeAllViews();
		// The map view outlives the view hierarchy, so it is detached from any old parent first;
		// addView throws if the child still has a parent.
		if (mapView.getParent() instanceof ViewGroup) {
			((ViewGroup) mapView.getParent()).removeView(mapView);
		}
		mapLayout.addView(mapView);
		addressView = (TextView) findClickableView(contentView, R.id.tv_shop_address);
		phoneView = (TextView) findClickableView(contentView, R.id.tv_shop_phone);
		introView = (TextView) contentView.findViewById(R.id.tv_shop_introdution);
		return contentView;
	}

	@Override
	protected void initViews(View contentView, Bundle savedInstanceState) {
		addressView.setText(shopInfo.shop_address);
		phoneView.setText(shopInfo.shop_tel);
		introView.setText(shopInfo.shop_introduction);

		LatLng point = new LatLng(shopInfo.shop_latitude, shopInfo.shop_longitude);
		// Centres on the shop at zoom level 18.
		MapStatus mapStatus = new MapStatus.Builder().target(point).zoom(18.0F).build();
		mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
		MarkerOptions overlay = null;
		// getBubbleIcon is called first so that bubbleIcon is loaded before it is passed to the
		// marker.
		if (getBubbleIcon() != null) {
			overlay = new MarkerOptions().position(point).icon(bubbleIcon).draggable(false);
		} else {
			overlay = new MarkerOptions().position(point).draggable(false);
		}
		mapView.getMap().addOverlay(overlay);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.tv_shop_address: {
			try {
				// Builds "geo:lat,lng,address" with hyphens removed, e.g. 31.2, 121.5 and "A-B"
				// give "geo:31.2,121.5,AB". A failure such as no app handling the intent shows the
				// no_map toast.
				Uri uri = Uri.parse("geo:" + shopInfo.shop_latitude + "," + shopInfo.shop_longitude + "," + shopInfo.shop_address.replaceAll("-", ""));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				getActivity().startActivity(intent);
			} catch (Exception ex) {
				ZhongYiApplication.getInstance().showToastResource(R.string.no_map);
			}
			break;
		}
		case R.id.tv_shop_phone: {
			// The number is read back from the view and trimmed, and nothing happens if it is
			// empty.
			String phone = phoneView.getText().toString().trim();
			if (!StringUtils.isEmpty(phone)) {
				Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);
			}
			break;
		}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// These null checks guard calls that depend on onCreate having created the map view.
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}

		if (bubbleIcon != null) {
			bubbleIcon.recycle();
		}
	}
}
