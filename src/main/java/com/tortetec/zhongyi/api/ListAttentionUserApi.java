/*
 * Requests one page of followed users through "list_attention_user". setBegin stores an offset
 * that is written, together with the current token, into a single reused entity when the body is
 * built.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ListAttentionUserReqEntity;
import com.tortetec.zhongyi.entity.ListAttentionUserResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class ListAttentionUserApi extends BaseRequest<ListAttentionUserResEntity> {
    private ListAttentionUserReqEntity request;
    /**
     * Offset of the page to fetch; it defaults to 0 until setBegin changes it, and it stays as set
     * for later sends.
     */
    private int begin;

    public ListAttentionUserApi(ResponseListener<ListAttentionUserResEntity> listener) {
        super(listener, ListAttentionUserResEntity.class);
        request = new ListAttentionUserReqEntity();
    }
    public void setBegin(int begin){
        this.begin = begin;
    }
    @Override
    protected String getRequestType() {
        return "list_attention_user";
    }

    @Override
    protected String getRequestBody() {
        UserProfile userProfile = ZhongYiApplication.getInstance().getUserProfile();
        // The user profile is read without a null check, so calling this while logged out throws
        // NullPointerException.
        request.token= userProfile.token;
        request.begin = begin;
        return JSON.toJSONString(request);
    }
}
