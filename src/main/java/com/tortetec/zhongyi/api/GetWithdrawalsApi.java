/*
 * Serializes the caller-supplied withdrawals request exactly as given for the "get_withdrawals"
 * call. No token is added here, so anything the call needs must already be set in the entity.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.GetWithdrawalsReqEntity;
import com.tortetec.zhongyi.entity.GetWithdrawalsResEntity;

public class GetWithdrawalsApi extends BaseRequest<GetWithdrawalsResEntity> {
    /**
     * Public and shared with the caller, so changes made after construction show up in the next
     * body built.
     */
    public GetWithdrawalsReqEntity request;

    public GetWithdrawalsApi(ResponseListener<GetWithdrawalsResEntity> listener, GetWithdrawalsReqEntity reqEntity) {
        super(listener, GetWithdrawalsResEntity.class);
        request = reqEntity;

    }

    @Override
    protected String getRequestType() {
        return "get_withdrawals";
    }

    @Override
    protected String getRequestBody() {
        return JSON.toJSONString(request);
    }
}
