/*
 * Binds a list of AdEntity items to main_home_item rows, reusing rows through an AdViewHolder
 * stored as the view tag. Each row shows the shop logo and name, ad text, browse and comment
 * counts, a deadline, the gold reward still open to the current user and a status icon for
 * unfinished share or answer steps. Reward and status read the logged-in profile from
 * ZhongYiApplication on every bind, so a rebind reflects profile changes.
 */
package com.tortetec.zhongyi.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.entity.AdEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.DateUtils;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.utils.StringUtils;

import java.util.List;

/**
 * 广告Adapter
 */
public class AdListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<AdEntity> ads;
    protected ImageLoader imageLoader;

    public AdListAdapter(Context context, ImageLoader imageLoader, List<AdEntity> ads) {
        this.ads = ads;
        this.context = context;
        this.imageLoader = imageLoader;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public Object getItem(int position) {
        return ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are just list positions, not ad IDs.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdViewHolder holder;
        // Child views are looked up once per inflated row and cached in the holder, and recycled
        // rows reuse them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.main_home_item, null);
            holder = new AdViewHolder(this);


            holder.shopLogo = (ImageView) convertView.findViewById(R.id.iv_shop_logo);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.adDescription = (TextView) convertView.findViewById(R.id.tv_ad_desc);
            holder.browseCount = (TextView) convertView.findViewById(R.id.tv_ad_browse_count);
            holder.commentCount = (TextView) convertView.findViewById(R.id.tv_ad_comment_count);
            holder.time = (TextView) convertView.findViewById(R.id.tv_ad_time);
            holder.taskReward = (TextView) convertView.findViewById(R.id.tv_ad_task_reward);

            convertView.setTag(holder);
        } else {
            holder = (AdViewHolder) convertView.getTag();
        }

        AdEntity info = ads.get(position);
        String deadLine;
        // An end_time of 0 or less means the ad has no deadline.
        if (info.end_time > 0) {
            String timeStr = DateUtils.formatDate(info.end_time, "yyyy-MM-dd");
            deadLine = context.getString(R.string.main_home_ad_deadline, timeStr);
        } else {
            deadLine = context.getString(R.string.main_home_ad_deadline_permanent);
        }
        holder.time.setText(deadLine);
        imageLoader.displayImage(holder.shopLogo, info.shop_info.shop_pic, R.drawable.image_default);

        holder.shopName.setText(info.shop_info.shop_name);
        holder.adDescription.setText(info.ad_content);
        holder.browseCount.setText("" + info.ad_browse_count);
        holder.commentCount.setText("" + info.comment_count);
        int goldColor = context.getResources().getColor(R.color.shop_ad_gload_color);
        float totalReward = 0;

        UserProfile userProfile = ZhongYiApplication.getInstance().getUserProfile();
        // A logged-out user sees the full sum of both rewards, unscaled.
        if (null == userProfile) {
            totalReward = info.ad_share_reward + info.ad_task_reward;
        } else {
            // A reward counts only if the ad has slots for it and this user has not finished it.
            // For example, task 5 and share 3 with the task done gives 3 before level scaling.
            if (info.ad_task_count > 0 && !userProfile.isCompleteTask(info.ad_id)) {
                totalReward += info.ad_task_reward;
            }
            if (info.ad_share_count > 0 && !userProfile.isCompleteShare(info.ad_id)) {
                totalReward += info.ad_share_reward;
            }
            // 按照会员等级比例计算
            totalReward = CommonUtils.scaleForLevel(userProfile.level, totalReward);
        }
        // String.valueOf on a float always keeps a decimal, so 8 shows as 8.0.
        String text = StringUtils.toColoredHtml(String.valueOf(totalReward), goldColor);

        // The colored number is inserted into a resource string and parsed as HTML so the color
        // applies.
        holder.taskReward.setText(Html.fromHtml(context.getString(R.string.main_home_reward_gold, text)));

        // 连个奖项至少有其一
        if (null != userProfile && userProfile.user_id.equals(info.shop_info.user_id)) {
            holder.statusIcon.setVisibility(View.GONE);
        } else if (info.ad_share_reward > 0 || info.ad_task_reward > 0) {
            boolean shareFinish = false;
            boolean taskFinish = false;

            // A reward of 0 counts as already finished, so only a positive reward can leave a step
            // open. A logged-out user has every positive step open.
            if (info.ad_share_reward > 0) {
                shareFinish = userProfile != null ? userProfile.isCompleteShare(info.ad_id) : false;
            } else {// 不需要分享
                shareFinish = true;
            }
            if (info.ad_task_reward > 0) {
                taskFinish = userProfile != null ? userProfile.isCompleteTask(info.ad_id) : false;
            } else {// 不需要回答
                taskFinish = true;
            }

            holder.statusIcon.setVisibility(View.VISIBLE);
            // Share is checked before answer, so when both are open the non-share icon wins.
            if (shareFinish && taskFinish) {
                holder.statusIcon.setImageResource(R.drawable.done_tag);
            } else if (!shareFinish) {
                holder.statusIcon.setImageResource(R.drawable.non_share_tag);
            } else {
                holder.statusIcon.setImageResource(R.drawable.non_answer_tag);
            }
        } else {
            // Visibility is set in every branch because a recycled row keeps the previous ad's
            // state.
            holder.statusIcon.setVisibility(View.GONE);
        }

        return convertView;
    }
}
