/*
 * Fetches a page of the user's orders for "list_user_order". setBegin writes the offset directly
 * into the reused entity, and the token is added when the body is built. Both values persist
 * between sends.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ListUserOrderReqEntity;
import com.tortetec.zhongyi.entity.ListUserOrderResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class ListUserOrderApi extends BaseRequest<ListUserOrderResEntity> {
    private ListUserOrderReqEntity request;

    public ListUserOrderApi(ResponseListener<ListUserOrderResEntity> listener) {
        super(listener, ListUserOrderResEntity.class);
        request=new ListUserOrderReqEntity();
    }

    public void setBegin(int begin){
        request.begin=begin;
    }

    @Override
    protected String getRequestType() {
        return "list_user_order";
    }

    @Override
    protected String getRequestBody() {
        UserProfile userProfile=ZhongYiApplication.getInstance().getUserProfile();
        // If the user is logged out the token is left as the previous build set it, not cleared.
        // The first build leaves the entity's default.
        if (userProfile!=null){
            request.token=userProfile.token;
        }
        return JSON.toJSONString(request);
    }
}
