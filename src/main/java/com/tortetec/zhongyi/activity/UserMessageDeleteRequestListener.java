/*
 * Runs when a delete is confirmed. It records the message as the activity's currentMessage, shows
 * the progress dialog, and queues a delete task whose reply goes to the activity's delete
 * callback.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.api.DeleteUserMessageTask;
import com.tortetec.zhongyi.entity.UserMessageEntity;

class UserMessageDeleteRequestListener implements View.OnClickListener {

    final UserMessageActivity activity;
    final UserMessageEntity entity;

    UserMessageDeleteRequestListener(UserMessageActivity activity, UserMessageEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Must be set before the task is queued, because the delete callback reads currentMessage
        // to know which message to remove.
        activity.currentMessage = entity;
        activity.progressDialog.show();
        DeleteUserMessageTask deleteTask = new DeleteUserMessageTask(activity.deleteCallback);
        deleteTask.setMessageId(entity.message_id);
        // Tagged with the screen's tag so queued requests can be found as a group by it.
        deleteTask.setTag(activity.tag);
        activity.requestQueue.add(deleteTask);
    }
}
