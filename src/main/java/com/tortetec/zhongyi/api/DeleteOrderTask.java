/*
 * Builds the body of the "delete_order" request as plain JSON with no encryption step. setParams
 * puts the order id on a request object made in the constructor. getRequestBody adds the MD5 of
 * the password and the current user's token to that same object and serializes it.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.DeleteOrderReqEntity;
import com.tortetec.zhongyi.entity.DeleteOrderResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.MathUtils;

// 删除一个订单
public class DeleteOrderTask extends BaseRequest<DeleteOrderResEntity> {
    private DeleteOrderReqEntity request;
    private String loginPassword;

    public DeleteOrderTask(ResponseListener<DeleteOrderResEntity> listener) {
        super(listener, DeleteOrderResEntity.class);
        request = new DeleteOrderReqEntity();
    }

    public void setParams(String order_id, String loginPassword) {
        this.request.order_id = order_id;
        this.loginPassword = loginPassword;
    }

    @Override
    protected String getRequestType() {
        return "delete_order";
    }

    @Override
    protected String getRequestBody() {
        // The hash is taken on every build, so a new password given through setParams is used by
        // the next call.
        request.login_password = MathUtils.md5(loginPassword, MathUtils.MD5Type.MD5_32);

        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
        request.token = profile.token;
        return JSON.toJSONString(request);
    }
}
