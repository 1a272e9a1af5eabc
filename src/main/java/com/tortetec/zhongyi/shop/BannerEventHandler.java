/*
 * Bridges the banner carousel to ProductListFragment: it draws each banner item, keeps the dot
 * indicator on the current page, and turns taps into navigation or a product lookup. Items come
 * from the fragment's bannerItems list, which mixes a drawable resource id (the local banner) with
 * BanneryEntity objects from the server. Every method here branches on that type and ignores
 * anything else.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.widget.ImageView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.activity.LoadWebActivity;
import com.tortetec.zhongyi.api.GetProductInfoApi;
import com.tortetec.zhongyi.entity.BanneryEntity;
import com.tortetec.zhongyi.view.BannerGestureListener;

/**
 * Feeds the banner carousel: draws each item and handles taps, which arrive through
 * onBannerClick.
 */
class BannerEventHandler implements BannerGestureListener {
    /**
     * Shared host whose indicator, banner image loader, request manager and product-info callback
     * are used by the methods here.
     */
    final ProductListFragment fragment;

    BannerEventHandler(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageChanged(int size, int index) {
        // Only the index is passed on; the indicator's count is set elsewhere, whenever the item
        // list changes.
        fragment.bannerIndicator.setSeletion(index);
    }

    @Override
    public void displayImage(ImageView imageView, Object resource) {
        // resource may be:
        // 1.ResourceId
        // 2.BanneryEntity
        if (resource instanceof Integer) {
            imageView.setImageResource((Integer) resource);
        } else if (resource instanceof BanneryEntity) {
            BanneryEntity bannery = (BanneryEntity) resource;
            fragment.bannerLoader.displayImage(imageView, bannery.img_url, null);
        }
    }

    @Override
    public void onBannerClick(ImageView imageView, Object resource) {
        if (resource instanceof Integer) {
            Intent intent = new Intent(fragment.getActivity(), LoadWebActivity.class);
            intent.putExtra("exta_string_title", fragment.getString(R.string.novice_tutorial_user_title));
            intent.putExtra("exta_string_url", "http://tutorial.example/novice");
            fragment.startActivity(intent);
        } else if (resource instanceof BanneryEntity) {
            BanneryEntity banner = (BanneryEntity) resource;
            // source_type 1 opens source as a web page and 2 does nothing. 3 treats source as a
            // product id and fetches that product. Any other value is ignored.
            if (banner.source_type == 1) {
                Intent intent = new Intent(fragment.getActivity(), LoadWebActivity.class);
                intent.putExtra("exta_string_title", fragment.getString(R.string.app_name));
                intent.putExtra("exta_string_url", banner.source);
                fragment.startActivity(intent);
            } else if (banner.source_type == 2) {
                // nothing to do for this banner type
            } else if (banner.source_type == 3) {
                String productId = banner.source;
                // The result goes to productInfoCallback, which opens the product page on success.
                GetProductInfoApi request = new GetProductInfoApi(fragment.productInfoCallback);
                request.setProductId(productId);
                fragment.requestManager.add(request);
            }
        }
    }
}
