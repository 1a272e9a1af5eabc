/*
 * Receives one page of gold change records for ProfitInfoActivity. Every reply clears the loading
 * views and the loading flag. A successful page is appended to profitList and its has_more_data is
 * kept; the load-more listener passes profitList.size() as the next offset, so this list is only
 * ever appended to here.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.ChangeGoldInfoResEntity;

class ChangeGoldInfoCallback implements ResponseListener {
    final ProfitInfoActivity activity;


    ChangeGoldInfoCallback(ProfitInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleGoldInfoResult((ChangeGoldInfoResEntity)response);
    }

    @Override
    public void onParsed(Object response) {
        ignoreResult((ChangeGoldInfoResEntity)response);
    }

    public void ignoreResult(ChangeGoldInfoResEntity response) {
    }

    public void handleGoldInfoResult(ChangeGoldInfoResEntity response) {
        // This runs before the status check so a failed reply still ends the loading state.
        activity.loadingHelper.hide();
        activity.profitListView.hideLoadView();
        activity.loading = false;
        if (response.isSuccess()) {
            activity.hasMoreData = response.has_more_data;
            activity.profitList.addAll(response.datas);
        }

        // This is checked after every reply, so a failed first page shows the empty message.
        if (activity.profitList.isEmpty()) {
            activity.emptyMsgView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyMsgView.setVisibility(View.GONE);
        }
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * profitList and hasMoreData are left as they were.
     */
    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.hide();
        activity.profitListView.hideLoadView();
        activity.loading = false;
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }
}
