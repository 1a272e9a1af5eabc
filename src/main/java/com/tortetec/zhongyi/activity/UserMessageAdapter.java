/*
 * Binds the message screen's list to rows, reading the list, inflater, image loader and portrait
 * size from the activity on every call. Each row is inflated once, and its child views are cached
 * in a holder stored as the row tag, so a recycled row is rebound rather than rebuilt. Binding
 * fills the sender area first. It then branches on message_type to set the title, body and
 * subtitle and to decide which controls show. Last it sets the time and attaches new see source,
 * delete and reply listeners that carry the row's message.
 */
package com.tortetec.zhongyi.activity;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.UserMessageEntity;
import com.tortetec.zhongyi.utils.DateUtils;
import com.tortetec.zhongyi.utils.StringUtils;

class UserMessageAdapter extends BaseAdapter {

    /**
     * All state the adapter reads belongs to the activity, so edits to activity.messages show up
     * on the next notifyDataSetChanged.
     */
    final UserMessageActivity activity;

    UserMessageAdapter(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes when an earlier message is
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserMessageViewHolder holder;
        // A null convertView means no row is available to recycle, so the layout is inflated and
        // every child view is looked up once. Later binds of that row read the holder back from
        // its tag.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.user_message_item_layout, null);
            holder = new UserMessageViewHolder(activity);
            holder.logoImage = (ImageView) convertView.findViewById(R.id.iv_head);
            View frameLayout = convertView.findViewById(R.id.fl_head);
            // The avatar frame gets the activity's portrait width and height only when the row is
            // first created; recycled rows keep that size.
            ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
            params.width = activity.portraitWidth;
            params.height = activity.portraitHeight;
            frameLayout.setLayoutParams(params);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.levelText = (TextView) convertView.findViewById(R.id.tv_level);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.messageText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.parentLayout = convertView.findViewById(R.id.ll_parent);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_parent);
            holder.seeSourceText = (TextView) convertView.findViewById(R.id.tv_see_sourse);
            holder.deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.replyText = (TextView) convertView.findViewById(R.id.tv_reply);
            convertView.setTag(holder);
        } else {
            holder = (UserMessageViewHolder) convertView.getTag();
        }
        UserMessageEntity item = activity.messages.get(position);
        // With no acting user the row shows the default portrait and a blank name and level, so a
        // recycled row does not keep the previous sender.
        if (item.action_user == null) {
            holder.levelText.setText("");
            holder.levelText.setVisibility(View.GONE);
            holder.titleText.setText("");
            holder.logoImage.setImageResource(R.drawable.user_portrait);
        } else {
            holder.titleText.setText(item.action_user.nickname);
            // The level is shown as "Lv" followed by the number, so level 3 reads "Lv3".
            holder.levelText.setText("Lv" + item.action_user.level);
            holder.levelText.setVisibility(View.VISIBLE);
            // An empty head picture URL sets the default portrait directly. Otherwise the loader
            // fetches the URL with the same drawable as its fallback.
            if (StringUtils.isEmpty(item.action_user.head_pic)) {
                holder.logoImage.setImageResource(R.drawable.user_portrait);
            } else {
                activity.avatarLoader.displayImage(holder.logoImage, item.action_user.head_pic, R.drawable.user_portrait);
            }
        }
        // is_dispose only picks the reply button's label; whether the button shows is decided per
        // type below.
        if (item.is_dispose) {
            holder.replyText.setText(R.string.user_message_dispose_reply_btn);
        } else {
            holder.replyText.setText(R.string.reply);
        }
        // Rows are recycled, so every branch sets visibility explicitly. Types 11, 12 and 6 hide
        // the level, source block, see source and reply, and replace the title with a fixed
        // string.
        if (item.message_type == 11) {
            holder.levelText.setVisibility(View.GONE);
            holder.parentLayout.setVisibility(View.GONE);
            holder.seeSourceText.setVisibility(View.GONE);
            holder.replyText.setVisibility(View.GONE);
            holder.titleText.setText(R.string.push_message_withdrawals_success);
            holder.messageText.setText(item.message_content);
        } else if (item.message_type == 12) {
            holder.levelText.setVisibility(View.GONE);
            holder.parentLayout.setVisibility(View.GONE);
            holder.seeSourceText.setVisibility(View.GONE);
            holder.replyText.setVisibility(View.GONE);
            holder.titleText.setText(R.string.push_message_withdrawals_faild);
            holder.messageText.setText(item.message_content);
        } else if (item.message_type == 6) {
            holder.levelText.setVisibility(View.GONE);
            holder.parentLayout.setVisibility(View.GONE);
            holder.seeSourceText.setVisibility(View.GONE);
            holder.replyText.setVisibility(View.GONE);
            holder.titleText.setText(activity.getString(R.string.push_message_invite, item.action_user.nickname));
            holder.messageText.setText(activity.getString(R.string.push_message_invite_desc, item.message_content));
        } else if (item.message_type == 13) {
            // Types 13 and 14 hide the source block, see source and reply. They leave the title
            // and level badge as the sender step set them.
            holder.parentLayout.setVisibility(View.GONE);
            holder.seeSourceText.setVisibility(View.GONE);
            holder.replyText.setVisibility(View.GONE);
            holder.messageText.setText(activity.getString(R.string.push_message_user_ad_answer_reward_content, item.message_content));
        } else if (item.message_type == 14) {
            holder.parentLayout.setVisibility(View.GONE);
            holder.seeSourceText.setVisibility(View.GONE);
            holder.replyText.setVisibility(View.GONE);
            holder.messageText.setText(activity.getString(R.string.push_message_user_ad_share_reward_content, item.message_content));
        } else {
            // All remaining types first restore what the special types hid (level, source block,
            // see source) and hide reply. Only types 4 and 5 turn reply back on.
            holder.replyText.setVisibility(View.GONE);
            holder.levelText.setVisibility(View.VISIBLE);
            holder.parentLayout.setVisibility(View.VISIBLE);
            holder.seeSourceText.setVisibility(View.VISIBLE);

            // Types 2, 3 and 1 share the reward body text and differ only in the subtitle prefix:
            // ad, article or comment.
            if (item.message_type == 2) {
                holder.messageText.setText(activity.getString(R.string.push_message_reward, item.message_content));
                holder.subtitleText.setText(activity.getString(R.string.user_message_my_ad) + item.source_content);
            } else if (item.message_type == 3) {
                holder.messageText.setText(activity.getString(R.string.push_message_reward, item.message_content));
                holder.subtitleText.setText(activity.getString(R.string.user_message_my_article) + item.source_content);
            } else if (item.message_type == 1) {
                holder.messageText.setText(activity.getString(R.string.push_message_reward, item.message_content));
                holder.subtitleText.setText(activity.getString(R.string.user_message_my_comment) + item.source_content);
            } else if (item.message_type == 4) {
                // Type 4 allows replies, and its subtitle prefix comes from source_type: 1 for ad,
                // 2 for article, 3 for product.
                holder.replyText.setVisibility(View.VISIBLE);
                holder.messageText.setText(item.message_content);
                if (item.source_type == 1) {
                    holder.subtitleText.setText(activity.getString(R.string.user_message_my_ad) + item.source_content);
                } else if (item.source_type == 2) {
                    holder.subtitleText.setText(activity.getString(R.string.user_message_my_article) + item.source_content);
                } else if (item.source_type == 3) {
                    holder.subtitleText.setText(activity.getString(R.string.user_message_my_product) + item.source_content);
                }
            } else if (item.message_type == 5) {
                // Type 5 offers a reply unless source_type is 3.
                if (item.source_type != 3) {
                    holder.replyText.setVisibility(View.VISIBLE);
                }
                holder.messageText.setText(item.message_content);
                holder.subtitleText.setText(activity.getString(R.string.user_message_my_comment) + item.source_content);
            } else if (item.message_type == 7) {
                // 新广告
                String adTitle = StringUtils.toColoredHtml(item.message_content, activity.getResources().getColor(R.color.sgin_blue_color));
                // For types 7, 8 and 9 the title is wrapped as colored HTML, put into a format
                // string and parsed with Html.fromHtml, so it shows in blue inside plain text.
                String text = activity.getString(R.string.push_message_new_ad, adTitle);
                holder.messageText.setText(Html.fromHtml(text));
                holder.subtitleText.setText(item.source_content);
            } else if (item.message_type == 8) {
                // 新资讯
                String adTitle = StringUtils.toColoredHtml(item.message_content, activity.getResources().getColor(R.color.sgin_blue_color));
                String text = activity.getString(R.string.push_message_new_article, adTitle);
                holder.messageText.setText(Html.fromHtml(text));
                holder.subtitleText.setText(item.source_content);
            } else if (item.message_type == 9) {
                // 新产品
                String adTitle = StringUtils.toColoredHtml(item.message_content, activity.getResources().getColor(R.color.sgin_blue_color));
                String text = activity.getString(R.string.push_message_new_product, adTitle);
                holder.messageText.setText(Html.fromHtml(text));
                holder.subtitleText.setText(item.source_content);
            } else if (item.message_type == 10) {
                // 广告奖励
                holder.levelText.setVisibility(View.GONE);
                // Type 10 hides the level and replaces the title with a reward line naming the
                // acting user.
                holder.titleText.setText(activity.getString(R.string.push_message_ad_reward, item.action_user.nickname));
                holder.messageText.setText(activity.getString(R.string.push_message_ad_reward_desc, item.message_content));
                holder.subtitleText.setText(item.source_content);
            }
        }
        String createTime = DateUtils.formatDate(item.message_time, "yyyy-MM-dd HH:mm:ss");
        holder.timeText.setText(createTime);
        // New listeners are attached on every bind, so the buttons of a recycled row act on the
        // message it now shows, not the one it showed before.
        holder.seeSourceText.setOnClickListener(new UserMessageSeeSourceListener(this, item));
        holder.deleteText.setOnClickListener(new UserMessageDeleteListener(this, item));
        holder.replyText.setOnClickListener(new UserMessageReplyListener(this, item));
        return convertView;
    }
}
