/*
 * Builds a notification with the given title and text, stamped with the current time, whose tap
 * opens BulletinActivity; the caller must still call show to post it.
 */
package com.tortetec.zhongyi.notification;

import android.content.Context;
import android.content.Intent;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.activity.BulletinActivity;
import com.tortetec.zhongyi.utils.MathUtils;

public class BulletinNotification extends BaseNotification {

	public BulletinNotification(Context context, String title, String content) {
		// The id comes from MathUtils.toInt of the current millisecond time as text, and it serves
		// as both the notification id and the click request code.
		super(context, MathUtils.toInt( String.valueOf( System.currentTimeMillis() ) ));
		builder.setSmallIcon(R.drawable.notifaction_icon);
		builder.setTicker(context.getString(R.string.app_name));
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(true);
		Intent intent = new Intent(context, BulletinActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		setClickIntent(intent);
	}

}
