/*
 * Sends the "register" call by serializing the entity passed to setRequest without changes and
 * without a token. setRequest must be called before a body is built, since request starts as null.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.RegisterReqEntity;
import com.tortetec.zhongyi.entity.RegisterResEntity;

public class RegisterApi extends BaseRequest<RegisterResEntity> {
    private RegisterReqEntity request;

    public RegisterApi(ResponseListener<RegisterResEntity> listener) {
        super(listener, RegisterResEntity.class);
    }

    public void setRequest(RegisterReqEntity request) {
        this.request = request;
    }

    @Override
    protected String getRequestType() {
        return "register";
    }

    @Override
    protected String getRequestBody() {
        return JSON.toJSONString(request);
    }
}
