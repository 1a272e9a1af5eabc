/*
 * Sends the "list_ad" call by serializing the entity handed to setRequest unchanged, with no token
 * added. setRequest should be called before a body is built, since request starts out null.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.ListAdReqEntity;
import com.tortetec.zhongyi.entity.ListAdResEntity;

public class ListAdApi extends BaseRequest<ListAdResEntity> {
    private ListAdReqEntity request;

    public ListAdApi(ResponseListener<ListAdResEntity> listener) {
        super(listener, ListAdResEntity.class);
    }

    public void setRequest(ListAdReqEntity requestEntity) {
        this.request = requestEntity;
    }

    @Override
    protected String getRequestType() {
        return "list_ad";
    }

    @Override
    protected String getRequestBody() {
        return JSON.toJSONString(request);
    }
}
