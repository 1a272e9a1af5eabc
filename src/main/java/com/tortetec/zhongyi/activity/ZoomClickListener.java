package com.tortetec.zhongyi.activity;

import android.view.View;

/**
 * Opens the recharge dialog with the zoom factor fixed when this listener was created.
 */
class ZoomClickListener implements View.OnClickListener {
    final ProductInfoActivity activity;
    final float zoom;

    ZoomClickListener(ProductInfoActivity activity, float zoom) {
        this.activity = activity;
        this.zoom = zoom;
    }

    @Override
    public void onClick(View v) {
        activity.showRechargeDialog(zoom);
    }
}
