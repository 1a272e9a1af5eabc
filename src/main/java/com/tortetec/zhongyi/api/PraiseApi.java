/*
 * Builds the "praise" body naming the object to praise by id and type, plus the session token. The
 * target is written into one reused entity that keeps its values until setPraiseTarget is called
 * again.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.PraiseReqEntity;
import com.tortetec.zhongyi.entity.PraiseResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class PraiseApi extends BaseRequest<PraiseResEntity> {
    private PraiseReqEntity request;

    public PraiseApi(ResponseListener<PraiseResEntity> listener) {
        super(listener, PraiseResEntity.class);
        request = new PraiseReqEntity();
    }

    /**
     * The type number is passed through unchanged; nothing here checks its range.
     */
    public void setPraiseTarget(String id, int type) {
        request.praise_object_id = id;
        request.praise_object_type = type;
    }

    @Override
    protected String getRequestType() {
        return "praise";
    }

    @Override
    protected String getRequestBody() {
        // There is no null check, so a logged-out user makes this throw NullPointerException.
        UserProfile ufp = ZhongYiApplication.getInstance().getUserProfile();
        request.token = ufp.token;
        return JSON.toJSONString(request);
    }
}
