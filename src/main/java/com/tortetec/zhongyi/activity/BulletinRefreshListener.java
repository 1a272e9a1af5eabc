/*
 * Reloads the bulletin notices from offset 0 whenever a() is called, by delegating to the
 * activity's loadNotices.
 */
package com.tortetec.zhongyi.activity;

import com.baoyz.widget.p;

class BulletinRefreshListener implements p {

    final BulletinActivity activity;

    BulletinRefreshListener(BulletinActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a() {
        activity.loadNotices(0);
    }
}
