/*
 * Groups app-wide constants and one helper that broadcasts a text message within the app.
 */
package com.dalderix.Utils;

import android.content.Context;
import android.content.Intent;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class Constant {

	// Google project id
	public static final String SENDER_ID = "YOUR_SENDER_ID";

	static final String DISPLAY_MESSAGE_ACTION = "com.androidhive.pushnotifications.DISPLAY_MESSAGE";

	static final String EXTRA_MESSAGE = "message";

	/**
	 * One client is created when the class loads and is shared by every user of this field for the
	 * life of the process.
	 */
	public static final HttpClient httpClient = new DefaultHttpClient();

	public static final String PRODUCT_ID = "2";
	public static final String APP_ID_FB = "YOUR_FACEBOOK_APP_ID";
	public static String URL_PLAYSTORE="http://play.google.com/store/apps/details?id=com.dalderix";
	public static String URL_APPSTORE ="https://itunes.apple.com/in/app/360-health/id955071007?mt=8";
	
	
	
	/**
	 * LANG_FLAG, URL_PLAYSTORE and URL_APPSTORE are not final, so any code can change them at run
	 * time.
	 */
	public static int LANG_FLAG = 1;

	public static final String URL = "https://service.example/WebService/BusinessLogic.asmx"; 

	/**
	 * Receivers registered for DISPLAY_MESSAGE_ACTION get the text under the EXTRA_MESSAGE key;
	 * the method is package-private, so only classes in com.dalderix.Utils can call it.
	 */
	static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}

}
