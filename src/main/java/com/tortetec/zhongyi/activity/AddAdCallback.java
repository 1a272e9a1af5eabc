/*
 * Handles the server reply to an add-ad request from AddADActivity. onParsed persists data: on
 * success it builds a local AD record from the activity's request plus the server-assigned id and
 * create time, queues it in AdCache, and copies gold, growth, level and active into the stored
 * user profile. onSuccess does the UI work: it dismisses the loading dialog and, by status,
 * broadcasts success and closes, opens sign-in, shows the lack-of-gold dialog, or shows an error
 * toast. onError dismisses the dialog and shows a network toast.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.AddAdResEntity;
import com.tortetec.zhongyi.entity.ListUserShopAdResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.holder.AdCache;
import com.tortetec.zhongyi.storage.UserPreferences;

/**
 * 添加广告处理
 */
class AddAdCallback implements ResponseListener {
    final AddADActivity activity;

    AddAdCallback(AddADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleAddAdResult((AddAdResEntity) response);
    }

    @Override
    public void onParsed(Object response) {
        saveAdAndProfile((AddAdResEntity) response);
    }

    public void saveAdAndProfile(AddAdResEntity responseEntity) {
        if (responseEntity.isSuccess()) {
            //保存新添加的广告
            if (!activity.isFinishing()) {
                ListUserShopAdResEntity.AD ad = new ListUserShopAdResEntity.AD();
                ad.ad_id = responseEntity.ad_id;

                ad.shop_id = activity.adRequest.shop_id;
                ad.ad_type = activity.adRequest.ad_type;
                ad.ad_create_time = responseEntity.ad_create_time;
                ad.start_time = activity.adRequest.ad_start_time;
                ad.end_time = activity.adRequest.ad_end_time;
                // Browse and comment counts start at zero for a new ad.
                ad.ad_browse_count = 0;
                ad.comment_count = 0;
                ad.ad_content = activity.adRequest.ad_content;
                // Remaining task and share counts start equal to their totals, since none have
                // been used yet.
                ad.ad_task_count = activity.adRequest.ad_task_total;
                ad.ad_task_total = activity.adRequest.ad_task_total;
                ad.ad_task_reward = activity.adRequest.ad_task_gold;
                ad.ad_share_count = activity.adRequest.ad_share_total;
                ad.ad_share_total = activity.adRequest.ad_share_total;
                ad.ad_share_reward = activity.adRequest.ad_share_gold;
                ad.status = 0;
                ad.object_sex = activity.adRequest.object_sex;
                ad.object_area = activity.adRequest.object_area;
                ad.object_min_age = activity.adRequest.object_min_age;
                ad.object_max_age = activity.adRequest.object_max_age;
                // The record goes to AdCache as pending rather than being sent anywhere else here.
                AdCache.addPending(ad);
            }

            //保存本地缓存
            ZhongYiApplication app = ZhongYiApplication.getInstance();
            // The application's profile takes the server's bind_gold, growth, level and active
            // values and is then saved through UserPreferences; other fields are left as they
            // were.
            UserProfile userProfile = app.getUserProfile();
            userProfile.bind_gold = responseEntity.bind_gold;
            userProfile.growth = responseEntity.growth;
            userProfile.level = responseEntity.level;
            userProfile.active = responseEntity.active;
            UserPreferences userPreferences = new UserPreferences(app);
            userPreferences.saveProfile(userProfile);
        }
    }

    /**
     * Statuses are checked in a fixed order: success, token error, then the named status strings,
     * with any other status falling back to a server-error toast. Nothing is shown while the
     * activity is finishing.
     */
    public void handleAddAdResult(AddAdResEntity responseEntity) {
        if (!activity.isFinishing()) {
            activity.loadingDialog.dismiss();
            if (responseEntity.isSuccess()) {
                //操作成功,发送广告添加成功通知
                EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.add_ad_success");

                ZhongYiApplication.getInstance().showToastResource(R.string.add_ad_success_msg);
                activity.finish();
            } else if (responseEntity.isTokenError()) {
                ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
                // A token error opens the sign-in screen without finishing this one.
                activity.startActivity(new Intent(activity, SignActivity.class));
            } else if ("parameter_error".equals(responseEntity.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
            } else if ("permission_error".equals(responseEntity.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.permission_error);
            } else if ("gold_lack".equals(responseEntity.status)) {
                // For gold_lack the needed amount comes from computeNeedGold on the activity, not
                // from the reply.
                activity.showLackGoldDialog(activity.computeNeedGold());
            } else if ("password_error".equals(responseEntity.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.user_validation_password_error);
            } else {
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        //网络异常
        activity.loadingDialog.dismiss();
        ZhongYiApplication.getInstance().showToastResource(R.string.add_ad_network_error);
    }
}
