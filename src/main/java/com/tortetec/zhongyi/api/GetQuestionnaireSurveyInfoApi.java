/*
 * Builds the "get_ad_question_survey_info" body from an ad id set beforehand and the current
 * session token. A fresh entity is made on each build. adId stays null if setAdId was never
 * called.
 */
package com.tortetec.zhongyi.api;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.GetQuestionnaireSurverInfoReqEntity;
import com.tortetec.zhongyi.entity.GetQuestionnaireSurverInfoResEntity;

public class GetQuestionnaireSurveyInfoApi extends BaseRequest<GetQuestionnaireSurverInfoResEntity> {
    private String adId;

    public GetQuestionnaireSurveyInfoApi(ResponseListener<GetQuestionnaireSurverInfoResEntity> listener) {
        super(listener, GetQuestionnaireSurverInfoResEntity.class);
    }

    public void setAdId(String id){
        adId = id;
    }

    @Override
    protected String getRequestType() {
        return "get_ad_question_survey_info";
    }

    @Override
    protected String getRequestBody() {
        GetQuestionnaireSurverInfoReqEntity request = new GetQuestionnaireSurverInfoReqEntity();
        // This needs a logged-in user: with no user profile this line throws NullPointerException
        // before the ad id is even set.
        request.token = ZhongYiApplication.getInstance().getUserProfile().token;
        request.ad_id = adId;
        return JSON.toJSONString(request);
    }
}
