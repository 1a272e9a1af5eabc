/*
 * Handles the reply to a request for a further page of bulletin notices. onSuccess appends the
 * page to the activity's notice list and updates hasMoreData, onParsed does nothing, and onError
 * shows a network message. On both success and error the refresh spinner, the loading helper and
 * the list's footer loading view are stopped first.
 */
package com.tortetec.zhongyi.activity;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetListMessageResEntity;

/**
 * 加载更多数据回调
 */
class BulletinLoadMoreCallback implements ResponseListener {

    final BulletinActivity activity;

    BulletinLoadMoreCallback(BulletinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        appendNotices((GetListMessageResEntity) data);
    }

    @Override
    public void onParsed(Object data) {
        ignoreResult((GetListMessageResEntity) data);
    }

    @Override
    public void onError(VolleyError error) {
        activity.refreshLayout.setRefreshing(false);
        activity.loadingHelper.hide();
        activity.listView.hideLoadView();
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
    }

    /**
     * 忽略数据
     */
    public void ignoreResult(GetListMessageResEntity result) {

    }

    /**
     * 显示更多数据
     */
    public void appendNotices(GetListMessageResEntity result) {
        activity.refreshLayout.setRefreshing(false);
        activity.loadingHelper.hide();
        activity.listView.hideLoadView();
        // The indicators are hidden before this check, so a failed status still ends the loading
        // state but leaves the list and hasMoreData as they were.
        if (result.isSuccess()) {
            // Loading more stops once the server reports no more data; the last page is appended too.
            activity.hasMoreData = result.has_more_data;
            activity.notices.addAll(result.messages);
            activity.noticeAdapter.notifyDataSetChanged();
        }
    }
}
