/*
 * Turns each received broadcast into a single notification that opens MainActivity when tapped;
 * the incoming intent's contents are ignored and all texts are fixed.
 */
package com.dalderix.Utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.dalderix.MainActivity;
import com.dalderix.R;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

	        Intent intent1 = new Intent(context, MainActivity.class);
	
	        // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing matching pending intent
	        // and overwrites its extras instead of creating another.
	        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
	                intent1, PendingIntent.FLAG_UPDATE_CURRENT);
	
	        NotificationCompat.Builder b = new NotificationCompat.Builder(context);
	
	        // The second setDefaults call replaces the first, so sound and lights apply but the
	        // vibration included in DEFAULT_ALL does not.
	        b.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
	                .setWhen(System.currentTimeMillis())
	                .setSmallIcon(R.drawable.ic_launcher).setTicker("Hearty365")
	                .setContentTitle("Title Display here").setContentText(
	                        "Content Description").setDefaults(
                        Notification.DEFAULT_SOUND
                                | Notification.DEFAULT_LIGHTS).setContentIntent(
                contentIntent).setContentInfo("Info");
	
	        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	
	        // The fixed id 1 means a later alarm replaces the notification already shown rather
	        // than adding a second one.
	        notificationManager.notify(1, b.build());
    	
    }

}
