/*
 * Builds the JSON body for the "add_ad" call from ad data and a password handed in by the caller,
 * adding the current session token only when the body is produced. setDataAndPassword must run
 * before getRequestBody, because the body is serialized from whatever the single reused request
 * entity holds at that moment.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.AddAdReqEntity;
import com.tortetec.zhongyi.entity.AddAdResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.MathUtils;

public class AddAdApi extends BaseRequest<AddAdResEntity> {
    private AddAdReqEntity request;
    private String password;

    public AddAdApi(ResponseListener<AddAdResEntity> listener) {
        super(listener, AddAdResEntity.class);
        request=new AddAdReqEntity();
    }

    public void setDataAndPassword(AddAdReqEntity.Data data, String password) {
        request.datas=data;
        this.password = password;
    }

    @Override
    protected String getRequestType() {
        return "add_ad";
    }

    @Override
    protected String getRequestBody() {
        UserProfile userProfile ;
        // There is no null check here, so if no user profile is held the next line throws
        // NullPointerException.
        userProfile = ZhongYiApplication.getInstance().getUserProfile();
        request.token=userProfile.token;
        // The body never carries the password as typed; login_password gets only the MathUtils.md5
        // result with the MD5_32 type.
        request.login_password=MathUtils.md5(password,MathUtils.MD5Type.MD5_32);
        return JSON.toJSONString(request);
    }
}
