/*
 * Forwards each click to the owning fragment's onViewClick, where subclasses dispatch by view id.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    ViewClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    final BaseFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.onViewClick(v);
    }
}
