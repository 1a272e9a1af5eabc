/*
 * On a message whose what is 1, queues totalInfoRequest on the activity's totalRequest, unless the
 * activity is finishing; any other message is ignored.
 */
package com.tortetec.zhongyi.activity;

import android.os.Handler;
import android.os.Message;

class RankHandler extends Handler {
    final RankActivity activity;

    RankHandler(RankActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing() && msg.what == 1) {
            activity.totalRequest.add(activity.totalInfoRequest);
        }
    }
}
