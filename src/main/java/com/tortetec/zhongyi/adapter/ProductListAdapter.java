/*
 * Binds ProductAndShopEntity items to new_product_item_layout rows, reusing rows through a
 * ProductViewHolder kept in the view tag. Each row shows the first product image, a name with a
 * coupon or discount tag drawable, intro text, a deadline, a struck-through original price, the
 * discounted price and the sales count. The two tag drawables are loaded once in the constructor
 * and shared by all rows.
 */
package com.tortetec.zhongyi.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.ProductAndShopEntity;
import com.tortetec.zhongyi.utils.DateUtils;
import com.tortetec.zhongyi.utils.ImageLoader;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ProductAndShopEntity> products;
    private ImageLoader imageLoader;

    /**
     * Shared by every row, and their bounds are fixed once below.
     */
    private Drawable discountTag;
    private Drawable couponTag;

    public ProductListAdapter(Context context, ImageLoader imageLoader, List<ProductAndShopEntity> products) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.products = products;
        inflater = LayoutInflater.from(context);

        discountTag = context.getResources().getDrawable(R.drawable.tag_hui);
        // 这一步必须要做,否则不会显示.
        discountTag.setBounds(0, 0, discountTag.getIntrinsicWidth(), discountTag.getIntrinsicHeight());

        couponTag = context.getResources().getDrawable(R.drawable.tag_quan);
        couponTag.setBounds(0, 0, couponTag.getIntrinsicWidth(), couponTag.getIntrinsicHeight());
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are just list positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_product_item_layout, null);
            holder = new ProductViewHolder(this);
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_product_logo);
            holder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.content = (TextView) convertView.findViewById(R.id.tv_product_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_product_time);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.tv_product_originalprice);
            // The strike-through flag is set on this row's paint once at inflation and stays on
            // when the row is recycled.
            holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
            holder.discountPrice = (TextView) convertView.findViewById(R.id.tv_product_discountprice);
            holder.salesCount = (TextView) convertView.findViewById(R.id.tv_product_salescount);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        ProductAndShopEntity info = products.get(position);

        // With no image URLs, shop_info.shop_id is passed to the loader in place of a URL.
        if (info.img_urls == null || info.img_urls.size() == 0) {
            imageLoader.displayImage(holder.logo, info.shop_info.shop_id, R.drawable.image_default);
        } else {
            imageLoader.displayImage(holder.logo, info.img_urls.get(0), R.drawable.image_default);
        }
        // Shop-wide discount rows show the shop name with the coupon tag, and other rows show the
        // product name with the discount tag. Both branches set the drawable, replacing whatever a
        // recycled row had.
        if (info.full_shopdiscount) {
            holder.productName.setText(info.shop_info.shop_name);
            holder.productName.setCompoundDrawables(null, null, couponTag, null);
        } else {
            holder.productName.setText(info.product_name);
            holder.productName.setCompoundDrawables(null, null, discountTag, null);
        }

        String deadLine;
        // Same rule as the ad list, where an end_time of 0 or less shows the permanent text.
        if (info.end_time > 0) {
            String timeStr = DateUtils.formatDate(info.end_time, "yyyy-MM-dd");
            deadLine = context.getString(R.string.main_home_ad_deadline, timeStr);
        } else {
            deadLine = context.getString(R.string.main_home_ad_deadline_permanent);
        }
        holder.time.setText(deadLine);
        holder.content.setText(info.product_introduction);

        // The prices and sales count are inserted into format resources, so their types must match
        // those resources' placeholders.
        holder.originalPrice.setText(context.getString(R.string.product_gold, info.product_originalprice));
        holder.discountPrice.setText(context.getString(R.string.product_gold, info.product_discountprice));
        holder.salesCount.setText(context.getString(R.string.product_salescount, info.salescount));

        return convertView;
    }

}
