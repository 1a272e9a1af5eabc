/*
 * Serializes the ranking request given to the constructor for the "ranking" call, exactly as the
 * caller filled it. No token is added, and later changes the caller makes to that entity show up
 * in the next body.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.RankingReqEntity;
import com.tortetec.zhongyi.entity.RankingResEntity;

public class RankingApi extends BaseRequest<RankingResEntity> {
    private RankingReqEntity request;

    public RankingApi(ResponseListener<RankingResEntity> listener, RankingReqEntity reqEntity) {
        super(listener, RankingResEntity.class);
        request = reqEntity;
    }

    @Override
    protected String getRequestType() {
        return "ranking";
    }

    @Override
    protected String getRequestBody() {
        return JSON.toJSONString(request);
    }
}
