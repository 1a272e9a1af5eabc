/*
 * Confirms a product edit with the password typed into an input dialog. An empty password puts an
 * error on the input and keeps the dialog open. Otherwise the dialog closes, the loading dialog
 * appears, and an edit request is queued with saveCallback as its listener. That request carries
 * the newly added images, the pending product changes and the password.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.EditProductRequest;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.utils.StringUtils;

import java.io.File;

/**
 * 商品修改时输入密码确认对话框之点击确定按钮事件处理器
 *
 */
class PasswordConfirmClickListener implements View.OnClickListener {

    final InputDialog dialog;
    final EditProductActivity activity;

    PasswordConfirmClickListener(EditProductActivity activity, InputDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String pwd = dialog.getText();
        if (StringUtils.isEmpty(pwd)) {
            dialog.getInput().setError(activity.getString(R.string.user_validation_password_null_tip));
        } else {
            dialog.dismiss();

            if (activity.loadingDialog == null) {
                activity.loadingDialog = new LineProgressDialog(activity);
            }
            activity.loadingDialog.show();

            EditProductRequest request = new EditProductRequest(activity.saveCallback);
            // Each new local image is attached under a numbered name, so three paths become
            // image0, image1 and image2.
            int i = 0;
            for (String path : activity.newImagePaths) {
                request.addFile("image" + i, new File(path));
                i++;
            }
            request.setProductData(activity.productRequest, pwd);
            activity.requestHelper.add(request);
        }
    }
}
