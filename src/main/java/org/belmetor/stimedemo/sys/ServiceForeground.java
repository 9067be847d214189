package org.belmetor.stimedemo.sys;

import android.app.Notification;
import android.app.Service;

import org.belmetor.stimedemo.R;

/**
 * A service that stays in the foreground while it lives, shown by a plain notification with the
 * app's icon and name.
 */
public abstract class ServiceForeground extends Service {
	/**
	 * Nonzero, as startForeground refuses an id of 0.
	 */
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onCreate() {
		super.onCreate();
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(getText(R.string.app_name))
				.build();
		// Called in onCreate so the service is in the foreground from its start.
		startForeground(NOTIFICATION_ID, notification);
	}

	@Override
	public void onDestroy() {
		// True also removes the notification, so it shows only while the service lives.
		stopForeground(true);
		super.onDestroy();
	}
}
