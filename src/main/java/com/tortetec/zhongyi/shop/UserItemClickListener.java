/*
 * Opens UserArticleActivity for the tapped user, passing that user's id and nickname as extras.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.activity.UserArticleActivity;
import com.tortetec.zhongyi.entity.UserInfo;

class UserItemClickListener implements AdapterView.OnItemClickListener {

    final AttentionUserFragment fragment;

    UserItemClickListener(AttentionUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), UserArticleActivity.class);
        // Read through the AdapterView's adapter, which takes the header off the position, so
        // position 1 gives users.get(0).
        UserInfo user = (UserInfo) adapter.getAdapter().getItem(position);
        intent.putExtra("article_string_extra_name_user_id", user.user_id);
        intent.putExtra("article_string_extra_name_user_name", user.nickname);
        fragment.startActivity(intent);
    }
}
