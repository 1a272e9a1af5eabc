/*
 * Removes the image at a fixed grid position when the delete is confirmed. A remote url is added
 * to the edit request's delete list by matching it against the product's server image urls. A
 * local path is dropped from the list of new images to upload. The grid is then refreshed.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 删除掉当前已设置的商品图片事件处理器
 *
 */
class RemoveProductPicClickListener implements View.OnClickListener {
    final int position;
    final EditProductActivity activity;

    RemoveProductPicClickListener(EditProductActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String path = activity.imagePaths.remove(position);
        if (path != null) {
            String tempPath = path.toLowerCase(Locale.US);
            if (tempPath.startsWith("http://") || tempPath.startsWith("https://")) {
                if (activity.productRequest.delete_images == null) {
                    activity.productRequest.delete_images = new ArrayList<>();
                }
                for (String imgUrl : activity.product.img_urls) {
                    // 删除服务器上的图片时，找到与该路径结尾相同的服务器图片地址
                    if (path.endsWith(imgUrl)) {
                        activity.productRequest.delete_images.add(imgUrl);
                        break;
                    }
                }
            } else {
                activity.newImagePaths.remove(path);
            }
            activity.picAdapter.notifyDataSetChanged();
        }
    }
}
