/*
 * Builds an action_statistical request. Its body is the fastjson serialization of an entity that
 * holds only the action name set by the caller.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.ActionStatisticalReqEntity;
import com.tortetec.zhongyi.entity.ActionStatisticalResEntity;

public class ActionStatisticalRequest extends BaseRequest<ActionStatisticalResEntity> {

    private ActionStatisticalReqEntity request;

    public ActionStatisticalRequest(ResponseListener<ActionStatisticalResEntity> callback) {
        super(callback,ActionStatisticalResEntity.class);
        request = new ActionStatisticalReqEntity();
    }

    public void setActionName(String actionName) {
        request.action_name = actionName;
    }

    @Override
    protected String getRequestType() {
        return "action_statistical";
    }

    @Override
    protected String getRequestBody() {
        // The entity is sent as it stands, with no user token added and no hashing.
        return JSON.toJSONString(request);
    }
}
