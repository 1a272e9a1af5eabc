/*
 * Records the visible range into the list on every scroll and runs its load check when scrolling
 * stops, then passes both events on to the caller's listener.
 */
package com.tortetec.zhongyi.view;

import android.widget.AbsListView;

class PullUpScrollListener implements AbsListView.OnScrollListener {

    final PullUpLoadListView listView;

    PullUpScrollListener(PullUpLoadListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            listView.checkLoadMore();
        }
        if (listView.userScrollListener != null) {
            listView.userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // One past the last visible index: first 10 with 5 visible gives 15, which matches a total
        // of 15 only at the end.
        listView.lastVisibleItem = firstVisibleItem + visibleItemCount;
        listView.totalItemCount = totalItemCount;
        if (listView.userScrollListener != null) {
            listView.userScrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
    }
}
