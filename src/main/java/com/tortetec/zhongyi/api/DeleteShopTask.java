/*
 * Builds the body of the "delete_user_shop" request. setParams puts the shop id into a Data object
 * made in the constructor and keeps the plain password. getRequestBody hashes the password into
 * that Data and serializes it. It then encrypts the JSON with the current user's key and stores
 * the ciphertext and token on a reused request object, which becomes the final JSON body.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.entity.DeleteShopReqEntity;
import com.tortetec.zhongyi.entity.DeleteShopResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.CipherUtils;
import com.tortetec.zhongyi.utils.MathUtils;

// 删除一个店铺
public class DeleteShopTask extends BaseRequest<DeleteShopResEntity> {
    private DeleteShopReqEntity request;
    private DeleteShopReqEntity.Data data;
    private String loginPassword;

    public DeleteShopTask(ResponseListener<DeleteShopResEntity> listener) {
        super(listener, DeleteShopResEntity.class);
        request = new DeleteShopReqEntity();
        data = new DeleteShopReqEntity.Data();
    }

    public void setParams(String shop_id, String loginPassword) {
        this.data.shop_id = shop_id;
        this.loginPassword = loginPassword;
    }

    @Override
    protected String getRequestType() {
        // The server action name carries "user" while the class name does not, so the string has
        // to match the server rather than the class.
        return "delete_user_shop";
    }

    @Override
    protected String getRequestBody() {
        data.login_password = MathUtils.md5(loginPassword, MathUtils.MD5Type.MD5_32);
        String body_string = JSON.toJSONString(data);
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
        request.token = profile.token;
        request.datas = CipherUtils.encryptData(body_string.getBytes(CommonUtils.UTF8), profile.key);

        return JSON.toJSONString(request);
    }
}
