/*
 * Turns the activity's productList into list rows. Count, items and row data are read from that
 * field on every call, so replacing the list takes effect at the next redraw. Each row is inflated
 * once, and its child views are cached in a ProductViewHolder stored as the view's tag. Recycled
 * rows reuse that holder without new lookups. The activity supplies the inflater, image loader,
 * tag drawables and format strings used to fill each row.
 */
package com.tortetec.zhongyi.activity;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.ListDiscountProductResEntity.Product;
import com.tortetec.zhongyi.utils.DateUtils;

/**
 * The adapter of product list selling
 * 
 */
class ListDiscountProductAdapter extends BaseAdapter {

    /** The {@link ListDiscountProductActivity} */
    final ListDiscountProductActivity activity;

    /**
     * Create a {@link ListDiscountProductAdapter} with the specified
     * {@link ListDiscountProductActivity}
     * 
     * @param activity
     *            the {@link ListDiscountProductActivity}
     */
    ListDiscountProductAdapter(ListDiscountProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.productList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ProductViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once. Later calls with this view read the cached holder from the
        // tag.
        if (converView == null) {
            converView = activity.inflater.inflate(R.layout.new_product_item_layout, null);
            holder = new ProductViewHolder(activity);
            holder.productLogo = (ImageView) converView.findViewById(R.id.iv_product_logo);
            holder.productName = (TextView) converView.findViewById(R.id.tv_product_name);
            holder.productContent = (TextView) converView.findViewById(R.id.tv_product_content);
            holder.productTime = (TextView) converView.findViewById(R.id.tv_product_time);
            holder.originalPrice = (TextView) converView.findViewById(R.id.tv_product_originalprice);
            // The strike-through flag is set only when the row is created. Recycled rows keep it
            // because the cached TextView keeps its Paint.
            holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.discountPrice = (TextView) converView.findViewById(R.id.tv_product_discountprice);
            holder.salesCount = (TextView) converView.findViewById(R.id.tv_product_salescount);
            converView.setTag(holder);
        } else {
            holder = (ProductViewHolder) converView.getTag();
        }
        Product entity = activity.productList.get(position);
        String logoUrl = null;
        // When img_urls is null or empty, the logo value is taken from shop_info instead, so
        // shop_info must be non-null for such products. For example, an empty list never reads
        // element 0.
        if (entity.img_urls != null && entity.img_urls.size() != 0) {
            logoUrl = entity.img_urls.get(0);
        } else {
            logoUrl = entity.shop_info.shop_id;
        }
        activity.listImageLoader.displayImage(holder.productLogo, logoUrl, R.drawable.image_default);
        // Whole-shop discounts show the shop name with the coupon tag drawable, and single
        // products show the product name with the discount tag. setCompoundDrawables only draws
        // drawables whose bounds are already set.
        if (entity.full_shopdiscount) {
            holder.productName.setText(entity.shop_info.shop_name);
            holder.productName.setCompoundDrawables(null, null, activity.couponTag, null);
        } else {
            holder.productName.setText(entity.product_name);
            holder.productName.setCompoundDrawables(null, null, activity.discountTag, null);
        }
        holder.productContent.setText(entity.product_introduction);
        // An end_time of zero or less counts as having no deadline and shows the permanent text. A
        // positive value is formatted as yyyy-MM-dd and placed into the deadline string.
        if (entity.end_time > 0) {
            String date = DateUtils.formatDate(entity.end_time, "yyyy-MM-dd");
            holder.productTime.setText(activity.getString(R.string.main_home_ad_deadline, date));
        } else {
            holder.productTime.setText(activity.getString(R.string.main_home_ad_deadline_permanent));
        }
        // Both prices use the same format resource, and the original price keeps the
        // strike-through set when the row was created.
        holder.originalPrice.setText(activity.getString(R.string.product_gold, entity.product_originalprice));
        holder.discountPrice.setText(activity.getString(R.string.product_gold, entity.product_discountprice));
        holder.salesCount.setText(activity.getString(R.string.product_salescount, entity.salescount));
        return converView;
    }
}
