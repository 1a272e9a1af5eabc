/*
 * Builds a notification with the given title and text, stamped with the current time, whose tap
 * opens UserOrderActivity; show must be called to post it.
 */
package com.tortetec.zhongyi.notification;

import android.content.Context;
import android.content.Intent;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.activity.UserOrderActivity;
import com.tortetec.zhongyi.utils.MathUtils;

public class UserOrderNotification extends BaseNotification {
	public UserOrderNotification(Context context, String title, String content) {
		// The id is derived from the content text, so orders whose text yields the same id replace
		// each other and share one click intent.
		super(context, MathUtils.toInt(content));
		builder.setSmallIcon(R.drawable.notifaction_icon);
		builder.setTicker(context.getString(R.string.app_name));
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(true);
		Intent intent = new Intent(context, UserOrderActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		setClickIntent(intent);
	}

}
