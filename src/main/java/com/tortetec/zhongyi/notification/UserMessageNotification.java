/*
 * Turns a UserMessageEntity into a notification. message_type selects the title and text strings,
 * the message time becomes the timestamp, and a tap opens UserMessageActivity with the whole
 * message as the user_message extra. Types 1 to 14 are handled; any other type leaves the title
 * null and sets no text.
 */
package com.tortetec.zhongyi.notification;

import android.content.Context;
import android.content.Intent;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.activity.UserMessageActivity;
import com.tortetec.zhongyi.entity.UserMessageEntity;
import com.tortetec.zhongyi.utils.MathUtils;

public class UserMessageNotification extends BaseNotification {
    public UserMessageNotification(Context context, UserMessageEntity userMessage) {
        // The id comes from message_id, so a repeated message id reuses the same notification slot
        // and click request code.
        super(context, MathUtils.toInt(userMessage.message_id));
        String title = null;
        // Types 1, 2, 3, 4, 5, 6, 10, 13 and 14 read action_user.nickname, so action_user must not
        // be null for them. Types 1 to 3 share one format: the actor's nickname as the title and
        // message_content inside the reward string.
        if (userMessage.message_type == 2 || userMessage.message_type == 3 || userMessage.message_type == 1 ) {
            title = userMessage.action_user.nickname;
            builder.setContentText(context.getString(R.string.push_message_reward, userMessage.message_content));
        } else if (userMessage.message_type == 4 || userMessage.message_type == 5) {
            title = context.getString(R.string.push_message_comment, userMessage.action_user.nickname);
            builder.setContentText(userMessage.message_content);
        } else if (userMessage.message_type == 6) {
            title = context.getString(R.string.push_message_invite, userMessage.action_user.nickname);
            builder.setContentText(context.getString(R.string.push_message_invite_desc, userMessage.message_content));
        } else if (userMessage.message_type == 7) {
            title = context.getString(R.string.push_message_new_ad, userMessage.message_content);
            builder.setContentText(userMessage.source_content);
        } else if (userMessage.message_type == 8) {
            title = context.getString(R.string.push_message_new_article, userMessage.message_content);
            builder.setContentText(userMessage.source_content);
        } else if (userMessage.message_type == 9) {
            title = context.getString(R.string.push_message_new_product, userMessage.message_content);
            builder.setContentText(userMessage.source_content);
        } else if (userMessage.message_type == 10) {
            title = context.getString(R.string.push_message_ad_reward, userMessage.action_user.nickname);
            builder.setContentText(context.getString(R.string.push_message_ad_reward_desc, userMessage.message_content));
        } else if (userMessage.message_type == 11) {
            title = context.getString(R.string.push_message_withdrawals_success);
            builder.setContentText(userMessage.message_content);
        } else if (userMessage.message_type == 12) {
            title = context.getString(R.string.push_message_withdrawals_faild);
            builder.setContentText(userMessage.message_content);
        } else if (userMessage.message_type == 13) {
        	title = context.getString(R.string.push_message_user_ad_reward_title, userMessage.action_user.nickname);
            builder.setContentText(context.getString(R.string.push_message_user_ad_answer_reward_content, userMessage.message_content));
        } else if (userMessage.message_type == 14) {
        	title = context.getString(R.string.push_message_user_ad_reward_title, userMessage.action_user.nickname);
            builder.setContentText(context.getString(R.string.push_message_user_ad_share_reward_content, userMessage.message_content));
        }

        builder.setSmallIcon(R.drawable.notifaction_icon);
        builder.setTicker(context.getString(R.string.app_name));
        builder.setContentTitle(title);
        // setWhen takes epoch milliseconds, so message_time must use that unit.
        builder.setWhen(userMessage.message_time);

        Intent intent = new Intent(context, UserMessageActivity.class);
        // NEW_TASK lets the activity start from a context that is not an activity; CLEAR_TOP
        // closes any activities above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The message must be serializable or parcelable to travel as an extra.
        intent.putExtra("user_message", userMessage);
        setClickIntent(intent);
    }

}
