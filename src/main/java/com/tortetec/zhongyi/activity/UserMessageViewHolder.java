/*
 * Holds the image and text views of one message row plus its parent layout, so an adapter can look
 * them up once per inflated row. The constructor sets only the activity reference; the view fields
 * stay null until assigned.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class UserMessageViewHolder {

    final UserMessageActivity activity;

    public ImageView logoImage;
    public TextView titleText;
    public TextView timeText;
    public TextView subtitleText;
    public TextView levelText;
    public View parentLayout;
    public TextView replyText;
    public TextView deleteText;
    public TextView messageText;
    public TextView seeSourceText;

    protected UserMessageViewHolder(UserMessageActivity activity) {
        this.activity = activity;
    }
}
