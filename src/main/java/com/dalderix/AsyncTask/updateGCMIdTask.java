/*
 * Stores the device's GCM registration ID for an organisation and user through the web service,
 * then starts loginTask with the credentials held in Variables. The reply is parsed into a DOM,
 * but nothing in it changes what happens next: any non-empty response leads to login, and an empty
 * one ends the chain without any message. progressBar and preferences are public static, so every
 * instance shares them.
 */
package com.dalderix.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dalderix.Utils.Log;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class updateGCMIdTask extends AsyncTask<String, Void, Void> {
	public static ProgressDialog progressBar;
	List<NameValuePair> nameValuePairList;
	XMLParser xmlparser;
	public static SharedPreferences preferences;
	String username, password, response;

	private Context mContext;

	public updateGCMIdTask(Context context) {
		mContext = context;
	}

	/**
	 * Expects at least three strings in order: organisation ID, user ID, registration ID.
	 */
	protected Void doInBackground(String... urls) {/*OrgID, UserID, GCMRegID*/
		BasicNameValuePair U_OrgID = new BasicNameValuePair("OrgID",  urls[0]);
		BasicNameValuePair U_UserID = new BasicNameValuePair("UserID",  urls[1]);
		BasicNameValuePair U_GCMRegID = new BasicNameValuePair("GCMRegID",  urls[2]);
		
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(U_OrgID);
		nameValuePairList.add(U_UserID);
		nameValuePairList.add(U_GCMRegID);
		Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);

		xmlparser = new XMLParser();
		response = xmlparser.getXmlFromUrl( "https://service.example/WebService/BusinessLogic.asmx/UpdateGCM_RegID",
				nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);
		return null;

	}

	protected void onPostExecute(final Void handler) {
		super.onPostExecute(handler);
		if (response.length() > 0) {
			xmlparser.getDomElement(response);
			
			// Login follows only a non-empty reply and uses STR_USERNAME and STR_PASSWORD from
			// Variables.
			loginTask task4 = new loginTask(mContext);
			task4.execute(new String[] { Variables.STR_USERNAME,Variables.STR_PASSWORD});
		}
	}
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(true);
		progressBar.setMessage("Please wait...");
	}
}
