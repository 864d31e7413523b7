/*
 * Sends a user's updated email address and phone number to the web service, then moves to the home
 * screen. `doInBackground` copies both values into the global `Variables` fields before the
 * request is made. It posts them with the user id and keeps the reply. In `onPostExecute`, any
 * non-empty reply sets the home-screen globals, starts `homeScreenActivity` and finishes the
 * current activity.
 */
package com.dalderix.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dalderix.Utils.Log;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.homeScreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class saveCellndEmailTask extends AsyncTask<String, Void, Void> {
	List<NameValuePair> nameValuePairList;
	XMLParser xmlparser;
	public static ProgressDialog progressBar;
	String response, username, password;
	public static SharedPreferences preferences;

	private Context mContext;

	public saveCellndEmailTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		final BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair(
				"UserId", params[0]);
		final BasicNameValuePair passwordBasicNameValuePair = new BasicNameValuePair(
				"Email", params[1]);
		final BasicNameValuePair passwordBasicNameValuePair1 = new BasicNameValuePair(
				"Phone", params[2]);

		// The globals are updated before the request, so they hold the new values even if the
		// server call returns nothing.
		Variables.STR_EMAIL = params[1];
		Variables.STR_MOBILE_NUM = params[2];
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(usernameBasicNameValuePair);
		nameValuePairList.add(passwordBasicNameValuePair);
		nameValuePairList.add(passwordBasicNameValuePair1);

		Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);
		xmlparser = new XMLParser();
		String url = "https://service.example/WebService/BusinessLogic.asmx/UserEmailAndPhoneUpdate";
		response = xmlparser.getXmlFromUrl(url, nameValuePairList);
		Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);

		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The parsed document is not read, so any non-empty reply counts as success. An empty
		// reply leaves the user on the current screen with no message.
		if (response.length() > 0) {
			xmlparser.getDomElement(response);
			// `FLAG` 8 and `HRA_Id` "0" are set before the home screen starts, so they are in
			// place when it opens. `mContext` must be an `Activity` for `finish`.
			Variables.FLAG = 8;
			Variables.HRA_Id = "0";
			Intent i = new Intent(mContext, homeScreenActivity.class);
			mContext.startActivity(i);
			((Activity) mContext).finish();
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Creates a cancelable static dialog with a wait message.
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(true);
		progressBar.setMessage("Please wait...");
	}

}
