/*
 * Turns the reply to an add-article request into a cached article and user feedback for
 * AddArticleActivity. onParsed calls handleSuccess and onSuccess calls handleResult. Both read the
 * activity's articleRequest and loadingDialog, so these must still hold the submitted article and
 * an open dialog when the reply arrives.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.AddArticleResEntity;
import com.tortetec.zhongyi.entity.ArticleInfo;
import com.tortetec.zhongyi.entity.UserInfo;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.holder.ArticleCache;

import java.util.ArrayList;

/**
 * Handles the add-article reply in two steps: onParsed updates the local cache, onSuccess
 * updates the screen.
 */
class AddArticleResultCallback implements ResponseListener {
	final AddArticleActivity activity;
	
	AddArticleResultCallback(AddArticleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object responseObject) {
		this.handleResult((AddArticleResEntity) responseObject);
	}
	
	@Override
	public void onParsed(Object responseObject) {
		this.handleSuccess((AddArticleResEntity) responseObject);
	}
	
	/**
	 * Builds the article from two sources: id, time and picture URLs come from the reply, while
	 * the anonymity flag and text come from the activity's articleRequest. A reply that is not a
	 * success leaves the cache and event bus untouched.
	 */
	public void handleSuccess(AddArticleResEntity responseEntity) {
		if(responseEntity.isSuccess()) {
			ArticleInfo article = new ArticleInfo();
			article.article_time = responseEntity.article_time;
			article.article_id = responseEntity.article_id;
			article.is_anonymous = this.activity.articleRequest.is_anonymous;
			article.article_content = this.activity.articleRequest.article_content;
			// The guard makes sure a list exists before addAll, so a reply with no pictures yields
			// an empty list rather than null.
			if(article.pics == null) {
				article.pics = new ArrayList<String>();
			}
			if(responseEntity.pics != null) {
				article.pics.addAll(responseEntity.pics);
			}
			// The author is a UserInfo built from the signed-in user's profile.
			article.user_info = new UserInfo(ZhongYiApplication.getInstance().getUserProfile());
			
			// The article is stored before the add_article action goes out, so anything reacting
			// to that action can already find it in ArticleCache.
			ArticleCache.addPending(article);
			EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.add_article");
		}
	}
	
	/**
	 * Closes the loading dialog on every reply, then shows one toast by status. Success also
	 * finishes the screen and a token error also opens SignActivity. parameter_error and
	 * count_error have their own messages, and any other status shows the generic server error.
	 */
	public void handleResult(AddArticleResEntity responseEntity) {
		this.activity.loadingDialog.dismiss();
		if(responseEntity.isSuccess()) {
			ZhongYiApplication.getInstance().showToastResource(R.string.add_article_success);
			this.activity.finish();
		} else if(responseEntity.isTokenError()) {
			ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
			this.activity.startActivity(new Intent(this.activity, SignActivity.class));
		} else if("parameter_error".equals(responseEntity.status)) {
			ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
		} else if("count_error".equals(responseEntity.status)) {
			ZhongYiApplication.getInstance().showToastResource(R.string.add_article_count_error);
		} else {
			ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
		}
	}
	
	/**
	 * A network failure closes the dialog too and shows the network message; nothing is cached or
	 * broadcast.
	 */
	@Override
	public void onError(VolleyError error) {
		this.activity.loadingDialog.dismiss();
		ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
	}
	
}
