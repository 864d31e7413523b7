/*
 * Changes the password in three steps on the AsyncTask threads. onPreExecute shows a blocking
 * dialog, doInBackground posts the form and keeps the raw reply in response, and onPostExecute
 * dismisses the dialog, parses the reply and shows an alert. The fields carry state between these
 * steps, so the task has to be started with execute for the dialog to exist when onPostExecute
 * dismisses it.
 */
package com.dalderix.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.XMLParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Changes the password. Arguments: user id, old password, new password, organisation id, MAC
 * address. The reply's Result is shown; on Confirmation "true" the new password replaces the one
 * saved in LOGIN_PREF, which the automatic login uses.
 */
public class changePasswordTask extends AsyncTask<String, Void, Void> {

	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background writes
	 * visible on the UI thread.
	 */
	XMLParser xmlparser;
	String response;
	String password;
	private Context mContext;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;

	public changePasswordTask(Context c) {
		mContext = c;
	}

	@Override
	protected Void doInBackground(String... param) {
		// The new password is kept so it can be saved after a confirmed reply. param needs all
		// five entries, or indexing throws ArrayIndexOutOfBoundsException.
		password = param[2];

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(new BasicNameValuePair("UserID", param[0]));
		nameValuePairList.add(new BasicNameValuePair("OldPassword", param[1]));
		nameValuePairList.add(new BasicNameValuePair("NewPassword", param[2]));
		nameValuePairList.add(new BasicNameValuePair("OrgID", param[3]));
		// The fifth argument goes out under the key IP.
		nameValuePairList.add(new BasicNameValuePair("IP", param[4]));

		// The passwords are kept out of the log
		Log.d("TEST", "HERE USER ID IS : " + param[0]);

		xmlparser = new XMLParser();
		// XMLParser keeps only the last path segment, ChangePasswordForMobile, and puts its own
		// base URL before it. It returns an empty string on any failure, never null.
		response = xmlparser.getXmlFromUrl("https://service.example/WebService/BusinessLogic.asmx/ChangePasswordForMobile",
				nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM CHANGE PASSWORD IS : " + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Dismissed first, so the dialog closes on every path, the error alert included.
		progressBar.dismiss();
		String confirmation = "", result_is = "";
		// An empty reply skips parsing, leaving result_is empty, which leads to the error alert
		// below.
		if (response.length() > 0) {
			Document doc = xmlparser.getDomElement(response);
			if (doc != null) {
				NodeList nl = doc.getElementsByTagName("Message");
				// When the reply holds several Message elements, the values from the last one win.
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					confirmation = xmlparser.getValue(e, "Confirmation");
					result_is = xmlparser.getValue(e, "Result");
				}
			}
		}
		// Whether the reply counts as an answer depends on Result, not Confirmation. A reply with
		// Result "Wrong old password" and Confirmation "false" shows that text and leaves the
		// saved password unchanged.
		if (result_is.length() > 0) {
			if (confirmation.equalsIgnoreCase("true")) {
				SharedPreferences preferences = mContext.getSharedPreferences("LOGIN_PREF", Context.MODE_PRIVATE);
				// commit writes synchronously, so the new password is on disk before the alert
				// appears.
				preferences.edit().putString("password", password).commit();
			}
			// R.id.home is not a drawable, so showAlert adds no icon.
			Utils.showAlert(mContext, R.id.home, "" + mContext.getResources().getString(R.string.str_ok), "Message", result_is);
		} else {
			Utils.showAlert(mContext, R.id.home, "" + mContext.getResources().getString(R.string.str_ok), "", "Error while fetching data");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		// Not cancelable, so the user cannot dismiss it while the request runs.
		progressBar.setCancelable(false);
		progressBar.setMessage("Please wait...");
		progressBar.show();
	}
}
