/*
 * Deletes the picture at the captured position from BaseCommentActivity's picPaths and redraws the
 * grid; later pictures shift down one place.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

class RemoveCommentImageClickListener implements View.OnClickListener {

    final BaseCommentActivity activity;
    final int position;

    RemoveCommentImageClickListener(BaseCommentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.picPaths.remove(position);
        activity.picAdapter.notifyDataSetChanged();
    }
}
