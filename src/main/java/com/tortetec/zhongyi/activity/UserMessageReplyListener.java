/*
 * Row reply button: opens the activity's reply dialog for the message this row was bound to when
 * the listener was created.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.entity.UserMessageEntity;

class UserMessageReplyListener implements View.OnClickListener {

    final UserMessageAdapter adapter;
    final UserMessageEntity entity;

    UserMessageReplyListener(UserMessageAdapter adapter, UserMessageEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.showReplyDialog(entity);
    }
}
