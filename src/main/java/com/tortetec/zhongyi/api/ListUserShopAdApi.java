/*
 * Adds the session token to the caller's shop-ad list request and serializes it for
 * "list_user_shop_ad". The entity from setRequest is modified in place. It must be set before a
 * body is built.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ListUserShopAdReqEntity;
import com.tortetec.zhongyi.entity.ListUserShopAdResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class ListUserShopAdApi extends BaseRequest<ListUserShopAdResEntity> {
    private ListUserShopAdReqEntity request;

    public ListUserShopAdApi(ResponseListener<ListUserShopAdResEntity> listener) {
        super(listener, ListUserShopAdResEntity.class);
    }

    public void setRequest(ListUserShopAdReqEntity request) {
        this.request = request;
    }

    @Override
    protected String getRequestType() {
        return "list_user_shop_ad";
    }

    @Override
    protected String getRequestBody() {
        UserProfile userProfile=ZhongYiApplication.getInstance().getUserProfile();
        // A null profile leaves the caller's token field untouched. A reused entity can therefore
        // still carry an older token.
        if (userProfile!=null){
            request.token=userProfile.token;
        }
        return JSON.toJSONString(request);
    }
}
