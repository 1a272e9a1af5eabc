/*
 * Binds BulletinActivity's notice list to list rows that show title, date and content. Rows are
 * inflated once and then reused, with their text views cached in a BulletinViewHolder stored as
 * the row tag. BulletinItemClickListener later reads that tag to get a row's content.
 */
package com.tortetec.zhongyi.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.GetListMessageResEntity;
import com.tortetec.zhongyi.utils.DateUtils;

import java.util.ArrayList;

class BulletinAdapter extends BaseAdapter {

    final BulletinActivity activity;
    private Context context;
    /**
     * Backing list read on every getCount and bind; changes to it are shown only after
     * notifyDataSetChanged.
     */
    private ArrayList<GetListMessageResEntity.Notice> notices;

    public BulletinAdapter(BulletinActivity activity, Context context, ArrayList notices) {
        this.activity = activity;
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return this.notices.size();
    }

    @Override
    public Object getItem(int position) {
        return this.notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BulletinViewHolder holder;
        if (convertView == null) {
            holder = new BulletinViewHolder(this);
            // Only a new row is inflated and searched for its views; a recycled row brings its
            // holder through the tag, which saves the findViewById lookups on each bind.
            convertView = View.inflate(this.context, R.layout.list_message_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_message_title);
            holder.date = (TextView) convertView.findViewById(R.id.tv_message_date);
            holder.content = (TextView) convertView.findViewById(R.id.tv_message_content);
            convertView.setTag(holder);
        } else {
            holder = (BulletinViewHolder) convertView.getTag();
        }

        holder.title.setText(this.notices.get(position).message_title);
        // message_time is formatted by DateUtils with the pattern yyyy.MM.dd, giving year, month
        // and day joined by dots.
        holder.date.setText(DateUtils.formatDate(this.notices.get(position).message_time, "yyyy.MM.dd"));
        holder.content.setText(this.notices.get(position).message_content);
        return convertView;
    }
}
