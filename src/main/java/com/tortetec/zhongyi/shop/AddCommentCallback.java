/*
 * Connects a reply dialog to a CommentFragment so the user can answer one existing comment.
 * onSubmit tags the outgoing request with the fragment's object id and type and with the parent
 * comment's id. onCommentAdded turns the server's answer into a local comment and appends it to
 * fragment.comments, so the reply appears without reloading the list.
 */
package com.tortetec.zhongyi.shop;

import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.dialog.ReplyListener;
import com.tortetec.zhongyi.entity.AddCommentReqEntity;
import com.tortetec.zhongyi.entity.AddCommentResEntity;
import com.tortetec.zhongyi.entity.GetCommentResEntity;
import com.tortetec.zhongyi.entity.UserInfo;

class AddCommentCallback implements ReplyListener {
    final CommentFragment fragment;
    final GetCommentResEntity.Comment parentComment;

    AddCommentCallback(CommentFragment fragment, GetCommentResEntity.Comment comment) {
        this.fragment = fragment;
        this.parentComment = comment;
    }

    @Override
    public void onSubmit(AddCommentReqEntity entity) {
        entity.comment_object_id = fragment.commentObjectId;
        entity.comment_object_type = fragment.commentObjectType;
        entity.parent_id = parentComment.comment_id;
    }

    @Override
    public void onCommentAdded(AddCommentResEntity result, AddCommentReqEntity entity) {
        GetCommentResEntity.Comment comment = new GetCommentResEntity.Comment();
        comment.comment_id = result.comment_id;
        comment.comment_time = result.comment_time;
        comment.comment_content = entity.comment_content;
        // The current user's profile becomes the author; CommentFragment opens the reply dialog
        // only when a profile exists, so it is non-null here.
        comment.user_info = new UserInfo(ZhongYiApplication.getInstance()
                .getUserProfile());
        // The parent's id, time, content and author are copied into parent_info so the new row can
        // show which comment it answers.
        GetCommentResEntity.ParentInfo parent = new GetCommentResEntity.ParentInfo();
        parent.comment_id = parentComment.comment_id;
        parent.comment_time = parentComment.comment_time;
        parent.comment_content = parentComment.comment_content;
        parent.user_info = parentComment.user_info;

        comment.parent_info = parent;

        fragment.comments.add(comment);
        fragment.refreshList();
        // Selecting the new size, for example 6 after growing from 5, moves the list to its end,
        // where the reply was appended.
        fragment.listView.setSelection(fragment.comments.size());
    }
}
