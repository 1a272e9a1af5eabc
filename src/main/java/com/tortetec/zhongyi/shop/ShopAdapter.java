/*
 * Adapter that gives AttentionShopFragment's list one row per entry in fragment.shops, read live,
 * so notifyDataSetChanged on the fragment shows list changes. Rows reuse views through
 * ShopViewHolder and wire each row's unfollow button to showCancelDialog.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.ShopInfo;

class ShopAdapter extends BaseAdapter {

    final AttentionShopFragment fragment;

    ShopAdapter(AttentionShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.shops.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; ids are not stable across removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = fragment.inflater.inflate(R.layout.list_attention_shop_item_layout, null);
            holder = new ShopViewHolder(fragment);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_attention_shop_logo);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_attention_shop_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_attention_shop_address);
            holder.cancelView = (TextView) convertView.findViewById(R.id.tv_cancel_follow);
            convertView.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }
        ShopInfo shop = fragment.shops.get(position);
        // image_default is the placeholder given to the loader for the logo.
        fragment.imageLoader.displayImage(holder.logoView, shop.shop_pic, R.drawable.image_default);
        holder.nameView.setText(shop.shop_name);
        holder.addressView.setText(shop.shop_address);
        // A new listener per bind, so a recycled row's button always targets the shop now shown in
        // it.
        holder.cancelView.setOnClickListener(new ShopCancelClickListener(this, shop));
        return convertView;
    }
}
