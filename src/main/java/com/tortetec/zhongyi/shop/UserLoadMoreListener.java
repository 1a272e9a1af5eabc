package com.tortetec.zhongyi.shop;

import com.tortetec.zhongyi.view.PullUpLoadListener;

/**
 * Pull-up handler for appending the next page of users.
 */
class UserLoadMoreListener implements PullUpLoadListener {

    final AttentionUserFragment fragment;

    UserLoadMoreListener(AttentionUserFragment fragment) {
        this.fragment = fragment;
    }

    // Requests the next page from the current list size when more data is available.
    @Override
    public boolean canLoadMore() {
        // Requires a non-empty list, so an empty list never triggers a pull-up load.
        if (fragment.hasMoreData && fragment.users.size() > 0) {
            fragment.loadUserPage(fragment.users.size());
            return true;
        }
        return false;
    }
}
