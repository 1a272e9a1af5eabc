/*
 * Builds a get_article_info request for one article id, adding the current user's token when the
 * body is built.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.GetArticleInfoReqEntity;
import com.tortetec.zhongyi.entity.GetArticleInfoResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class GetArticleInfoRequest extends BaseRequest<GetArticleInfoResEntity> {
	private GetArticleInfoReqEntity request;

	public GetArticleInfoRequest(
			ResponseListener<GetArticleInfoResEntity> callback) {
		super(callback, GetArticleInfoResEntity.class);
		request = new GetArticleInfoReqEntity();
	}

	public void setArticleId(String articleId) {
		request.article_id = articleId;
	}

	@Override
	protected String getRequestType() {
		return "get_article_info";
	}

	@Override
	protected String getRequestBody() {
		// This has no null check, unlike GetAdInfoRequest, so a user profile must exist when the
		// body is built.
		UserProfile user = ZhongYiApplication.getInstance().getUserProfile();
		request.token  = user.token;
		return JSON.toJSONString(request);
	}
}
