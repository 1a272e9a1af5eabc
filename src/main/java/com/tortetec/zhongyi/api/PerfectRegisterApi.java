/*
 * Sends the "perfect_register" call with an invitation code, phone number, verification code and
 * the session token. The setter writes the three codes straight into the reused entity. The token
 * is added only at build time.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.PerfectRegisterReqEntity;
import com.tortetec.zhongyi.entity.PerfectRegisterResEntity;
import com.tortetec.zhongyi.entity.UserProfile;

public class PerfectRegisterApi extends BaseRequest<PerfectRegisterResEntity> {
    private PerfectRegisterReqEntity request;

    public PerfectRegisterApi(ResponseListener<PerfectRegisterResEntity> listener) {
        super(listener, PerfectRegisterResEntity.class);
        request = new PerfectRegisterReqEntity();
    }

    public void setRegistrationInfo(String invitationCode, String phone, String verificationCode) {
        request.invite_code = invitationCode;
        request.phone_number = phone;
        request.verify_code = verificationCode;
    }

    @Override
    protected String getRequestType() {
        return "perfect_register";
    }

    @Override
    protected String getRequestBody() {
        // A profile, and so an earlier login that produced a token, is needed here. If it is null,
        // the next line throws NullPointerException.
        UserProfile ufp = ZhongYiApplication.getInstance().getUserProfile();
        request.token = ufp.token;
        return JSON.toJSONString(request);
    }
}
