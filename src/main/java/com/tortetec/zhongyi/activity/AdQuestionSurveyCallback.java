/*
 * Handles the reply to the questionnaire survey request for AdQuestionSurveyInfoActivity. A
 * successful response passes its ad_question data to the activity's showQuestions. A failure shows
 * a toast chosen from the response status, and a token error also opens SignActivity so the user
 * can sign in again. A Volley network error shows a generic network toast instead.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetQuestionnaireSurverInfoResEntity;

class AdQuestionSurveyCallback implements ResponseListener {

    final AdQuestionSurveyInfoActivity activity;

    AdQuestionSurveyCallback(AdQuestionSurveyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast assumes the request parses into GetQuestionnaireSurverInfoResEntity; any other
        // type throws ClassCastException here.
        handleSurveyInfo((GetQuestionnaireSurverInfoResEntity) response);
    }

    @Override
    public void onParsed(Object response) {
        // onSurveyInfoLoaded has an empty body, so this callback does nothing in this class.
        onSurveyInfoLoaded((GetQuestionnaireSurverInfoResEntity) response);
    }

    public void onSurveyInfoLoaded(GetQuestionnaireSurverInfoResEntity response) {
    }

    public void handleSurveyInfo(GetQuestionnaireSurverInfoResEntity response) {
        // The progress helper is hidden before the status is checked, so it goes away on every
        // response.
        activity.progressHelper.hide();

        if (response.isSuccess()) {
            activity.showQuestions(response.ad_question);
        } else {
            // 校验登录是否过期
            if (response.isTokenError()) {
                ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
                activity.startActivity(new Intent(activity, SignActivity.class));
            } else {
                // The literal is compared first, so a null status falls through to server_error
                // instead of throwing.
                if ("parameter_error".equals(response.status)) {
                    ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
                } else if ("permission_error".equals(response.status)) {
                    ZhongYiApplication.getInstance().showToastResource(R.string.permission_error);
                } else {
                    ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
                }
            }
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        activity.progressHelper.hide();

        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }
}
