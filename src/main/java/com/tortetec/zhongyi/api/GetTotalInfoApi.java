/*
 * Sends the "get_total_info" call with a body made by serializing a bare Object, which has no
 * fields, so the call carries no parameters and no token.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.GetTotalInfoResEntity;

public class GetTotalInfoApi extends BaseRequest<GetTotalInfoResEntity> {
    public GetTotalInfoApi(ResponseListener<GetTotalInfoResEntity> listener) {
        super(listener, GetTotalInfoResEntity.class);
    }

    @Override
    protected String getRequestType() {
        return "get_total_info";
    }

    @Override
    protected String getRequestBody() {
        return JSON.toJSONString(new Object());
    }
}
