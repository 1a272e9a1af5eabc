/*
 * Builds the body of the "delete_ad" request. setParams stores the ad id and the plain password.
 * getRequestBody is called later by the base request: it hashes the password, serializes it with
 * the id, encrypts that JSON with the current user's key and wraps the ciphertext beside the
 * user's token. setParams must run first, because the body is rebuilt from these public fields
 * each time.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.entity.DeleteAdReqEntity;
import com.tortetec.zhongyi.entity.DeleteAdResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.CipherUtils;
import com.tortetec.zhongyi.utils.MathUtils;

// 删除一个广告
public class DeleteAdTask extends BaseRequest<DeleteAdResEntity> {
    /**
     * Held as plain text until getRequestBody hashes it.
     */
    public String loginPassword;
    public String adId;

    public DeleteAdTask(ResponseListener<DeleteAdResEntity> listener) {
        super(listener, DeleteAdResEntity.class);
    }

    public void setParams(String login_password, String ad_id) {
        this.loginPassword = login_password;
        this.adId = ad_id;
    }

    @Override
    protected String getRequestType() {
        return "delete_ad";
    }

    @Override
    protected String getRequestBody() {
        DeleteAdReqEntity.Data data = new DeleteAdReqEntity.Data();
        data.ad_id = adId;
        data.login_password = MathUtils.md5(loginPassword, MathUtils.MD5Type.MD5_32);
        String body_string = JSON.toJSONString(data);
        // The user profile has to be present when the body is built, since its token and key are
        // read directly with no null check.
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
        DeleteAdReqEntity request = new DeleteAdReqEntity();
        request.token = profile.token;
        request.datas = CipherUtils.encryptData(body_string.getBytes(CommonUtils.UTF8), profile.key);
        return JSON.toJSONString(request);
    }
}
