/*
 * Sends an article to the server as an "add_article" call, serializing the caller's entity to JSON
 * after writing the current user's token into it.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.AddArticleReqEntity;
import com.tortetec.zhongyi.entity.AddArticleResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class AddArticleRequest extends BaseRequest<AddArticleResEntity> {

	private AddArticleReqEntity request;

	public AddArticleRequest(ResponseListener<AddArticleResEntity> listener) {
		super(listener, AddArticleResEntity.class);
	}

	/**
	 * Keeps the caller's own object, so the token written in getRequestBody also appears on that
	 * object afterwards.
	 */
	public void setArticle(AddArticleReqEntity article) {
		request = article;
	}

	@Override
	protected String getRequestType() {
		return "add_article";
	}

	@Override
	protected String getRequestBody() {
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		request.token = profile.token;
		return JSON.toJSONString(request);
	}

}
