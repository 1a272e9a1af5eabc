/*
 * Row delete button: passes the row's message to the activity's confirmDelete, and sends no
 * request itself.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.entity.UserMessageEntity;

class UserMessageDeleteListener implements View.OnClickListener {

    final UserMessageAdapter adapter;
    final UserMessageEntity entity;

    UserMessageDeleteListener(UserMessageAdapter adapter, UserMessageEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.confirmDelete(entity);
    }
}
