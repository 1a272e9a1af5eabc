/*
 * Handles the ad-detail response for AdInfoActivity. A successful result goes to the activity for
 * display. A failed status shows a toast chosen by that status and closes the screen. A network
 * error posts the activity's delayedTask on its handler after two seconds, unless the activity is
 * already finishing.
 */
package com.tortetec.zhongyi.activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetAdDetailResEntity;

/**
 * The callback of get ad detail info
 * 
 */
class AdInfoCallback implements ResponseListener<GetAdDetailResEntity> {

    /** The {@link AdInfoActivity} */
    final AdInfoActivity activity;

    /**
     * Create a {@link AdInfoCallback} with the specified {@link AdInfoActivity}
     * 
     * @param activity
     *            the {@link AdInfoActivity}
     */
    AdInfoCallback(AdInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParsed(GetAdDetailResEntity resEntity) {
    }

    @Override
    public void onSuccess(GetAdDetailResEntity resEntity) {
        if (resEntity.isSuccess()) {
            activity.showAdDetail(resEntity);
        } else {
            // The status strings are compared constant-first, so a null status falls through to
            // the generic detail-error toast instead of throwing.
            if ("not_exits".equals(resEntity.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.user_message_ad_not_exits);
                activity.finish();
            } else {
                if ("parameter_error".equals(resEntity.status)) {
                    ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
                } else {
                    ZhongYiApplication.getInstance().showToastResource(R.string.ad_info_get_detail_error);
                }
            }
            activity.finish();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Skipping the post while finishing keeps the delayed task from being queued for a screen
        // that is closing.
        if (!activity.isFinishing()) {
            activity.handler.postDelayed(activity.delayedTask, 2000L);
        }
    }

}
