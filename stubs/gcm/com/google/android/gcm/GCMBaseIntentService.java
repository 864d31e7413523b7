/*
 * Stand-in for the base class of an app's push handler in the old Google Cloud Messaging client
 * library (see GCMRegistrar). It keeps only what the app's handler uses: a push message that
 * GCMBroadcastReceiver hands over reaches onMessage on the service's worker thread.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	/** A message from the push service; its data are the intent's extras. */
	protected abstract void onMessage(Context context, Intent intent);

	@Override
	public final void onHandleIntent(Intent intent) {
		if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			onMessage(getApplicationContext(), intent);
		}
	}
}
