/*
 * Serializes a product lookup for the "get_product_info" call. Unlike most calls here, it works
 * without a logged-in user. A new request entity is made on every build, so nothing carries over
 * between sends.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.GetProductInfoReqEntity;
import com.tortetec.zhongyi.entity.GetProductInfoResEntity;

public class GetProductInfoApi extends BaseRequest<GetProductInfoResEntity> {
    private String productId;

    public GetProductInfoApi(ResponseListener<GetProductInfoResEntity> listener) {
        super(listener, GetProductInfoResEntity.class);
    }

    public void setProductId(String product_id) {
        this.productId = product_id;
    }

    @Override
    protected String getRequestType() {
        return "get_product_info";
    }

    @Override
    protected String getRequestBody() {
        GetProductInfoReqEntity entity=new GetProductInfoReqEntity();
        entity.product_id=productId;
        // With no profile the token field of the new entity is simply left unset, rather than
        // failing, so anonymous lookups still send the product id.
        if (ZhongYiApplication.getInstance().getUserProfile() != null) {
            entity.token= ZhongYiApplication.getInstance().getUserProfile().token;
        }
        return JSON.toJSONString(entity);
    }
}
