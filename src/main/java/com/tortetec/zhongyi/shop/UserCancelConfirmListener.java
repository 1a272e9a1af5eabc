/*
 * Runs when the user unfollow dialog is confirmed: records the user, shows a waiting dialog and
 * queues a cancel request answered by the fragment's cancelCallback.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.CancelAttentionRequest;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.UserInfo;

class UserCancelConfirmListener implements View.OnClickListener {

    final AttentionUserFragment fragment;

    final UserInfo user;

    UserCancelConfirmListener(AttentionUserFragment fragment,
                              UserInfo user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Set before sending so the cancel callback can find which user to take out.
        fragment.selectedUser = user;
        fragment.waitingDialog = new LineProgressDialog(fragment.getActivity());
        fragment.waitingDialog.setMessage(R.string.attention_cancel_msg);
        fragment.waitingDialog.show();
        CancelAttentionRequest request = new CancelAttentionRequest(fragment.cancelCallback);
        // Same tag as the fragment's RequestManager.
        request.setTag("attention_user");
        // 1 marks the target as a user
        request.setAttentionTarget(user.user_id, 1);
        fragment.requestManager.add(request);
    }
}
