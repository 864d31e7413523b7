/*
 * Stand-in for the receiver of the old Google Cloud Messaging client library (see GCMRegistrar).
 * The app's manifest declares it for the push service's broadcasts; like the library's, it hands
 * each one to the app's handler, the service <package>.GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(intent);
	}
}
