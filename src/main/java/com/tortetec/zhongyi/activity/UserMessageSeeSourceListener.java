/*
 * Row see-source button: asks the activity to open what the message refers to, using the message
 * bound when the listener was created.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.entity.UserMessageEntity;

class UserMessageSeeSourceListener implements View.OnClickListener {

    final UserMessageAdapter adapter;
    final UserMessageEntity entity;

    UserMessageSeeSourceListener(UserMessageAdapter adapter, UserMessageEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openSource(entity);
    }
}
