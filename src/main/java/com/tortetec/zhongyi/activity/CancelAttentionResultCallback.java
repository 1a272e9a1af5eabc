/*
 * Applies an unfollow reply for ArticleInfoActivity. A successful reply removes the article's
 * author from the signed-in profile's followed users and broadcasts event_cancel_attention. It
 * also shows a toast with the author's name and switches the top-right button back to the follow
 * label. Both steps read the author from the activity's article when the reply arrives.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.CancelAttentionResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.storage.UserPreferences;

/**
 * Handles the unfollow reply: onParsed updates the stored profile, onSuccess updates the screen.
 */
class CancelAttentionResultCallback implements ResponseListener {
	final ArticleInfoActivity activity;
	
	CancelAttentionResultCallback(ArticleInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object responseObject) {
		this.handleResult((CancelAttentionResEntity) responseObject);
	}
	
	@Override
	public void onParsed(Object responseObject) {
		this.handleSuccess((CancelAttentionResEntity) responseObject);
	}
	
	public void handleSuccess(CancelAttentionResEntity responseEntity) {
		if(responseEntity.isSuccess()) {
			UserProfile userProfile = ZhongYiApplication.getInstance().getUserProfile();
			// The author id is read from the activity's article at reply time, so that article
			// must still be the one the request targeted.
			userProfile.cancelAttentionUser(this.activity.article.user_info.user_id);
			
			// The profile is saved before event_cancel_attention goes out, so receivers find the
			// stored copy already updated.
			UserPreferences preferences = new UserPreferences(ZhongYiApplication.getInstance());
			preferences.saveProfile(userProfile);
			EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.event_cancel_attention");
		}
	}
	
	public void handleResult(CancelAttentionResEntity responseEntity) {
		this.activity.loadingDialog.dismiss();
		if(responseEntity.isSuccess()) {
			// A null nickname falls back to the anonymous label, so the success toast always has a
			// name to format.
			String name = this.activity.article.user_info.nickname == null ? this.activity.getString(R.string.anonymous) : this.activity.article.user_info.nickname;
			ZhongYiApplication.getInstance().showToast(this.activity.getString(R.string.cancle_attention_success, name));
			this.activity.topRightButton.setText(R.string.attention);
		} else if(responseEntity.isTokenError()) {
			ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
			this.activity.startActivity(new Intent(this.activity, SignActivity.class));
		} else if("not_exits".equals(responseEntity.status)) {
			ZhongYiApplication.getInstance().showToastResource(R.string.article_not_exits);
		} else if("parameter_error".equals(responseEntity.status)) {
			ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);;
		} else {
			ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
		}
	}
	
	/**
	 * A network failure closes the dialog and shows the network message; the profile is left
	 * unchanged.
	 */
	@Override
	public void onError(VolleyError error) {
		this.activity.loadingDialog.dismiss();
		ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);;
	}
}
