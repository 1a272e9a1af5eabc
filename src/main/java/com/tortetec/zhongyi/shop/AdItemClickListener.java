/*
 * Opens the detail screen for an ad tapped in ShopAdFragment's list. The tapped AD is wrapped
 * together with the fragment's shopInfo into an AdInfo, which is passed as a serializable extra.
 * Type 1 ads tapped by the shop's own owner go to AdQuestionSurveyInfoActivity, and every other
 * tap goes to AdInfoActivity.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.AdInfoActivity;
import com.tortetec.zhongyi.activity.AdQuestionSurveyInfoActivity;
import com.tortetec.zhongyi.entity.ListUserShopAdResEntity.AD;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.model.AdInfo;

class AdItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ShopAdFragment shopFragment;

    AdItemClickListener(ShopAdFragment target) {
        shopFragment = target;
    }

    @Override
    public synchronized void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AD ad = (AD) parent.getAdapter().getItem(position);
        // Built before the branch, so both target screens receive the same AdInfo under the same
        // extra key.
        final AdInfo openInfo = new AdInfo(ad, shopFragment.shopInfo);
        // 问吧和问卷调查查看详情的方式不同
        if (ad.ad_type == 1) {
            UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
            // The owner test needs a signed-in profile whose user_id matches the shop's user_id.
            // With no profile, the tap falls through to the ordinary detail screen.
            if (profile != null && profile.user_id.equals(shopFragment.shopInfo.user_id)) {
                Intent intent = new Intent(shopFragment.getActivity(),
                        AdQuestionSurveyInfoActivity.class);
                intent.putExtra("serializable_extra_adinfo", openInfo);
                shopFragment.startActivity(intent);
                return;
            }
        }
        Intent intent = new Intent(shopFragment.getActivity(), AdInfoActivity.class);
        intent.putExtra("serializable_extra_adinfo", openInfo);
        shopFragment.startActivity(intent);
    }

}
