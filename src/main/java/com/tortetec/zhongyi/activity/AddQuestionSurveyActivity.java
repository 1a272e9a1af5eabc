/*
 * Reuses the ad-creation screen for question surveys: after the parent builds it, the picture,
 * share and task-switch views are hidden, and the reported ad type is 1.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;
import android.view.View;

public class AddQuestionSurveyActivity extends AddADActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adPicLine.setVisibility(View.GONE);
        picsText.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
        taskSwitch.setVisibility(View.GONE);
    }

    @Override
    protected int getAdType() {
        return 1;
    }
}
