/*
 * Adapter that gives AttentionUserFragment's list one row per entry in fragment.users, read live.
 * It sizes each avatar frame to the portrait drawable and wires each row's unfollow button to
 * showCancelDialog.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.UserInfo;

class UserAdapter extends BaseAdapter {

    final AttentionUserFragment fragment;

    UserAdapter(AttentionUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.users.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder views and the avatar frame size are set only on inflation; recycled rows reuse
        // the tag.
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2(fragment);
            convertView = fragment.inflater.inflate(R.layout.list_attention_user_item_layout, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_head);
            // The frame is fixed at headWidth × headHeight, e.g. 96×96, so every avatar takes the
            // same space whatever image loads.
            View head = convertView.findViewById(R.id.fl_head);
            ViewGroup.LayoutParams params = head.getLayoutParams();
            params.width = fragment.headWidth;
            params.height = fragment.headHeight;
            head.setLayoutParams(params);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_username);
            holder.cancelView = (TextView) convertView.findViewById(R.id.tv_attention_user_cancel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        UserInfo user = fragment.users.get(position);
        // An empty head_pic goes straight to the portrait resource without the loader; any other
        // value, including null, goes to imageLoader with the same placeholder.
        if ("".equals(user.head_pic)) {
            holder.avatar.setImageResource(R.drawable.user_portrait);
        } else {
            fragment.imageLoader.displayImage(holder.avatar, user.head_pic, R.drawable.user_portrait);
        }
        holder.nameText.setText(user.nickname);
        // A new listener per bind, so a recycled row's button targets the user now shown.
        holder.cancelView.setOnClickListener(new UserCancelClickListener(this, user));
        return convertView;
    }
}
