/*
 * Builds a change_gold_info request from a gold type, an optional start and end time, and a begin
 * value. The current user's token is added when the body is serialized.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ChangeGoldInfoReqEntity;
import com.tortetec.zhongyi.entity.ChangeGoldInfoResEntity;

public class ChangeGoldInfoRequest extends BaseRequest<ChangeGoldInfoResEntity> {
    private ChangeGoldInfoReqEntity request;

    public ChangeGoldInfoRequest(ResponseListener<ChangeGoldInfoResEntity> callback) {
        super(callback, ChangeGoldInfoResEntity.class);
        request = new ChangeGoldInfoReqEntity();
    }

    public void setGoldTypeAndBegin(int goldType, int begin) {
        // Shorthand that sends 0 for both the start time and the end time.
        this.setGoldInfo(goldType, 0, 0, begin);
    }

    public void setGoldInfo(int goldType, long startTime, long endTime, int begin) {
        request.gold_type = goldType;
        request.start_time = startTime;
        request.end_time = endTime;
        request.begin = begin;
    }

    @Override
    protected String getRequestType() {
        return "change_gold_info";
    }

    @Override
    protected String getRequestBody() {
        // The token is read from the user profile each time the body is built, so a profile must
        // exist at that point.
        request.token = ZhongYiApplication.getInstance().getUserProfile().token;
        return JSON.toJSONString(request);
    }
}
