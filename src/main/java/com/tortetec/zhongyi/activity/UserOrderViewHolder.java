package com.tortetec.zhongyi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the row views of one order so each row looks up its views once; UserOrderAdapter keeps it
 * in the row's tag.
 */
class UserOrderViewHolder {

    final UserOrderActivity activity;

    ImageView logoImage;
    TextView nameText;
    TextView discountPriceText;
    TextView contentText;
    TextView timeText;
    TextView statusText;
    View deleteButton;
    View cancelButton;
    View commentButton;
    View orderCodeButton;

    /**
     * The constructor sets no view; every view field stays null until assigned after the row is
     * inflated.
     */
    UserOrderViewHolder(UserOrderActivity activity) {
        this.activity = activity;
    }
}
