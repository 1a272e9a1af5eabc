/*
 * Handles picture-grid taps in BaseCommentActivity: a position at or beyond the size of picPaths
 * is the add tile and opens the chooser, otherwise deletion of that picture is confirmed.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;
import android.widget.AdapterView;

class CommentImageItemClickListener implements AdapterView.OnItemClickListener {

    final BaseCommentActivity activity;

    CommentImageItemClickListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.picPaths.size() <= position) {
            activity.showPicChooser();
        } else {
            activity.confirmDeletePic(position);
        }
    }
}
