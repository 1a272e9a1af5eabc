/*
 * Routes the choice made in SelectAdTypeDialog to the screen that creates that kind of ad. Each
 * started screen receives the shop's ShopInfo under the shop_info extra.
 */
package com.tortetec.zhongyi.shop;

import android.app.Dialog;
import android.content.Intent;

import com.tortetec.zhongyi.activity.AddADActivity;
import com.tortetec.zhongyi.activity.AddQuestionSurveyActivity;
import com.tortetec.zhongyi.dialog.AdTypeListener;
import com.tortetec.zhongyi.dialog.SelectAdTypeDialog;

class AdTypeSelectListener implements AdTypeListener {

    final ShopAdFragment fragment;

    AdTypeSelectListener(ShopAdFragment target) {
        fragment = target;
    }

    @Override
    public void onAdTypeSelected(Dialog dialog, SelectAdTypeDialog.Type typeSelected) {
        // Each matching branch sets the class again with setClass, and a Type that matches none of
        // the branches starts no activity.
        Intent intent = new Intent(fragment.getActivity(), AddADActivity.class);
        intent.putExtra("shop_info", fragment.shopInfo);
        // NORMAL and SHARE both open AddADActivity, and SHARE differs only by the
        // extra_boolean_is_share flag set to true. QUESTION opens AddQuestionSurveyActivity
        // instead.
        if (typeSelected == SelectAdTypeDialog.Type.NORMAL) {
            intent.setClass(fragment.getActivity(), AddADActivity.class);
            fragment.startActivity(intent);
        } else if (typeSelected == SelectAdTypeDialog.Type.QUESTION) {
            intent.setClass(fragment.getActivity(), AddQuestionSurveyActivity.class);
            fragment.startActivity(intent);
        } else if (typeSelected == SelectAdTypeDialog.Type.SHARE) {
            intent.putExtra("extra_boolean_is_share", true);
            intent.setClass(fragment.getActivity(), AddADActivity.class);
            fragment.startActivity(intent);
        }
    }

}
