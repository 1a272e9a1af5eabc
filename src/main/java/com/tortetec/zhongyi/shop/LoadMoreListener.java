/*
 * Answers the list's pull-up by starting the next comment page when more pages exist.
 */
package com.tortetec.zhongyi.shop;

import com.tortetec.zhongyi.view.PullUpLoadListener;

class LoadMoreListener implements PullUpLoadListener {
    LoadMoreListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    final CommentFragment fragment;


    @Override
    public boolean canLoadMore() {
        // The offset is the current count, so 20 loaded comments requests from 20 onward; an empty
        // list never loads more here.
        if (fragment.hasMore && fragment.comments.size() > 0) {
            fragment.loadComments(fragment.comments.size());
            return true;
        }
        return false;
    }

}
