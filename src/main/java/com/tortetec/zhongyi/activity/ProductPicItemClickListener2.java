/*
 * Handles taps on the product image grid. A tap on the trailing add cell opens the image source
 * sheet, which is created once and reused, unless ten images are already set. A tap on an image
 * cell asks the activity to confirm deleting that image.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.dialog.PhotoDialog;

class ProductPicItemClickListener2 implements AdapterView.OnItemClickListener {

    final EditProductActivity activity;

    ProductPicItemClickListener2(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the list size are the add cell; with 4 images, the add cell is
        // position 4.
        if (activity.imagePaths.size() <= position) {
            // 最多可添加10张图片
            if (activity.imagePaths.size() >= 10) {
                ZhongYiApplication.getInstance().showToast(
                        activity.getString(R.string.max_pic_msg, String.valueOf(10)));
            } else {
                if (activity.actionSheet == null) {
                    activity.actionSheet = new PhotoDialog(activity, activity.actionSheetListener);
                    activity.actionSheet.setLeftButton(activity.getString(R.string.cancel_btn), null);
                }
                activity.actionSheet.show();
            }
        } else { // 图片已设置，需要从列表中删除掉
            activity.confirmDeletePic(position);
        }
    }
}
