/*
 * Builds the body of the "delete_article" request. setParams writes the article id straight into a
 * Data object created in the constructor and keeps the plain password. getRequestBody hashes the
 * password into that same Data, serializes it, encrypts it with the current user's key and stores
 * the ciphertext and token on a request object that is also reused. Since both objects live as
 * long as the task, a second call to getRequestBody overwrites the same fields.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.entity.DeleteArticleReqEntity;
import com.tortetec.zhongyi.entity.DeleteArticleResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.CipherUtils;
import com.tortetec.zhongyi.utils.MathUtils;

// 删除一篇文章
public class DeleteArticleTask extends BaseRequest<DeleteArticleResEntity> {
    private DeleteArticleReqEntity request;
    private DeleteArticleReqEntity.Data data;

    private String loginPassword;

    public DeleteArticleTask(ResponseListener<DeleteArticleResEntity> listener) {
        super(listener, DeleteArticleResEntity.class);
        request = new DeleteArticleReqEntity();
        data = new DeleteArticleReqEntity.Data();
    }

    public void setParams(String article_id, String loginPassword) {
        this.data.article_id = article_id;
        this.loginPassword = loginPassword;
    }

    @Override
    protected String getRequestType() {
        return "delete_article";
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
