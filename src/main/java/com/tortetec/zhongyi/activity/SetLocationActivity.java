/*
 * Lets the user pick a location. After reading the Baidu API key from the manifest, onCreate
 * embeds a map with a pin image fixed at its center and opens the city picker dialog. The picker's
 * OK listener, the map status listener installed by showPoi, the background lookup runnable and
 * the confirm listener are all built with this activity. showPoi, reverseGeocode and
 * showConfirmDialog are package-visible for use alongside those helpers. reverseGeocode looks up
 * the map center off the UI thread behind a progress dialog. The top-right OK button returns the
 * chosen point as a LocationInfo under "setlocation_result" with RESULT_OK, while back and a
 * missing API key both give RESULT_CANCELED.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatus.Builder;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.dialog.CityPickerDialog;
import com.tortetec.zhongyi.dialog.DropDownPopup;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.model.LocationInfo;
import com.tortetec.zhongyi.utils.BackgroundTask;
import com.tortetec.zhongyi.utils.StringUtils;

import java.util.List;

/**
 * <p>
 * 设置位置页面
 * <ul>
 * <li>使用{@link com.tortetec.zhongyi.dialog.CityPickerDialog CityPickerDialog}选择省/市/区.</li>
 * <li>用户可以拖动地图来指定具体位置.</li>
 * </ul>
 */
public class SetLocationActivity extends BaseActivity
{
    /**
     * 执行位置搜索的关键字
     */
    EditText cityInput;
    /** 选择城市弹出框 */
    CityPickerDialog cityDialog;
    InputDialog locationDialog;
    DropDownPopup tipDialog;
    /** 位置查询对话框 */
    LineProgressDialog progressDialog;
    /** 确认位置的对话框 */
    InputDialog confirmDialog;
    /** 当前选择的位置 */
    LocationCandidate selectedPoi;
    /** 百度地图的key */
    String apiKey;
    /** 搜索的地址及其省市 */
    String locationAddress;
    String locationName;

    /** 搜索范围 */
    private final int searchRadius = 10000;
    /** 百度地图手机端sdk提供的view */
    private MapView mapView = null;

    /**
     * 位置搜索任务
     */
    BackgroundTask<String, Void, List<LocationCandidate>> searchTask = new LocationSearchTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        initLayoutWithTopBar(R.layout.set_location_layout);
        
        // Tapping the city field reopens the picker through onViewClicked.
        cityInput = (EditText) findClickableView(R.id.et_city);

        // Any failure here, including a missing meta-data bundle, leaves apiKey null.
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            apiKey = info.metaData.getString("com.baidu.lbsapi.API_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or absent key ends the screen with RESULT_CANCELED.
        if (StringUtils.isEmpty(apiKey)) {
            setResult(RESULT_CANCELED);

            finish();
        }

        setTitle(R.string.set_location_title);

        topRightButton.setText(R.string.ok_btn);
        topRightButton.setVisibility(View.VISIBLE);
        topRightButton.setBackgroundResource(R.drawable.write_btn_selector);

        // Rotation, zoom and scale controls are off; dragging is left on because the map center is
        // the chosen point.
        BaiduMapOptions mapOption = new BaiduMapOptions();
        mapOption.zoomControlsEnabled(false);
        mapOption.rotateGesturesEnabled(false);
        mapOption.scaleControlEnabled(false);
        mapView = new MapView(this, mapOption);
        RelativeLayout rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        rlContent.addView(mapView);
        // The pin image is centered over the map with bottom padding equal to its own height, so
        // the image's bottom edge sits on the exact center. Example: a 40px drawable makes an 80px
        // view centered on the map, with the image in its top 40px ending on the center line.
        ImageView imageView = new ImageView(this);
        Drawable d = this.getResources().getDrawable(R.drawable.current_position);
        imageView.setImageDrawable(d);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setPadding(0, 0, 0, d.getIntrinsicHeight());
        rlContent.addView(imageView, lp);

        // The picker opens at once, and its OK listener carries the flow onward.
        showCityDialog();

    }

