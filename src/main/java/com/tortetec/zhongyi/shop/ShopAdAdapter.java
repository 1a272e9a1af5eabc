/*
 * Feeds a list view with one row per ad in the owning fragment's ads list. Each row is inflated
 * once, and its text views are cached in a holder stored as the view's tag, so recycled rows reuse
 * that holder. The per-ad display text comes from the fragment's adDisplays map, keyed by ad_id.
 * That map is filled here on demand whenever the response listener has not already built an entry.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.ListUserShopAdResEntity.AD;

class ShopAdAdapter extends BaseAdapter {
    final ShopAdFragment fragment;

    ShopAdAdapter(ShopAdFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public int getCount() {
        // Reads the fragment's list directly, so the adapter holds no copy of its own.
        return fragment.ads.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id does not stay with an ad when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopAdViewHolder holder;
        if (convertView == null) {
            convertView = fragment.inflater.inflate(R.layout.shop_ad_item_layout, null);
            holder = new ShopAdViewHolder(fragment);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_shop_ad_time);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_shop_ad_statu);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_shop_ad_content);
            holder.taskInfoView = (TextView) convertView.findViewById(R.id.tv_shop_ad_task_info);
            holder.shareInfoView = (TextView) convertView.findViewById(R.id.tv_shop_ad_share_info);
            holder.browseCountView = (TextView) convertView.findViewById(R.id.tv_shop_ad_browse_count);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.tv_shop_ad_comment_count);
            convertView.setTag(holder);
        } else {
            // Recycled row: reuse the holder that was set as the tag when the row was first
            // inflated.
            holder = (ShopAdViewHolder) convertView.getTag();
        }
        AD ad = fragment.ads.get(position);
        ShopAdDisplay display = fragment.adDisplays.get(ad.ad_id);
        // Cache miss: build the display once and store it, so later scrolls skip the date and HTML
        // formatting.
        if (display == null) {
            display = new ShopAdDisplay(fragment, ad);
            fragment.adDisplays.put(ad.ad_id, display);
        }
        holder.statusView.setText(display.statusText);
        holder.contentView.setText(ad.ad_content);
        holder.taskInfoView.setText(display.taskInfo);
        holder.shareInfoView.setText(display.shareInfo);
        holder.browseCountView.setText(String
                .valueOf(ad.ad_browse_count));
        holder.commentCountView.setText(String.valueOf(ad.comment_count));
        // Fills the deadline string with the formatted start and end dates. The end is "?" when
        // the ad has no end time.
        holder.timeView.setText(fragment.getString(R.string.ad_time_deadline, display.startDate,
                display.endDate));
        return convertView;
    }

}
