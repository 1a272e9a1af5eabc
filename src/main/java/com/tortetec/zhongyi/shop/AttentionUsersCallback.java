/*
 * Handles the response to the followed-users list request for an AttentionUserFragment by
 * replacing or extending fragment.users. Every reply, successful or not, ends with the same reset
 * of the list footer, loading helper, pull-to-refresh and empty view. A network error resets the
 * same views and shows a toast, leaving the list unchanged.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.ListAttentionUserResEntity;
import com.tortetec.zhongyi.api.ResponseListener;

/**
 * Fills fragment.users for both pull-down refresh and load-more, telling them apart by
 * refreshLayout.a().
 */
class AttentionUsersCallback implements ResponseListener<ListAttentionUserResEntity> {
    final AttentionUserFragment fragment;

    AttentionUsersCallback(AttentionUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ListAttentionUserResEntity result) {
        handleAttentionUsers(result);
    }

    @Override
        public void onParsed(ListAttentionUserResEntity result) {
            ignoreResult(result);
        }


    /**
     * onParsed routes here and nothing is done, so every list change happens in
     * handleAttentionUsers.
     */
    public  void ignoreResult(ListAttentionUserResEntity result) {

    }

    public void handleAttentionUsers(ListAttentionUserResEntity result) {
        if (result.isSuccess()) {
            // When refreshLayout.a() is true, the list is emptied and refilled from this page,
            // taking has_more_data from the response; otherwise the page is appended.
            if (fragment.refreshLayout.a()) {
                fragment.users.clear();
                if (fragment.users.isEmpty()) {
                    fragment.hasMoreData = result.has_more_data;
                }
                if (result.attention_users != null) {
                    fragment.users.addAll(result.attention_users);
                }
            } else {
                // A load-more page appends its users and takes their has_more_data flag; a null
                // attention_users adds nothing.
                fragment.hasMoreData = result.has_more_data;
                if (result.attention_users != null) {
                    fragment.users.addAll(result.attention_users);
                }
            }
        } else {
            // Failure toasts tell the parameter_error status apart from every other status.
            if ("parameter_error".equals(result.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
            } else {
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
            }
        }
        // These resets run after success and failure alike, so the footer loader, loading view and
        // refresh spinner never stay active once a reply arrives.
        fragment.refreshList();
        fragment.listView.hideLoadView();
        fragment.loadingHelper.hide();
        fragment.refreshLayout.setRefreshing(false);
        fragment.refreshLayout.setEnabled(true);
        if (fragment.users.isEmpty()) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(VolleyError error) {
        fragment.loadingHelper.hide();
        fragment.refreshLayout.setRefreshing(false);
        fragment.refreshLayout.setEnabled(true);
        fragment.listView.hideLoadView();
        ZhongYiApplication.getInstance().showToastResource(R.string.refresh_error);
    }


}
