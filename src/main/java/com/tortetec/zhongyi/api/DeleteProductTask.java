/*
 * Builds the body of the "delete_product" request. setParams fills the product id into a Data
 * object made in the constructor and keeps the plain password. getRequestBody hashes the password
 * into that Data and serializes it. It then encrypts the JSON with the current user's key and
 * places the ciphertext and token on a reused request object, which it serializes again as the
 * outgoing body.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.entity.DeleteProductReqEntity;
import com.tortetec.zhongyi.entity.DeleteProductResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.CipherUtils;
import com.tortetec.zhongyi.utils.MathUtils;

// 删除一个产品
public class DeleteProductTask extends BaseRequest<DeleteProductResEntity> {
    private DeleteProductReqEntity request;
    private DeleteProductReqEntity.Data data;
    private String loginPassword;

    public DeleteProductTask(ResponseListener<DeleteProductResEntity> listener) {
        super(listener, DeleteProductResEntity.class);
        request = new DeleteProductReqEntity();
        data = new DeleteProductReqEntity.Data();
    }

    /**
     * The password comes first and the product id second, the reverse of the order in
     * DeleteArticleTask and DeleteShopTask.
     */
    public void setParams(String loginPassword, String product_id) {
        this.loginPassword = loginPassword;
        this.data.product_id = product_id;
    }

    @Override
    protected String getRequestType() {
        return "delete_product";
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
