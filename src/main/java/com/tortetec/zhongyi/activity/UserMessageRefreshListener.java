/*
 * Reloads the user's messages from offset 0 each time a() is called on this p implementation.
 */
package com.tortetec.zhongyi.activity;

import com.baoyz.widget.p;

class UserMessageRefreshListener implements p {

    final UserMessageActivity activity;

    UserMessageRefreshListener(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.loadMessages(0);
    }
}
