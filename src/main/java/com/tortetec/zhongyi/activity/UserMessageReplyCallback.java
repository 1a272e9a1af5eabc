/*
 * Prepares and follows up a reply to one message. onSubmit aims the outgoing comment at the
 * message's source and links it to the message and the action being answered. onCommentAdded marks
 * the message handled and redraws the list, which switches the row's reply label.
 */
package com.tortetec.zhongyi.activity;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.StatusCodes;
import com.tortetec.zhongyi.dialog.ReplyListener;
import com.tortetec.zhongyi.entity.AddCommentReqEntity;
import com.tortetec.zhongyi.entity.AddCommentResEntity;
import com.tortetec.zhongyi.entity.UserMessageEntity;

class UserMessageReplyCallback implements ReplyListener {

    final UserMessageActivity activity;
    final UserMessageEntity entity;


    UserMessageReplyCallback(UserMessageActivity activity, UserMessageEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onSubmit(AddCommentReqEntity request) {
        request.comment_object_id = entity.source_id;
        // source_type 1, 2 and 3 map to the ad, article and product comment types. Any other value
        // leaves comment_object_type as the request already had it.
        if (entity.source_type == 1) {
            request.comment_object_type = StatusCodes.commentAd;
        } else if (entity.source_type == 2) {
            request.comment_object_type = StatusCodes.commentArticle;
        } else if (entity.source_type == 3) {
            request.comment_object_type = StatusCodes.commentProduct;
        }
        // The message's action_id becomes the comment's parent, and its message_id is sent with
        // the request.
        request.parent_id = entity.action_id;
        request.messageid = entity.message_id;
    }

    @Override
    public void onCommentAdded(AddCommentResEntity result, AddCommentReqEntity request) {
        ZhongYiApplication.getInstance().showToastResource(R.string.user_message_reply_success);
        // Changes the message object held in the activity's list, so the redraw shows the handled
        // label without reloading.
        entity.is_dispose = true;
        activity.adapter.notifyDataSetChanged();
    }
}
