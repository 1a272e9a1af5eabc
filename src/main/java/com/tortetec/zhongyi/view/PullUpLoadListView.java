/*
 * ListView that shows a footer load view when scrolling stops at the end of the list and the
 * listener allows another page. PullUpScrollListener records the visible range on each scroll and
 * calls checkLoadMore when scrolling goes idle. LoadViewLayoutListener measures and hides the
 * footer after its first layout. The caller must call hideLoadView when its load finishes, since
 * loading stays true until then and blocks every later check.
 */
package com.tortetec.zhongyi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullUpLoadListView extends ListView {

    private View footerView;
    private PullUpLoadListener pullUpLoadListener;
    boolean loading = false;
    AbsListView.OnScrollListener userScrollListener;
    int lastVisibleItem;
    int totalItemCount;
    int footerHeight;

    public PullUpLoadListView(Context context) {
        super(context);
        // Installed through super because the override below only stores a listener and never
        // installs it.
        super.setOnScrollListener(internalScrollListener);
    }

    public PullUpLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(internalScrollListener);
    }

    public PullUpLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(internalScrollListener);
    }

    private AbsListView.OnScrollListener internalScrollListener = new PullUpScrollListener(this);

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // A caller's listener is kept and called by the internal listener, so the load check keeps
        // running alongside it.
        this.userScrollListener = l;
    }

    public void setLoadView(int layoutId) {
        setLoadView(LayoutInflater.from(getContext()).inflate(layoutId, null));
    }

    /**
     * Replaces any earlier footer, so only one load view is attached at a time.
     */
    public synchronized void setLoadView(View loadView) {
        if (footerView != null) {
            removeFooterView(footerView);
        }
        footerView = loadView;
        addFooterView(footerView);
        ViewTreeObserver vto = loadView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new LoadViewLayoutListener(this, loadView));
    }

    public synchronized void hideLoadView() {
        // If the layout listener has not recorded a height yet, the footer's current height is
        // used instead.
        if (footerHeight <= 0) {
            footerHeight = footerView.getHeight();
        }
        footerView.setPadding(0, -footerHeight, 0, 0);
        footerView.setVisibility(GONE);
        loading = false;
    }

    private void showLoadView() {
        // Set before the footer is shown so that checkLoadMore and the layout listener leave it
        // alone.
        loading = true;
        footerView.setPadding(0, 0, 0, 0);
        footerView.setVisibility(VISIBLE);
        setSelection(getBottom());
    }

    synchronized final void checkLoadMore() {
        // lastVisibleItem is one past the last visible index, so it equals totalItemCount only
        // when the final row, footer included, is on screen; the listener is asked last.
        if (footerView != null && totalItemCount > 0
                && lastVisibleItem == totalItemCount && pullUpLoadListener != null
                && !loading && pullUpLoadListener.canLoadMore()) {
            showLoadView();
        }
    }

    public void setPullUpLoadListener(PullUpLoadListener pullUpLoadListener) {
        this.pullUpLoadListener = pullUpLoadListener;
    }
}
