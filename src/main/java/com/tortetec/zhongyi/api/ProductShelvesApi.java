/*
 * Builds the "product_shelves" call, which puts a product on or off the shelf. Product id, shelf
 * flag and hashed password are collected in a separate data object. That object is serialized to
 * JSON, encoded to bytes and encrypted with CipherUtils. The outer body holds only the token and
 * the encrypted result. setShelfParams must run before getRequestBody.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.CommonUtils;
import com.tortetec.zhongyi.entity.ProductShelvesReqEntity;
import com.tortetec.zhongyi.entity.ProductShelvesResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.CipherUtils;
import com.tortetec.zhongyi.utils.MathUtils;

public class ProductShelvesApi extends BaseRequest<ProductShelvesResEntity>{
    private ProductShelvesReqEntity request;
    /**
     * Kept apart from request so that these fields reach the server only inside the encrypted
     * datas value, never as plain JSON.
     */
    private ProductShelvesReqEntity.Data shelfData;
    /**
     * Holds the password as typed until a body is built; it is public, so it can also be set
     * directly.
     */
    public String password;

    public ProductShelvesApi(ResponseListener<ProductShelvesResEntity> listener) {
        super(listener, ProductShelvesResEntity.class);
        request = new ProductShelvesReqEntity();
        shelfData=new ProductShelvesReqEntity.Data();
    }

    public void setShelfParams(String password,String productId, boolean isShelves) {
        shelfData.product_id = productId;
        shelfData.is_shelves = isShelves;
        this.password = password;
    }

    @Override
    protected String getRequestType() {
        return "product_shelves";
    }

    @Override
    protected String getRequestBody() {
        // The hash is written before serialization so that it ends up inside the encrypted
        // payload.
        shelfData.login_password= MathUtils.md5(password, MathUtils.MD5Type.MD5_32);
        String strData=JSON.toJSONString(shelfData);
        // The profile supplies both the token and the encryption key. A missing profile throws
        // NullPointerException before anything is encrypted.
        UserProfile userProfile= ZhongYiApplication.getInstance().getUserProfile();
        request.token=userProfile.token;
        // the shelf data travels encrypted with the user's key
        request.datas= CipherUtils.encryptData(strData.getBytes(CommonUtils.UTF8),userProfile.key);
        return JSON.toJSONString(request);
    }
}
