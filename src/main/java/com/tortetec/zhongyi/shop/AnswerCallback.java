/*
 * Handles the server reply to answering a question in AdQuestionFragment. onParsed hands the
 * AnswerResEntity to saveProfile, which on success copies the new gold, growth, level and active
 * values into the application's UserProfile, records the ad as a completed task and saves the
 * profile through UserPreferences. onSuccess hands it to handleAnswer, which closes the fragment's
 * loading dialog and shows the outcome. A network error closes the dialog and shows a connection
 * toast.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.GoldAnimationDialog;
import com.tortetec.zhongyi.entity.AnswerResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.storage.UserPreferences;

class AnswerCallback implements ResponseListener {

    final AdQuestionFragment fragment;

    AnswerCallback(AdQuestionFragment target) {
        fragment = target;
    }

    @Override
    public void onParsed(Object result) {
        saveProfile((AnswerResEntity) result);
    }

    @Override
    public void onSuccess(Object response) {
        handleAnswer((AnswerResEntity) response);
    }

    @Override
    public void onError(VolleyError error) {
        fragment.loadingDialog.dismiss();
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }

    public void saveProfile(AnswerResEntity response) {
        if (response.isSuccess()) {
            UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
            profile.gold = response.gold;
            profile.growth = response.growth;
            profile.level = response.level;
            profile.active = response.active;
            // The completed task is recorded with the completion time returned by the server and
            // this fragment's ad id.
            profile.addCompleteTask(response.complete_daytime, fragment.adInfo.ad_id);
            UserPreferences userPref = new UserPreferences(ZhongYiApplication.getInstance());
            userPref.saveProfile(profile);
        }
    }

    public void handleAnswer(AnswerResEntity response) {
        // Dismissed before the status check, so the dialog closes whatever the server answered.
        fragment.loadingDialog.dismiss();
        if (response.isSuccess()) {
            String title = fragment.getString(R.string.ad_info_answer_question_msg);
            String message = fragment.getString(R.string.gold_add_tip,
                    String.valueOf(response.giving_gold));
            GoldAnimationDialog dialog = new GoldAnimationDialog(fragment.getActivity());
            dialog.showMessage(message, title);
            // After a successful answer, the fragment's content view is switched to its empty
            // state.
            fragment.showEmptyState(fragment.contentView);

        } else if (response.isTokenError()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            fragment.startActivity(new Intent(fragment.getActivity(), SignActivity.class));
        } else if ("parameter_error".equals(response.status)) {
            ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
        } else {
            ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
        }
    }

}
