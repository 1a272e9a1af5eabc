/*
 * Completes an add-comment request for AddCommentActivity. One path builds a
 * GetCommentResEntity.Comment from the reply and the activity's commentRequest, stores it with
 * CommentCache.addPending and posts an add_comment action. The other closes the loading dialog and
 * reports the status. commentRequest is read on both paths, so it must still describe the sent
 * comment when the reply arrives.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.constant.StatusCodes;
import com.tortetec.zhongyi.entity.AddCommentResEntity;
import com.tortetec.zhongyi.entity.GetCommentResEntity;
import com.tortetec.zhongyi.entity.UserInfo;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.holder.CommentCache;

/**
 * Handles the add-comment reply: onParsed caches the new comment, onSuccess updates the screen.
 */
class AddCommentResultCallback implements ResponseListener{
	final AddCommentActivity activity;
	
	AddCommentResultCallback(AddCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object responseObject) {
		this.handleResult((AddCommentResEntity) responseObject);
	}
	
	@Override
	public void onParsed(Object responseObject) {
		this.handleSuccess((AddCommentResEntity) responseObject);
	}
	
	/**
	 * Comment id, time and pictures come from the reply, and the text comes from what was sent. A
	 * reply that is not a success produces no cached comment and no event.
	 */
	public void handleSuccess(AddCommentResEntity responseEntity) {
		if(responseEntity.isSuccess()) {
			GetCommentResEntity.Comment comment = new GetCommentResEntity.Comment();
			comment.comment_id = responseEntity.comment_id;
			comment.comment_time = responseEntity.comment_time;
			comment.comment_content = this.activity.commentRequest.comment_content;
			// The reply's picture list is used as is, so pics stays null when the reply has none.
			comment.pics = responseEntity.pics;
			comment.user_info = new UserInfo();
			// The author details come from the signed-in profile read here; the UserInfo made just
			// above is replaced by this one.
			UserProfile userProfile = ZhongYiApplication.getInstance().getUserProfile();
			comment.user_info = new UserInfo(userProfile);
			
			// Caching happens before the add_comment action, so receivers of that action can
			// already read the comment.
			CommentCache.addPending(comment);
			EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.add_comment");
		}
	}
	
	/**
	 * After closing the dialog, maps the status to one toast. Success finishes the screen, and a
	 * token error also opens SignActivity. parameter_error gets its own message, and anything not
	 * listed shows the server error.
	 */
	public void handleResult(AddCommentResEntity responseEntity) {
		this.activity.loadingDialog.dismiss();
		if(responseEntity.isSuccess()) {
			ZhongYiApplication.getInstance().showToastResource(R.string.add_comment_success);
			this.activity.finish();
		} else if(responseEntity.isTokenError()) {
			ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
			this.activity.startActivity(new Intent(this.activity, SignActivity.class));
		} else if("parameter_error".equals(responseEntity.status)) {
			ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
		} else if("not_exits".equals(responseEntity.status)) {
			// For not_exits the message depends on what was commented on: ad, article or product.
			// A comment_object_type matching none of the three shows no toast at all.
			if(this.activity.commentRequest.comment_object_type == StatusCodes.commentAd) {
				ZhongYiApplication.getInstance().showToastResource(R.string.ad_not_exits);
			} else if(this.activity.commentRequest.comment_object_type == StatusCodes.commentArticle) {
				ZhongYiApplication.getInstance().showToastResource(R.string.article_not_exits);
			} else if(this.activity.commentRequest.comment_object_type == StatusCodes.commentProduct) {
				ZhongYiApplication.getInstance().showToastResource(R.string.product_comment_not_exits);
			}
		} else {
			ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
		}
	}
	
	/**
	 * A network failure closes the dialog and shows the network message, with no caching.
	 */
	@Override
	public void onError(VolleyError error) {
		this.activity.loadingDialog.dismiss();
		ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
	}
	
}
