/*
 * Click listener for one order row's comment button; a click forwards that order to the activity's
 * openComment through the adapter's activity field.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.entity.ListUserOrderResEntity;

class CommentOrderClickListener implements View.OnClickListener {

    final UserOrderAdapter adapter;
    final ListUserOrderResEntity.Order order;

    CommentOrderClickListener(UserOrderAdapter adapter, ListUserOrderResEntity.Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openComment(order);
    }
}
