/*
 * Told when a reply is submitted, and again with the server reply once the comment has been added.
 */
package com.tortetec.zhongyi.dialog;

import com.tortetec.zhongyi.entity.AddCommentReqEntity;
import com.tortetec.zhongyi.entity.AddCommentResEntity;

public interface ReplyListener{

    void onSubmit(AddCommentReqEntity request);

    void onCommentAdded(AddCommentResEntity response, AddCommentReqEntity request);
}
