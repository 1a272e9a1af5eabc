/*
 * Handles a page of the user's messages for UserMessageActivity. A successful reply either
 * replaces the messages list when refreshLayout.a() is true or appends to it otherwise, and
 * hasMoreData is taken from the response in both cases. A token error opens SignActivity. After
 * any reply the list is refreshed, the loading helper, pull-to-refresh spinner and load-more view
 * are reset, and the refresh layout is re-enabled. A network error resets the same indicators and
 * shows a refresh-error toast without touching the list.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.ListUserMessageResEntity;

class UserMessageListCallback implements ResponseListener {

    final UserMessageActivity activity;

    UserMessageListCallback(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleUserMessages((ListUserMessageResEntity) response);
    }

    @Override
    public void onParsed(Object response) {
        onUserMessagesLoaded((ListUserMessageResEntity) response);
    }

    public void onUserMessagesLoaded(ListUserMessageResEntity response) {
    }

    public void handleUserMessages(ListUserMessageResEntity response) {
        // A failure other than a token error shows no toast here and leaves the messages list as
        // it was.
        if (response.isSuccess()) {

            // 判断是刷新还是加载更多
            if (activity.refreshLayout.a()) {
                // On a refresh, hasMoreData is taken from has_more_data, as the first page replaces
                // the list.
                activity.hasMoreData = response.has_more_data;


                // Cleared before adding, so a refresh keeps no old rows; a null messages field
                // leaves the list empty.
                activity.messages.clear();
                if (response.messages != null) {
                    activity.messages.addAll(response.messages);
                }
            } else {
                // During load-more, has_more_data always overwrites hasMoreData.
                activity.hasMoreData = response.has_more_data;

                // A null page appends nothing but has still updated hasMoreData above.
                if (response.messages != null) {
                    activity.messages.addAll(response.messages);
                }
            }

        } else {

            // 校验登录是否过期
            if (response.isTokenError()) {
                ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
                activity.startActivity(new Intent(activity, SignActivity.class));
            }
        }

        // Called after the list changes so the list and its empty view show the new content.
        activity.refreshList();

        activity.loadingHelper.hide();
        activity.refreshLayout.setRefreshing(false);
        // Re-enabled on every response, so pull-to-refresh works again whether or not this page
        // loaded.
        activity.refreshLayout.setEnabled(true);
        activity.listView.hideLoadView();
    }

    @Override
    public void onError(VolleyError volleyError) {
        activity.loadingHelper.hide();
        activity.refreshLayout.setRefreshing(false);
        activity.refreshLayout.setEnabled(true);
        activity.listView.hideLoadView();

        ZhongYiApplication.getInstance().showToastResource(R.string.refresh_error);
    }
}
