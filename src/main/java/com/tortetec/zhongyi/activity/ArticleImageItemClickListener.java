/*
 * Handles taps on the picture grid: a position at or past the end of picPaths is the trailing add
 * tile and opens the chooser, and any other position asks to delete that picture.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;
import android.widget.AdapterView;

class ArticleImageItemClickListener implements AdapterView.OnItemClickListener {

    final BaseAddCommentArticleActivity activity;

    ArticleImageItemClickListener(BaseAddCommentArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.picPaths.size() <= position) {
            // 点击的是末尾的添加图片项
            activity.showPicChooser();
        } else {
            activity.confirmDeletePic(position);
        }
    }
}
