/*
 * Builds a notification with the given title and text and no click intent; show must be called to
 * post it.
 */
package com.tortetec.zhongyi.notification;

import android.content.Context;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.utils.MathUtils;

public class GeneralNotification extends BaseNotification {
	public GeneralNotification(Context context, String title, String content) {
		// The id is derived from the title, so notifications whose titles yield the same id
		// replace each other.
		super(context, MathUtils.toInt(title));
		builder.setSmallIcon(R.drawable.notifaction_icon);
		builder.setTicker(context.getString(R.string.app_name));
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(true);
	}

}
