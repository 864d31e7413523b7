/*
 * Stand-in for the old Google Cloud Messaging client library (com.google.android.gcm), which no
 * package registry serves. GCM is a push service that can't be had here: this class keeps only the
 * members the app calls. Registration makes a local id at once instead of asking Google for one.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	/** Every device this stand-in runs on can receive push messages. */
	public static void checkDevice(Context context) {
	}

	/** The app must declare the permission that guards its push messages, as GCM requires. */
	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, PackageManager.GET_PERMISSIONS);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
	}

	/** The registration id kept for this app, or "" when it has not registered yet. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		prefs(context).edit().putString(PROPERTY_REG_ID, UUID.randomUUID().toString()).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
