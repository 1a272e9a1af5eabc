/*
 * Requests the user's expiring orders for "list_user_expiring_order". The body carries nothing but
 * the session token. It is written into one entity that is created once and reused.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ListUserExpiringOrderReqEntity;
import com.tortetec.zhongyi.entity.ListUserExpiringOrderResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class ListUserExpiringOrderApi extends BaseRequest<ListUserExpiringOrderResEntity> {
    private ListUserExpiringOrderReqEntity request;

    public ListUserExpiringOrderApi(ResponseListener<ListUserExpiringOrderResEntity> listener) {
        super(listener, ListUserExpiringOrderResEntity.class);
        request=new ListUserExpiringOrderReqEntity();
    }


    @Override
    protected String getRequestType() {
        return "list_user_expiring_order";
    }

    @Override
    protected String getRequestBody() {
        UserProfile userProfile=ZhongYiApplication.getInstance().getUserProfile();
        // When no profile exists the token is not cleared. A reused instance therefore sends
        // whatever token an earlier build left; the first build leaves the entity's default.
        if (userProfile!=null){
            request.token=userProfile.token;
        }
        return JSON.toJSONString(request);
    }
}
