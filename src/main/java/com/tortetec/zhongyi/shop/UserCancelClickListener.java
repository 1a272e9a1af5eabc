/*
 * Row button handler that opens the fragment's unfollow dialog for the user bound to that row.
 */
package com.tortetec.zhongyi.shop;

import android.view.View;

import com.tortetec.zhongyi.entity.UserInfo;

class UserCancelClickListener implements View.OnClickListener {

    final UserAdapter adapter;

    final UserInfo user;

    UserCancelClickListener(UserAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.showCancelDialog(user);
    }
}
