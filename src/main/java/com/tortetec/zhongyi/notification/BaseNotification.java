package com.tortetec.zhongyi.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public abstract class BaseNotification {

	protected int id;

	protected Context context;

	protected NotificationCompat.Builder builder;

	protected NotificationManager notificationManager;

	/**
	 * The constructor sets this to true, so a notification is auto-cancel unless setAutoCancel(false)
	 * is called.
	 */
	private boolean autoCancel = false;

	public BaseNotification(Context context, int id) {
		this.context = context;
		this.id = id;
		notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		builder		= new NotificationCompat.Builder(context);
		setAutoCancel(true);
	}

	public void setAutoCancel(boolean value) {
		this.autoCancel = value;
	}

	public void setClickIntent(Intent clickIntent) {
		// The notification id is the request code, so each notification keeps its own extras;
		// FLAG_UPDATE_CURRENT refreshes them when the same id is shown again.
		PendingIntent pendingIntent = PendingIntent
				.getActivity(context, id, clickIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
	}

	public void show() {
		Notification notification = builder.getNotification();
		if (autoCancel) {
			// Assigning flags replaces any flags the builder set.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		} else {
			notification.flags = Notification.FLAG_ONGOING_EVENT;
		}
		// Reusing an id replaces the notification already shown with that id.
		notificationManager.notify(id, notification);
	}
}
