/*
 * Asked at the end of the list, before the footer is shown, whether another page should be loaded.
 */
package com.tortetec.zhongyi.view;

public interface PullUpLoadListener {
    /**
     * 是否去分页加载更多
     */
    boolean canLoadMore();
}
