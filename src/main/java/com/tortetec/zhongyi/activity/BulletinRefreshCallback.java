/*
 * Handles the reply to a request for the first page of bulletin notices. On an ok status it
 * records hasMoreData and replaces the activity's notice list with the returned page; errors show
 * a network message. Both paths hide the loading helper and stop the refresh spinner.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetListMessageResEntity;

class BulletinRefreshCallback implements ResponseListener {

    final BulletinActivity activity;

    BulletinRefreshCallback(BulletinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        showNotices((GetListMessageResEntity) data);
    }

    @Override
    public void onParsed(Object data) {
        ignoreResult((GetListMessageResEntity) data);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.hide();
        activity.refreshLayout.setRefreshing(false);
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }

    /**
     * 忽略数据
     */
    public void ignoreResult(GetListMessageResEntity result) {
    }

    /**
     * 显示消息
     */
    public void showNotices(GetListMessageResEntity result) {
        activity.loadingHelper.hide();
        activity.refreshLayout.setRefreshing(false);
        // Only the ok status is acted on; any other status leaves the list and the empty view
        // untouched.
        switch (result.status) {
            case "ok":
                activity.hasMoreData = result.has_more_data;
                // An empty page shows the empty view but keeps the notices already in the list,
                // because the clear happens only in the non-empty branch.
                if (result.messages.size() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.notices.clear();
                    activity.notices.addAll(result.messages);
                    activity.noticeAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
