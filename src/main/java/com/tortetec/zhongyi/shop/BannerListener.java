/*
 * Drives the ad banner of ShopAdFragment2: it moves the indicator dot on page change, draws each
 * banner item and routes taps. A banner item is either an Integer drawable id, used for the
 * built-in default banner, or a BanneryEntity from the server whose image URL is loaded through
 * the fragment's bannerLoader.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.widget.ImageView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.activity.LoadWebActivity;
import com.tortetec.zhongyi.api.GetProductInfoApi;
import com.tortetec.zhongyi.entity.BanneryEntity;
import com.tortetec.zhongyi.view.BannerGestureListener;

class BannerListener implements BannerGestureListener {
    final ShopAdFragment2 owner;

    BannerListener(ShopAdFragment2 owner){
        this.owner = owner;
    }

    @Override
    public void onPageChanged(int sum, int page) {
        // 小圆点
        owner.indicator.setSeletion(page);
    }

    @Override
    public void displayImage(ImageView imageView, Object object) {
        // 将object转换处理
        if (object instanceof Integer) {
            // 把对象强转为Integer
            imageView.setImageResource(((Integer) object).intValue());

        } else if(object instanceof BanneryEntity) {
            BanneryEntity bannery = (BanneryEntity) object;
            // 用图片设置
            owner.bannerLoader.displayImage(imageView, bannery.img_url,null);
        }
    }

    @Override
    public void onBannerClick(ImageView imageView, Object object) {
        // 默认banner
        if (object instanceof Integer) {
            // The built-in banner opens a fixed tutorial page in LoadWebActivity, titled with the
            // tutorial title string.
            Intent intent = new Intent(owner.getActivity(), LoadWebActivity.class);
            intent.putExtra("exta_string_title", owner.getString(R.string.novice_tutorial_user_title));
            intent.putExtra("exta_string_url",
                    "http://tutorial.example/novice");
            owner.startActivity(intent);

        } else if(object instanceof BanneryEntity) {
            // 来源：1：URL； 2: 活动（暂时忽略）； 3：商品id
            BanneryEntity bannery = (BanneryEntity) object;
            // For source_type 1, source is treated as a web address and opened with the app name
            // as the title.
            if (bannery.source_type == 1) {
                Intent intent = new Intent(owner.getActivity(), LoadWebActivity.class);
                intent.putExtra("exta_string_title", owner.getString(R.string.app_name));
                intent.putExtra("exta_string_url", bannery.source);
                owner.startActivity(intent);
            } else if (bannery.source_type == 2) {

            } else if (bannery.source_type == 3) {
                // 商品id
                String id = bannery.source;
                // For source_type 3, source is treated as a product id; the product is fetched,
                // and productListener opens it once the response arrives.
                GetProductInfoApi api = new GetProductInfoApi(owner.productListener);
                api.setProductId(id);
                owner.requestManager.add(api);
            }
        }
    }
}
