/*
 * Pages through the user's followed shops for "list_attention_shop". The paging offset from
 * setBegin and the session token are copied into one reused entity at build time. Call setBegin
 * before each page is requested.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ListAttentionShopReqEntity;
import com.tortetec.zhongyi.entity.ListAttentionShopResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class ListAttentionShopApi extends BaseRequest<ListAttentionShopResEntity> {
    private ListAttentionShopReqEntity request;
    /**
     * Kept apart from the entity and copied in only when the body is built; it is 0 if setBegin
     * was never called.
     */
    private int begin;

    public ListAttentionShopApi(ResponseListener<ListAttentionShopResEntity> listener) {
        super(listener, ListAttentionShopResEntity.class);
        request = new ListAttentionShopReqEntity();
    }
    public void setBegin(int begin){
        this.begin = begin;
    }
    @Override
    protected String getRequestType() {
        return "list_attention_shop";
    }

    @Override
    protected String getRequestBody() {
        UserProfile userProfile = ZhongYiApplication.getInstance().getUserProfile();
        // A logged-in user is required: with no user profile this throws NullPointerException.
        request.token= userProfile.token;
        request.begin = begin;
        return JSON.toJSONString(request);
    }
}
