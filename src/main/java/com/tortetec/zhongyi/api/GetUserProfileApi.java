/*
 * Asks for the current user's profile with a body holding only the session token. The single
 * entity created in the constructor is refreshed each time a body is built.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.GetUserProfileReqEntity;
import com.tortetec.zhongyi.entity.GetUserProfileResEntity;

public class GetUserProfileApi extends BaseRequest<GetUserProfileResEntity>{
    private GetUserProfileReqEntity request;

    public GetUserProfileApi(ResponseListener<GetUserProfileResEntity> listener) {
        super(listener, GetUserProfileResEntity.class);
        request=new GetUserProfileReqEntity();
    }

    @Override
    protected String getRequestType() {
        return "get_user_profile";
    }

    @Override
    protected String getRequestBody() {
        // The token is read fresh on every build so a re-login is picked up; a missing user
        // profile throws NullPointerException here.
        request.token= ZhongYiApplication.getInstance().getUserProfile().token;
        return JSON.toJSONString(request);
    }
}
