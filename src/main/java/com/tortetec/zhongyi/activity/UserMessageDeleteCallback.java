/*
 * Handles the reply to a delete-message request. The activity's currentMessage, set before the
 * request was queued, names the message to drop from the list on success. Every outcome, network
 * errors included, dismisses the progress dialog and clears currentMessage. A token error opens
 * the sign-in screen and closes this one; any other failure shows a parameter error message.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.DeleteUserMessageResEntity;

class UserMessageDeleteCallback implements ResponseListener<DeleteUserMessageResEntity> {

    final UserMessageActivity activity;

    UserMessageDeleteCallback(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DeleteUserMessageResEntity object) {
        handleDeleteResult(object);
    }

    @Override
    public void onParsed(DeleteUserMessageResEntity object) {
        // The parse step goes to an empty handler; onSuccess dismisses the dialog and clears
        // currentMessage.
        onDeleteLoaded(object);
    }

    @Override
    public void onError(VolleyError error) {
        ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
        // Clearing currentMessage on a network error too means a later reply can never act on this
        // stale message.
        activity.progressDialog.dismiss();
        activity.currentMessage = null;
    }

    public void onDeleteLoaded(DeleteUserMessageResEntity object) {

    }

    /**
     * 处理删除消息的请求结果。
     */
    public void handleDeleteResult(DeleteUserMessageResEntity object) {
        activity.progressDialog.dismiss();
        if (object.isSuccess()) {
            // List.remove(Object) removes the stored message by equality. If that message is no
            // longer in the list, nothing is removed and the refresh still runs.
            activity.messages.remove(activity.currentMessage);
            activity.refreshList();
        } else if (object.isTokenError()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            activity.startActivity(new Intent(activity, SignActivity.class));
            activity.finish();
        } else {
            ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
        }
        activity.currentMessage = null;
    }
}
