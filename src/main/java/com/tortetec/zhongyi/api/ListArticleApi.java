/*
 * Fills the caller's article-list request with the session token, then serializes it for the
 * "list_article" call. The token field of that entity is overwritten on every build, so the caller
 * never needs to set it.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ListArticleReqEntity;
import com.tortetec.zhongyi.entity.ListArticleResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

/**
 *  获取文章列表接口
 */
public class ListArticleApi extends BaseRequest<ListArticleResEntity> {
    private ListArticleReqEntity request;

    public ListArticleApi(ResponseListener<ListArticleResEntity> listener) {
        super(listener, ListArticleResEntity.class);
    }

    public void setRequest(ListArticleReqEntity request) {
        this.request = request;
    }

    @Override
    protected String getRequestType() {
        return "list_article";
    }

    @Override
    protected String getRequestBody() {
        UserProfile userProfile=ZhongYiApplication.getInstance().getUserProfile();
        // The explicit null in the else branch clears a token left by an earlier build or by the
        // caller. Without it, a logged-out user could still send a stale token.
        if (userProfile!=null) {
            request.token = userProfile.token;
        }else{
            request.token=null;
        }
        return JSON.toJSONString(request);
    }
}
