/*
 * Builds the "search_shop" body from the user's coordinates, a name keyword and a shop type. All
 * four values go straight into one reused entity and persist between searches. No token is sent.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.entity.SearchShopReqEntity;
import com.tortetec.zhongyi.entity.SearchShopResEntity;

public class SearchShopApi extends BaseRequest<SearchShopResEntity> {
    private SearchShopReqEntity request;

    public SearchShopApi(ResponseListener<SearchShopResEntity> listener) {
        super(listener, SearchShopResEntity.class);
        request = new SearchShopReqEntity();
    }

    /**
     * The keyword is sent as shop_name, so the search is on shop name. Coordinates come longitude
     * first.
     */
    public void setSearchConditions(double longitude, double latitude, String keyWord, int type) {
        request.user_longitude = longitude;
        request.user_latitude = latitude;
        request.shop_name = keyWord;
        request.shop_type = type;
    }


    @Override
    protected String getRequestType() {
        return "search_shop";
    }

    @Override
    protected String getRequestBody() {
        return JSON.toJSONString(request);
    }
}
