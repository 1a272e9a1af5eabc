/*
 * Handles the reply to a request that unfollows fragment.selectedUser. onParsed removes that user
 * from the locally stored profile and saves it. onSuccess closes the waiting dialog, shows a toast
 * with the outcome and drops the user from the visible list. selectedUser is set to null after
 * every reply or error.
 */
package com.tortetec.zhongyi.shop;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.CancelAttentionResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.storage.UserPreferences;

class CancelAttentionCallback implements ResponseListener<CancelAttentionResEntity> {
    final AttentionUserFragment fragment;

    CancelAttentionCallback(AttentionUserFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(CancelAttentionResEntity result) {
        handleCancelResult(result);
    }

    @Override
    public void onParsed(CancelAttentionResEntity result) {

        removeCachedAttention(result);
    }

    /*
        更新本地保存的用户信息
     */
    public void removeCachedAttention(CancelAttentionResEntity result) {
        // Needs both fragment.selectedUser and the current profile to be non-null, since both are
        // dereferenced.
        if (result.isSuccess()) {
            ZhongYiApplication app = ZhongYiApplication.getInstance();
            UserProfile user = app.getUserProfile();
            user.cancelAttentionUser(fragment.selectedUser.user_id);
            // Saving through UserPreferences keeps the stored profile in step with the in-memory
            // one after the removal.
            UserPreferences preferences = new UserPreferences(app);
            preferences.saveProfile(user);
        }
    }

    public void handleCancelResult(CancelAttentionResEntity result) {
        fragment.waitingDialog.dismiss();
        if (result.isSuccess()) {
            ZhongYiApplication.getInstance().showToastResource(R.string.attention_cancel_success_msg);
            // Removal matches the selected entry with equals; if that entry is not in the list,
            // nothing changes.
            fragment.users.remove(fragment.selectedUser);
            fragment.refreshList();
        } else {
            if ("parameter_error".equals(result.status)) {
                ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
            } else {
                ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
            }
        }
        fragment.selectedUser = null;
    }

    @Override
    public void onError(VolleyError error) {
        fragment.selectedUser = null;
        fragment.waitingDialog.dismiss();
        ZhongYiApplication.getInstance().showToastResource(R.string.refresh_error);
    }

}
