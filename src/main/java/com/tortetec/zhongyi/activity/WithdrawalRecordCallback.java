/*
 * Applies the reply of the withdrawal-record request to WithdrawalRecordActivity. A successful
 * reply with records shows the list and replaces the activity's records only when they differ,
 * then notifies the adapter; an empty successful reply shows the empty view instead. Three error
 * statuses map to toasts whether or not the reply succeeded, and a network error hides the loading
 * view and shows a refresh-error toast.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetWithdrawalsResEntity;

/**
 * 处理返回
 */
class WithdrawalRecordCallback implements ResponseListener {
    final WithdrawalRecordActivity activity;

    WithdrawalRecordCallback(WithdrawalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // UI handling is done here; onParsed does nothing for this request.
        handleWithdrawalsResult((GetWithdrawalsResEntity) response);;
    }

    @Override
    public void onParsed(Object response) {
        onWithdrawalsLoaded((GetWithdrawalsResEntity) response);
    }

    public void onWithdrawalsLoaded(GetWithdrawalsResEntity responseEntity) {
    }

    public void handleWithdrawalsResult(GetWithdrawalsResEntity responseEntity) {
        // The loading view is hidden before any branch, so it goes away whatever the status.
        activity.loadingHelper.hide();
        if (responseEntity.isSuccess()) {
            // data must not be null on a successful reply, since its size is read without a check.
            if (responseEntity.data.size() != 0) {
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                // The list is rebuilt and the adapter notified only when the stored records are
                // not equal to the new data.
                if (!activity.records.equals(responseEntity.data)) {
                    activity.records.clear();
                    activity.records.addAll(responseEntity.data);
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }

        // Any status not listed here, including success, shows no toast.
        switch (responseEntity.status) {
            case "server_error":
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
                break;
            case "parameter_error":
                ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
                break;
            case "token_error":
                ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
                break;
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.hide();
        ZhongYiApplication.getInstance().showToast(activity.getString(R.string.refresh_error));
    }


}
