/*
 * Builds a get_change_gold_total request from a gold type and an optional start and end time. The
 * current token is added when the body is built.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.GetChangeTotalReqEntity;
import com.tortetec.zhongyi.entity.GetChangeTotalResEntity;

public class GetChangeTotalRequest extends BaseRequest<GetChangeTotalResEntity> {
    private GetChangeTotalReqEntity request;

    public GetChangeTotalRequest(ResponseListener<GetChangeTotalResEntity> callback) {
        super(callback, GetChangeTotalResEntity.class);
        request = new GetChangeTotalReqEntity();
    }

    public void setGoldType(int goldType) {
        // Shorthand that sends 0 for both the start time and the end time.
        this.setGoldInfo(goldType, 0, 0);
    }

    public void setGoldInfo(int goldType, long startTime, long endTime) {
        request.gold_type = goldType;
        request.start_time = startTime;
        request.end_time = endTime;
    }

    @Override
    protected String getRequestType() {
        return "get_change_gold_total";
    }

    @Override
    protected String getRequestBody() {
        // The token comes from the user profile at build time, so a profile must exist then.
        request.token = ZhongYiApplication.getInstance().getUserProfile().token;
        return JSON.toJSONString(request);
    }
}
