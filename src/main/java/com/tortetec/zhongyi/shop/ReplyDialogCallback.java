/*
 * Links the reply dialog to the article's comment list: before sending it stamps the request with
 * the fragment's comment target, and after the server accepts it appends a local copy and scrolls
 * to it.
 */
package com.tortetec.zhongyi.shop;

import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.dialog.ReplyListener;
import com.tortetec.zhongyi.entity.AddCommentReqEntity;
import com.tortetec.zhongyi.entity.AddCommentResEntity;
import com.tortetec.zhongyi.entity.GetCommentResEntity;
import com.tortetec.zhongyi.entity.UserInfo;

class ReplyDialogCallback implements ReplyListener {
    final ReplyClickListener listener;

    ReplyDialogCallback(ReplyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubmit(AddCommentReqEntity entity) {
        entity.comment_object_id = listener.fragment.commentObjectId;
        entity.comment_object_type = listener.fragment.commentObjectType;
    }

    @Override
    public void onCommentAdded(AddCommentResEntity response, AddCommentReqEntity entity) {
        // Built from the server's id and time, the text just sent and the current profile, so the
        // list updates without reloading.
        GetCommentResEntity.Comment comment = new GetCommentResEntity.Comment();
        comment.comment_id = response.comment_id;
        comment.comment_time = response.comment_time;
        comment.comment_content = entity.comment_content;
        comment.user_info = new UserInfo(ZhongYiApplication.getInstance().getUserProfile());
        listener.fragment.comments.add(comment);
        listener.fragment.refreshList();
        // The article header sits at position 0, so position comments.size() is the newest
        // comment; e.g. 3 comments occupy positions 1 to 3.
        listener.fragment.listView.setSelection(listener.fragment.comments.size());
    }
}
