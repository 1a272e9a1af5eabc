/*
 * Handles the main-screen data response by passing each non-null part (banners, ads, products) to
 * the activity, and toasts when the status reports failure. On a network error it posts
 * retryRunnable on the activity's handler after two seconds, so the request is tried again after a
 * delay.
 */
package com.tortetec.zhongyi.activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetMainDatResEntity;

/**
 * The callback of get main data
 * 
 */
class MainDataCallback implements ResponseListener<GetMainDatResEntity> {

    /** The {@link MainActivity} */
    final MainActivity activity;

    /**
     * Create a {@link MainDataCallback} with the specified {@link MainActivity}
     * 
     * @param activity
     *            the {@link MainActivity}
     */
    MainDataCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParsed(GetMainDatResEntity entity) {
    }

    @Override
    public void onSuccess(GetMainDatResEntity entity) {
        if (entity.isSuccess()) {
            if (entity.banners != null) {
                // Banners are appended, not replaced, so every successful response adds to the
                // list already held. The indicator is then reset to the new total with selection
                // 0; for example, 3 held plus 2 received gives a count of 5.
                activity.banners.addAll(entity.banners);
                if (activity.indicator != null) {
                    activity.indicator.setCount(activity.banners.size(), 0);
                }
            }
            if (entity.ads != null) {
                activity.showAds(entity.ads);
            }
            if (entity.products != null) {
                activity.showProducts(entity.products);
            }
        } else {
            if ("parameter_error".equals(entity.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
            } else {
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        // A network error shows no toast here, unlike a failed status; the delayed retry is the
        // only reaction.
        activity.handler.postDelayed(activity.retryRunnable, 2000L);
    }

}
