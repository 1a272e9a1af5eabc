/*
 * Produces the body for the "get_order_code" call from an order id, the caller's login password
 * and the session token. The password is kept in plain form and hashed on each build, and the
 * token is read at that same moment. So calling setOrderAndPassword again before a later send
 * changes every field that goes out.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.GetOrderCodeReqEntity;
import com.tortetec.zhongyi.entity.GetOrderCodeResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.MathUtils;

public class GetOrderCodeApi extends BaseRequest<GetOrderCodeResEntity> {
    private GetOrderCodeReqEntity request;
    private String loginPassword;

    public GetOrderCodeApi(ResponseListener<GetOrderCodeResEntity> listener) {
        super(listener, GetOrderCodeResEntity.class);
        request=new GetOrderCodeReqEntity();
    }

    public void setOrderAndPassword(String order_id, String loginPassword) {
        request.order_id = order_id;
        this.loginPassword = loginPassword;
    }

    @Override
    protected String getRequestType() {
        return "get_order_code";
    }

    @Override
    protected String getRequestBody() {
        // The hash is recomputed from loginPassword on every build rather than stored, so only the
        // latest password passed to the setter is used.
        request.login_password= MathUtils.md5(loginPassword,MathUtils.MD5Type.MD5_32);
        // A user profile must be present: a null profile makes the token read below throw
        // NullPointerException.
        UserProfile userProfile= ZhongYiApplication.getInstance().getUserProfile();
        request.token=userProfile.token;
        return JSON.toJSONString(request);
    }
}
