/*
 * Sends the caller's product-list request with the type string "list_product" after adding the
 * session token. The entity comes from setRequest, which must be called first, and is changed in
 * place.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ListUserProductReqEntity;
import com.tortetec.zhongyi.entity.ListUserProductResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class ListUserProductApi extends BaseRequest<ListUserProductResEntity> {
    private ListUserProductReqEntity request;


    public ListUserProductApi(ResponseListener<ListUserProductResEntity> listener) {
        super(listener, ListUserProductResEntity.class);
    }

    public void setRequest(ListUserProductReqEntity request) {
        this.request = request;
    }

    @Override
    protected String getRequestType() {
        return "list_product";
    }

    @Override
    protected String getRequestBody() {
        UserProfile userProfile=ZhongYiApplication.getInstance().getUserProfile();
        // Without a profile the entity keeps any token the caller or an earlier build put there.
        // Nothing is cleared, unlike the article list call.
        if (userProfile!=null) {
            request.token = userProfile.token;
        }
        return JSON.toJSONString(request);
    }
}
