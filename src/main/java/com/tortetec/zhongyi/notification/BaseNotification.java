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
	 * The constructor sets this to true, so a notification is auto-cancel unless setOngoing(false)
	 * is called.
	 */
	private boolean ongoing = false;

	public BaseNotification(Context context, int id) {
		this.context = context;
		this.id = id;
		notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		builder		= new NotificationCompat.Builder(context);
		setOngoing(true);
	}

	public void setOngoing(boolean value) {
		this.ongoing = value;
	}

	public void setClickIntent(Intent clickIntent) {
		// Request code 0 with FLAG_UPDATE_CURRENT means all notifications share one PendingIntent
		// per target intent. The latest extras replace earlier ones.
		PendingIntent pendingIntent = PendingIntent
				.getActivity(context, 0, clickIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
	}

	public void show() {
		Notification notification = builder.getNotification();
		if (ongoing) {
			// Assigning flags replaces any flags the builder set. A true value gives auto-cancel,
			// and false gives an ongoing notification.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		} else {
			notification.flags = Notification.FLAG_ONGOING_EVENT;
		}
		// Reusing an id replaces the notification already shown with that id.
		notificationManager.notify(id, notification);
	}
}
