/*
 * Click listener for one order row's delete button; a click passes that order to the activity's
 * confirmDeleteOrder through the adapter's activity field.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.entity.ListUserOrderResEntity;

class DeleteOrderClickListener implements View.OnClickListener {

    final UserOrderAdapter adapter;
    final ListUserOrderResEntity.Order order;

    DeleteOrderClickListener(UserOrderAdapter adapter, ListUserOrderResEntity.Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.confirmDeleteOrder(order);
    }
}
