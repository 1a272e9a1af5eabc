/*
 * Builds the "login" body from a user name and password stored by setCredentials. The user name is
 * sent as given, and the password is replaced by its MathUtils.md5 value when the body is
 * produced. No user profile or token is read.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.LoginReqEntity;
import com.tortetec.zhongyi.entity.LoginResEntity;
import com.tortetec.zhongyi.utils.MathUtils;

public class LoginApi extends BaseRequest<LoginResEntity> {
    private LoginReqEntity request;
    /**
     * Held in plain form until a body is built; setCredentials must be called first.
     */
    private String userName, password;

    public LoginApi(ResponseListener<LoginResEntity> listener) {
        super(listener, LoginResEntity.class);
        request = new LoginReqEntity();
    }

    public void setCredentials(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    @Override
    protected String getRequestType() {
        return "login";
    }

    @Override
    protected String getRequestBody() {
        request.user_name = userName;
        request.login_password = MathUtils.md5(password, MathUtils.MD5Type.MD5_32);
        return JSON.toJSONString(request);
    }
}
