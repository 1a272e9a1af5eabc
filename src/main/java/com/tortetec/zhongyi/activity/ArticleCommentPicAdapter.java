/*
 * Feeds the picture grid of BaseAddCommentArticleActivity with one square cell per chosen image
 * path plus a trailing cell for adding another. Image cells get the delete background and load
 * through imageGridHelper with a default placeholder; the extra cell shows the add icon.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tortetec.zhongyi.R;

class ArticleCommentPicAdapter extends BaseAdapter {

    final BaseAddCommentArticleActivity activity;

    ArticleCommentPicAdapter(BaseAddCommentArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list still yields one cell, the add tile; with 3 paths the count is 4, positions
        // 0 to 2 being images and 3 the add tile.
        return activity.picPaths == null ? 1 : activity.picPaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.comment_pic_layout, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_comment_pic);

        if (activity.picPaths != null && activity.picPaths.size() > position) {
            convertView.setBackgroundResource(R.drawable.delete_image_sel_icon);
            String url = activity.picPaths.get(position);
            activity.imageGridHelper.displayImage(imageView, url, R.drawable.image_default);
        } else {
            // Colour 0 is transparent, and the tag is cleared because a recycled image cell may be
            // reused here as the add tile.
            convertView.setBackgroundColor(0);
            imageView.setTag(null);
            imageView.setImageResource(R.drawable.add_image_nor_icon);
        }

        convertView.setLayoutParams(new AbsListView.LayoutParams(activity.columnWidth, activity.columnWidth));

        return convertView;
    }
}
