/*
 * Builds the "list_user_message" body by stamping the current session token onto the caller's
 * entity from setRequest. It then serializes that entity.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ListUserMessageReqEntity;
import com.tortetec.zhongyi.entity.ListUserMessageResEntity;

public class ListUserMessageApi extends BaseRequest<ListUserMessageResEntity> {
    private ListUserMessageReqEntity request;

    public ListUserMessageApi(ResponseListener<ListUserMessageResEntity> listener) {
        super(listener, ListUserMessageResEntity.class);
    }

    public void setRequest(ListUserMessageReqEntity request) {
        this.request = request;
    }

    @Override
    protected String getRequestType() {
        return "list_user_message";
    }

    @Override
    protected String getRequestBody() {
        // Both preconditions must hold here: setRequest must have been called and a user profile
        // must exist. If either is null, this line throws NullPointerException.
        request.token= ZhongYiApplication.getInstance().getUserProfile().token;
        return JSON.toJSONString(request);
    }
}
