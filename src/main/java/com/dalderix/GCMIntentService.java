package com.dalderix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * The app's push handler, to which the GCM library hands each message. It tells the open screens
 * (DISPLAY_MESSAGE with the message) and posts a notification whose tap opens splashScreen with
 * the message's data: JOBID, MESSAGE, type, mat_id, user_id and name.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super(Config.GOOGLE_SENDER_ID);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getStringExtra("MESSAGE");
		Intent display = new Intent(Config.DISPLAY_MESSAGE_ACTION);
		display.putExtra(Config.EXTRA_MESSAGE, message);
		context.sendBroadcast(display);

		Intent open = new Intent(context, splashScreen.class);
		open.putExtras(intent.getExtras());
		// one request code a message, so each notification keeps its own extras
		int id = (int) System.currentTimeMillis();
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, open,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder b = new Notification.Builder(context);
		b.setAutoCancel(true).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name)).setContentText(message)
				.setContentIntent(contentIntent);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, b.build());
	}
}