    private void showCityDialog() {

        // The dialog is built once and gets the default province only then, so later openings
        // reuse the same instance.
        if (cityDialog == null) {
            cityDialog = new CityPickerDialog(this, false);
            cityDialog.setSelection("四川省", null, null);
        }

        cityDialog.setCancelable(true);
        cityDialog.setLeftButton(getString(R.string.cancel_btn), null);
        // Buttons are set again on every show; the right one gets a listener bound to this
        // activity.
        cityDialog.setRightButton(getString(R.string.ok_btn), new SetLocationClickListener(this));
        cityDialog.show();
    }

    /**
     * 只处理一个点击事件 - 显示用户选择省市
     */
    @Override
    protected void onViewClicked(View clicked)
    {
        switch (clicked.getId()) {
        case R.id.et_city:
            showCityDialog();
            break;

        default:
            break;
        }
    }

    /**
     * topbar点击事件 - 返回当前选择的位置
     */
    @Override
    protected void onTopRightClick()
    {
        // Nothing is chosen until showPoi has run, so OK only shows a prompt.
        if (selectedPoi == null) {
            ZhongYiApplication.getInstance().showToastResource(R.string.set_location_msg);
        } else {
            // Only latitude, longitude and address are copied into the result.
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.user_latitude = selectedPoi.latitude;
            locationInfo.user_longitude = selectedPoi.longitude;
            locationInfo.address = selectedPoi.address;

            Intent intent = new Intent();
            intent.putExtra("setlocation_result", locationInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 显示用户选择的地址, 在输入框显示地址, 地图移动到选择的位置.
     * 
     * @param poi2Show
     *            用户选择的定位候选
     */
    void showPoi(LocationCandidate poi2Show)
    {
        cityInput.setText(poi2Show.address);
        // Earlier overlays are cleared, and the candidate becomes the value OK will return.
        mapView.getMap().clear();
        selectedPoi = poi2Show;
        LatLng latLng = new LatLng(selectedPoi.latitude, selectedPoi.longitude);
        MapStatus mapStatus = new Builder().target(latLng).zoom(20f).build();
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        // The status-change listener is attached after the camera is set to the candidate at zoom
        // 20; each call installs a new listener object.
        mapView.getMap().setOnMapStatusChangeListener(new LocationMapStatusListener(this));
    }

    /**
     * 根据地图中心的经纬度查询位置信息
     * 
     * @param mapStatus
     *            地图状态对象
     */
    final void reverseGeocode(MapStatus mapStatus)
    {
        // The map's target is its center, which is where the pin image points.
        LatLng latLng = mapStatus.target;

        double lat = latLng.latitude;
        double lng = latLng.longitude;

        // One progress dialog is created lazily and reused for every lookup.
        if (progressDialog == null) {
            progressDialog = new LineProgressDialog(this);
        }

        progressDialog.show();

        // The lookup runs off the UI thread with the center coordinates.
        BackgroundTask.runInBackground(new LocationLookupRunnable(this, lat, lng));
    }

    /**
     * 显示位置确认框
     * 
     * @param address
     *            地点名称
     * @param fullAddress
     *            具体地点信息
     * @param lat
     *            纬度
     * @param lng
     *            经度
     */
    final void showConfirmDialog(String address, String fullAddress, double lat, double lng)
    {
        // The dialog is reused across lookups; a blank address shows nothing, so no confirmation
        // is offered for that point.
        if (confirmDialog == null) {
            confirmDialog = new InputDialog(this);
        }

        if (!StringUtils.isBlank(address)) {

            confirmDialog.setMessage(address);
            confirmDialog.setText(fullAddress);
            confirmDialog.setLeftButton(getString(R.string.cancel_btn), null);
            confirmDialog.setRightButton(getString(R.string.ok_btn), new LocationNameConfirmListener(this, address, lat,
                    lng));
            confirmDialog.setDismissOnClick(false);
            // Back presses and outside touches cannot cancel this dialog.
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        }
    }

    //生命周期相关代码
    @Override
    protected void onResume()
    {
        super.onResume();

        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy()
    {
        // The map is destroyed before the parent's teardown, and the field is nulled so the
        // lifecycle guards above skip it afterward.
        if (mapView != null) {
            mapView.onDestroy();
        }
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Back always reports RESULT_CANCELED before closing.
        setResult(RESULT_CANCELED);
        finish();
    }

}
