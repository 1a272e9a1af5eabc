/*
 * Calls the welcome activity's refreshUserProfile with the profile captured at construction, on a
 * separate thread that WelcomeLoadTask starts and joins.
 */
package com.tortetec.zhongyi.activity;

import com.tortetec.zhongyi.entity.UserProfile;

/**
 * 更新用户资料线程
 */
class UserProfileSyncThread extends Thread {
    final WelcomeLoadTask loader;

    final UserProfile profile;

    UserProfileSyncThread(WelcomeLoadTask loader, UserProfile profile) {
        this.loader = loader;
        this.profile = profile;
    }

    @Override
    public void run() {
        loader.activity.refreshUserProfile(profile);
    }
}
