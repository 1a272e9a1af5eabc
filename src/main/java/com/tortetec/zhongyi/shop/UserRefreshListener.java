/*
 * Handler registered with the user list's refresh layout; its a() reloads followed users from
 * offset 0.
 */
package com.tortetec.zhongyi.shop;

class UserRefreshListener implements com.baoyz.widget.p {

    final AttentionUserFragment fragment;

    UserRefreshListener(AttentionUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.loadUserPage(0);
    }
}
