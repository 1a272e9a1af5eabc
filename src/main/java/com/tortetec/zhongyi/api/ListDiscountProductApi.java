/*
 * Serializes a discount-product listing for "list_discount_product" using a product type and
 * paging offset. No token is sent. Both numbers go straight into the reused entity and stay 0
 * until setTypeAndBegin is called.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.ListDiscountProductReqEntity;
import com.tortetec.zhongyi.entity.ListDiscountProductResEntity;

public class ListDiscountProductApi extends BaseRequest<ListDiscountProductResEntity> {
    private ListDiscountProductReqEntity request;

    public ListDiscountProductApi(ResponseListener<ListDiscountProductResEntity> listener) {
        super(listener, ListDiscountProductResEntity.class);
        request = new ListDiscountProductReqEntity();
    }

    public void setTypeAndBegin(int type, int begin) {
        request.type = type;
        request.begin = begin;
    }

    @Override
    protected String getRequestType() {
        return "list_discount_product";
    }

    @Override
    protected String getRequestBody() {
        return JSON.toJSONString(request);
    }
}
