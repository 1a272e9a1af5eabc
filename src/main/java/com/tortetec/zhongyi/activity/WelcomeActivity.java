/*
 * Splash screen that checks the network, gets a location and user profile in a background task,
 * and then enters the app. With no network, a dialog that cannot be cancelled offers the network
 * settings and nothing else starts. Otherwise WelcomeLoadTask runs with a LocationHelper.
 * updateLocation and refreshUserProfile block the calling thread: one waits up to 5000 ms for a
 * fix, and the other executes a profile request and reads its response directly. enterHome shows
 * the guide fragment in place or opens the main screen and finishes. The back key is ignored.
 */
package com.tortetec.zhongyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.GetUserProfileApi;
import com.tortetec.zhongyi.entity.GetUserProfileResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.holder.CrashUploader;
import com.tortetec.zhongyi.holder.LocationHelper;
import com.tortetec.zhongyi.model.LocationInfo;
import com.tortetec.zhongyi.network.RequestExecutor;
import com.tortetec.zhongyi.shop.GuideFragment;
import com.tortetec.zhongyi.storage.AppPreferences;
import com.tortetec.zhongyi.storage.UserPreferences;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.utils.BackgroundTask;
import com.tortetec.zhongyi.utils.DateUtils;
import com.tortetec.zhongyi.utils.LogUtils;
import com.tortetec.zhongyi.utils.NetworkUtils;
import com.tortetec.zhongyi.utils.StringUtils;

import java.io.File;

public class WelcomeActivity extends BaseActivity {

    private LocationHelper locationHelper;
    /**
     * onActivityResult handles only results that come back with this request code.
     */
    private final int locationRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        // 网络未打开
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNetworkDialog();
            // Returning here leaves locationHelper null and never starts the task.
            return;
        }
        locationHelper = new LocationHelper(ZhongYiApplication.getInstance());
        locationTask.execute(new Void[] { null, null });
    }

    // 处理已保存的bug日志文件
    final void uploadCrashLog() {
        String path = ZhongYiApplication.getInstance().getBugLogPath();
        if (StringUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            CrashUploader.upload(file);
        }
    }

    @Override
    protected boolean shouldAnimateFinish() {
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every launch from this screen uses the no-move animation for both enter and exit.
        this.overridePendingTransition(R.anim.no_move_animation, R.anim.no_move_animation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }

    BackgroundTask<Void, Void, LocationInfo> locationTask = new WelcomeLoadTask(this);

    // 定位成功时保存当前位置
    final void updateLocation() {
        // Only a GPS or network fix is stored; a null result or any other type leaves the saved
        // location unchanged.
        BDLocation bdLocation = locationHelper.requestLocation(5000L);
        if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation)) {
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.user_latitude = bdLocation.getLatitude();
            locationInfo.user_longitude = bdLocation.getLongitude();
            locationInfo.address = bdLocation.getAddrStr();
            // Stamped with the device clock when the fix is accepted.
            locationInfo.time = System.currentTimeMillis();
            ZhongYiApplication.getInstance().setLocationInfo(locationInfo);
        }
    }

    void refreshUserProfile(UserProfile profile) {
        if (profile != null) {
            UserPreferences prefs = new UserPreferences(ZhongYiApplication.getInstance());
            long oldTime = prefs.getUpdateProfileTime();
            // The profile is refreshed at most once per day: when DateUtils.getDay gives the same
            // value for the saved time and now, nothing is sent.
            if (DateUtils.getDay(oldTime) == DateUtils.getDay(System.currentTimeMillis())) {
                return;
            }
            try {
                RequestExecutor excutor = new RequestExecutor();
                // No listener is needed because the response is read straight from execute.
                GetUserProfileApi request = new GetUserProfileApi(null);
                com.android.volley.Response<?> result = excutor.execute(request);
                if (result == null || result.result == null) {
                    return;
                }
                // A token error clears the stored profile. On success, the fetched profile keeps
                // the old appPassword and replaces the stored one. The timestamp is saved only on
                // success, so any other outcome retries on the next launch.
                if (((GetUserProfileResEntity) result.result).isTokenError()) {
                    ZhongYiApplication.getInstance().clearUserProfile();
                } else if (((GetUserProfileResEntity) result.result).isSuccess()) {
                    ((GetUserProfileResEntity) result.result).profile.appPassword = profile.appPassword;
                    ZhongYiApplication.getInstance().setUserProfile(((GetUserProfileResEntity) result.result).profile);
                    prefs.setUpdateProfileTime(System.currentTimeMillis());
                }
            } catch (Exception e) {
                // Failures are only logged, so the splash flow continues without a fresh profile.
                LogUtils.logError(e.getMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == locationRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                LocationInfo locationInfo = (LocationInfo) data.getSerializableExtra("setlocation_result");
                ZhongYiApplication.getInstance().setLocationInfo(locationInfo);
                enterHome();
            } else {
                // Any non-OK result shows the location dialog again, so the user stays here until
                // a location is set.
                showLocationDialog();
            }
        }
    }

    final void enterHome() {
        AppPreferences pref = new AppPreferences(this);
        // The guide replaces the content inside this activity, which stays open; with no guide
        // due, MainActivity opens and the splash closes.
        if (pref.isShowGuide()) {
            ((ViewGroup) findViewById(R.id.ll_content)).removeAllViews();
            fragmentNavigator.replaceFragment(R.id.ll_content, new GuideFragment(), false);
        } else {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }
    }

    private void showNetworkDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setMessage(R.string.network_close_msg);
        dialog.setLeftButton(getString(R.string.open_network), new OpenNetworkSettingsListener(this));
        // It cannot be cancelled, and its only button leads to the network settings.
        dialog.setCancelable(false);
        dialog.show();
    }

    final void showLocationDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setMessage(R.string.not_location_msg);
        dialog.setCancelable(false);
        // Also cannot be cancelled: the user must either open the location settings or pick a
        // location by hand.
        dialog.setLeftButton(getString(R.string.open_gps), new OpenLocationSettingsListener(this));
        dialog.setRightButton(getString(R.string.set_location), new SetLocationClickListener2(this));
        dialog.show();
    }

}
