/*
 * Sends the "list_main_product" call with the user's coordinates. The position is written into one
 * reused entity and kept for later sends. No token is added.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.ListMainProductReqEntity;
import com.tortetec.zhongyi.entity.ListMainProductResEntity;

/**
 *  获取商品首页列表
 */
public class ListMainProductApi extends BaseRequest<ListMainProductResEntity> {
    private ListMainProductReqEntity request;

    public ListMainProductApi(ResponseListener<ListMainProductResEntity> listener) {
        super(listener, ListMainProductResEntity.class);
        request=new ListMainProductReqEntity();
    }

    @Override
    protected String getRequestType() {
        return "list_main_product";
    }

    /**
     * Parameters come longitude first, the reverse of the assignment order below. Both are
     * doubles, so swapping them at a call site compiles and silently sends the wrong position.
     */
    public void setUserLocation(double longitude, double latitude) {
        request.user_latitude=latitude;
        request.user_longitude=longitude;
    }


    @Override
    protected String getRequestBody() {
        return JSON.toJSONString(request);
    }
}
