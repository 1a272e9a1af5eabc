/*
 * Sends the "search_statistics" call with an empty string as its body, so no JSON fields and no
 * token go with it.
 */
package com.tortetec.zhongyi.api;

import com.tortetec.zhongyi.entity.SearchesStatisticsResEntity;

public class SearchStatisticsApi extends BaseRequest<SearchesStatisticsResEntity> {

    public SearchStatisticsApi(ResponseListener<SearchesStatisticsResEntity> listener) {
        super(listener, SearchesStatisticsResEntity.class);
    }

    @Override
    protected String getRequestType() {
        return "search_statistics";
    }

    @Override
    protected String getRequestBody() {
        return "";
    }
}
