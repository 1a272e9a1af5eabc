package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.R;

/**
 * 标题栏点击事件监听
 */
class TopBarClickListener implements View.OnClickListener {

    final BaseActivity activity;

    TopBarClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Left icon goes back, right icon and right button run the screen's own actions,
        // and any other id is passed on.
        switch (v.getId()) {
            case R.id.iv_topbar_left:
                activity.goBack();
                break;
            case R.id.iv_topbar_right:
                activity.onTopRightIconClick();
                break;
            case R.id.btn_topbar_right:
                activity.onTopRightClick();
                break;
            default:
                activity.onViewClicked(v);
                break;
        }
    }
}
