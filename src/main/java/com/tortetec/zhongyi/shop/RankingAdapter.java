/*
 * Turns the fragment's ranking list into rows showing a crown or a numeric place, a portrait, the
 * gold total, the level and the nickname. rankings is the same list that RankingFragment holds, so
 * the callback's in-place updates appear after notifyDataSetChanged. Portraits load through the
 * fragment's imageLoader.
 */
package com.tortetec.zhongyi.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.RankingResEntity;

import java.util.ArrayList;

class RankingAdapter extends BaseAdapter {
    final RankingFragment fragment;
    public ArrayList<RankingResEntity.Data> rankings;
    public Context context;


    public RankingAdapter(RankingFragment fragment, ArrayList rankings, Context context) {
        this.fragment = fragment;
        this.rankings = rankings;
        this.context = context;
    }

    @Override
    public int getCount() {
        return rankings.size();
    }

    @Override
    public Object getItem(int position) {
        return rankings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id identifies a place in the current order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        RankingViewHolder holder;
        // A new row is inflated only when none is recycled; its looked-up views travel in the
        // row's tag as a RankingViewHolder.
        if (convertView == null) {
            view = View.inflate(context, R.layout.rank_item, null);
            holder = new RankingViewHolder(this);
            holder.crownView = (ImageView) view.findViewById(R.id.iv_rank_crown);
            holder.portraitView = (ImageView) view.findViewById(R.id.iv_portait);
            holder.levelView = (TextView) view.findViewById(R.id.tv_level);
            holder.accountView = (TextView) view.findViewById(R.id.tv_account);
            holder.rankView = (TextView) view.findViewById(R.id.tv_rank);
            holder.nameView = (TextView) view.findViewById(R.id.tv_username);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RankingViewHolder) view.getTag();
        }
        // Positions 0 to 2 show a crown drawable and hide the number. From position 3 on the
        // number shows, e.g. position 3 reads 4. Each branch sets both visibilities because a
        // recycled row may carry the other state.
        switch (position) {
            case 0:
                holder.crownView.setVisibility(View.VISIBLE);
                holder.rankView.setVisibility(View.GONE);
                holder.crownView.setBackgroundResource(R.drawable.number1_icon);
                break;
            case 1:
                holder.crownView.setVisibility(View.VISIBLE);
                holder.rankView.setVisibility(View.GONE);
                holder.crownView.setBackgroundResource(R.drawable.number2_icon);
                break;
            case 2:
                holder.crownView.setVisibility(View.VISIBLE);
                holder.rankView.setVisibility(View.GONE);
                holder.crownView.setBackgroundResource(R.drawable.number3_icon);
                break;
            default:
                holder.crownView.setVisibility(View.GONE);
                holder.rankView.setVisibility(View.VISIBLE);
                holder.rankView.setText(String.format("%s", position + 1));
                break;
        }
        RankingResEntity.Data item = rankings.get(position);
        // A null or empty head_pic sets the default portrait directly; otherwise the image is
        // loaded from that value, with the default drawable passed along.
        if (item.user_info.head_pic == null || item.user_info.head_pic.length() == 0) {
            holder.portraitView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.user_portrait));
        } else {
            fragment.imageLoader.displayImage(holder.portraitView, item.user_info.head_pic, R.drawable.user_portrait);
        }
        holder.accountView.setText(String.format("%s", item.total_gold));
        // level_number is a format string filled with the user's level.
        holder.levelView.setText(fragment.getString(R.string.level_number, item.user_info.level));
        holder.nameView.setText(item.user_info.nickname);
        return view;
    }

}
