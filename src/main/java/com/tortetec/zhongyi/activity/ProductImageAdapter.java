/*
 * Lists the product's images, one AdaptiveImageView per URL; tapping one opens a full-size viewer.
 * The count and items are read from activity.productInfo.img_urls on every call, so that list must
 * exist before the adapter is attached.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.view.AdaptiveImageView;

class ProductImageAdapter extends BaseAdapter {
    final ProductInfoActivity activity;

    ProductImageAdapter(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.productInfo.img_urls.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.productInfo.img_urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * New rows keep their image view in a ProductImageHolder tag, and recycled rows read it back.
     * The image and the click listener are set on every call, so a recycled row never keeps the
     * URL of its previous position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductImageHolder holder = null;
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.product_info_item_layout, null);
            holder = new ProductImageHolder(activity);
            holder.picView = (AdaptiveImageView) convertView.findViewById(R.id.aiv_product_pic);
            convertView.setTag(holder);
        } else {
            holder = (ProductImageHolder) convertView.getTag();
        }
        String url = activity.productInfo.img_urls.get(position);
        activity.imageLoader.displayImage(holder.picView, url, null);
        holder.picView.setOnClickListener(new ProductImageClickListener(this, url));
        return convertView;
    }
}
