package com.tortetec.zhongyi.activity;

import com.tortetec.zhongyi.view.PullUpLoadListener;

class BulletinLoadMoreListener implements PullUpLoadListener {

    final BulletinActivity activity;

    BulletinLoadMoreListener(BulletinActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canLoadMore() {
        // hasMoreData means the server reported more data; the next page starts at the
        // current count, so 20 items loaded gives offset 20.
        if (activity.hasMoreData && activity.notices.size() > 0) {
            int start = activity.notices.size();
            activity.loadNotices(start);
            return true;
        }

        return false;
    }
}
