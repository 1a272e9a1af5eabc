package com.tortetec.zhongyi.activity;

import com.tortetec.zhongyi.view.PullUpLoadListener;

/**
 * Pages in more messages, using the current count as the offset.
 */
class UserMessageLoadMoreListener implements PullUpLoadListener {

    final UserMessageActivity activity;

    UserMessageLoadMoreListener(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canLoadMore() {
        // Loads only when hasMoreData is set and at least one message already exists, so an empty
        // list never pages.
        if (activity.hasMoreData && activity.messages.size() > 0) {
            activity.loadMessages(activity.messages.size());
            return true;
        }
        return false;
    }
}
