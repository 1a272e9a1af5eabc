/*
 * Feeds the product image grid of EditProductActivity with one square cell per image path, sized
 * to the activity's column width, plus a trailing add-image cell. Filled cells show a delete
 * background and load their image through the activity's grid loader. The last cell shows the add
 * button.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tortetec.zhongyi.R;

/**
 * 商品图片添加列表数据适配器
 *
 */
class ProductPicAdapter extends BaseAdapter {

    final EditProductActivity activity;

    ProductPicAdapter(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The extra cell is the add button, so a null list still yields 1 cell and two paths yield
        // 3.
        return activity.imagePaths == null ? 1 : activity.imagePaths.size() + 1;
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
        View itemView = convertView;
        if (itemView == null) {
            itemView = activity.inflater.inflate(R.layout.add_product_pic_layout, null);
            itemView.setLayoutParams(new AbsListView.LayoutParams(activity.columnWidth, activity.columnWidth));
        }

        ImageView iv = (ImageView) itemView.findViewById(R.id.iv_ad_pic_thumbnail);
        if (activity.imagePaths != null && activity.imagePaths.size() > position) {
            itemView.setBackgroundResource(R.drawable.delete_image_sel_icon); // 显示删除提示
            activity.gridImageLoader.displayImage(iv, activity.imagePaths.get(position), R.drawable.image_default);
        } else { // 显示[添加图片]按钮
            itemView.setBackgroundColor(0x00000000);
            // The view may be recycled from an image cell, so its background and tag are reset
            // before the add icon is set.
            iv.setTag(null);
            iv.setImageResource(R.drawable.add_image_btn_2);
        }
        return itemView;
    }
}
