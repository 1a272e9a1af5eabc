/*
 * Requests the user's shops for "list_user_shop" with a body holding only the session token. The
 * token is copied into one entity created in the constructor.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ListUserShopReqEntity;
import com.tortetec.zhongyi.entity.ListUserShopResEntity;

public class ListUserShopApi extends BaseRequest<ListUserShopResEntity> {
    private ListUserShopReqEntity request;

    public ListUserShopApi(ResponseListener<ListUserShopResEntity> listener) {
        super(listener, ListUserShopResEntity.class);
        request=new ListUserShopReqEntity();
    }

    @Override
    protected String getRequestType() {
        return "list_user_shop";
    }

    @Override
    protected String getRequestBody() {
        // A user profile must exist, otherwise this throws NullPointerException.
        request.token= ZhongYiApplication.getInstance().getUserProfile().token;
        return JSON.toJSONString(request);
    }
}
