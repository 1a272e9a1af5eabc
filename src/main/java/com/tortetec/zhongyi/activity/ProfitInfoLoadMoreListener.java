package com.tortetec.zhongyi.activity;

import com.tortetec.zhongyi.view.PullUpLoadListener;

/**
 * Pages through the profit list. hasMoreData holds the has_more_data flag from the last successful
 * reply.
 */
class ProfitInfoLoadMoreListener implements PullUpLoadListener {
    final ProfitInfoActivity activity;

    ProfitInfoLoadMoreListener(ProfitInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canLoadMore() {
        // Only loads when more data is reported and at least one row exists. The offset is the row
        // count, so with 20 rows it calls loadData(20).
        if (activity.hasMoreData && activity.profitList.size() > 0) {
            activity.loadData(activity.profitList.size());
            return true;
        }
        return false;
    }
}
