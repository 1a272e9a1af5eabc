/*
 * Links the main screen's banner to the activity by moving the indicator on page change, drawing
 * each item and routing clicks by item type. An Integer item is a drawable resource: it is shown
 * directly and opens a fixed tutorial page. For a BanneryEntity, source_type picks the click
 * action: 1 opens entity.source in LoadWebActivity, 3 requests product details through the
 * activity's requester, and other values do nothing. Items of any other type are ignored.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.GetProductInfoApi;
import com.tortetec.zhongyi.entity.BanneryEntity;
import com.tortetec.zhongyi.view.BannerGestureListener;

/**
 * The listener of the banner in {@link MainActivity}
 * 
 */
class MainBannerListener implements BannerGestureListener {

    /** The {@link MainActivity} */
    final MainActivity activity;

    /**
     * Create a {@link MainBannerListener} with the specified {@link MainActivity}
     * 
     * @param activity
     *            the {@link MainActivity}
     */
    MainBannerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int count, int position) {
        activity.indicator.setSeletion(position);
    }

    @Override
    public void displayImage(ImageView view, Object info) {
        if (info instanceof Integer) {
            view.setImageResource((Integer) info);
        } else if (info instanceof BanneryEntity) {
            BanneryEntity entity = (BanneryEntity) info;
            // Remote banners load through the activity's shared banner image loader with a null
            // placeholder.
            activity.bannerImageLoader.displayImage(view, entity.img_url, null);
        }
    }

    @Override
    public void onBannerClick(ImageView view, Object info) {
        if (info instanceof Integer) {
            Intent intent = new Intent(activity, LoadWebActivity.class);
            intent.putExtra("exta_string_title", activity.getString(R.string.novice_tutorial_user_title));
            String url = "http://mp.weixin.qq.com/s?__biz=MzI3MDEzMzQzNg==&mid=402809539&idx=1&sn=1ce049600a7287f283c2f25d46fcf410#rd";
            intent.putExtra("exta_string_url", url);
            activity.startActivity(intent);
        } else if (info instanceof BanneryEntity) {
            BanneryEntity entity = (BanneryEntity) info;
            if (entity.source_type == 1) {
                Intent intent = new Intent(activity, LoadWebActivity.class);
                intent.putExtra("exta_string_title", activity.getString(R.string.app_name));
                intent.putExtra("exta_string_url", entity.source);
                activity.startActivity(intent);
            } else {
                if (entity.source_type == 2) {
                    // No action for source type 2
                } else if (entity.source_type == 3) {
                    String productId = entity.source;
                    // No screen is opened here. The request result goes to the activity's
                    // productInfoCallback, which decides what to show.
                    GetProductInfoApi api = new GetProductInfoApi(activity.productInfoCallback);
                    api.setProductId(productId);
                    activity.requester.add(api);
                }
            }
        }
    }
}
