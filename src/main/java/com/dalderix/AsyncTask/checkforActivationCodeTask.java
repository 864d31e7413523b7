/*
 * Sends the stored user ID and the activation code passed as params[0] to the ActivateLogin
 * service. It then walks the Message elements of the reply: a Confirmation of "false" shows the
 * Result text in a dialog, and any other value opens the welcome screen or the home screen,
 * depending on Variables.STR_Show_Msg. The progress dialog is static and cancelable. An empty
 * reply only dismisses it, with no message to the user.
 */
package com.dalderix.AsyncTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.homeScreenActivity;
import com.dalderix.welcomeScreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class checkforActivationCodeTask extends AsyncTask<String, Void, Void> {
	/**
	 * Static, so it can be reached from other classes; each new task replaces the dialog held
	 * here.
	 */
	public static ProgressDialog progressBar;
	public static SharedPreferences preferences;
	private Context mContext;

	XMLParser xmlparser;
	List<NameValuePair> nameValuePairList;
	String response;
	String username;
	String password;

	public checkforActivationCodeTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		// The user ID comes from a global, so it must be set before this task is executed.
		BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("UserID", Variables.STR_USREID);
		BasicNameValuePair ActivationcodeBasicNameValuePair = new BasicNameValuePair("ActivationCode", params[0]);

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(usernameBasicNameValuePair);
		nameValuePairList.add(ActivationcodeBasicNameValuePair);

		// The activation code is kept out of the log
		Log.d("TEST", "HERE namevalue pair IS : " + usernameBasicNameValuePair);

		xmlparser = new XMLParser();
		response = xmlparser.getXmlFromUrl("https://health-backend.example/WebService/BusinessLogic.asmx/ActivateLogin",
				nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();
		// When the reply is empty, the task ends silently after the dialog has been dismissed.
		if (response.length() > 0) {
			Document doc = xmlparser.getDomElement(response); // getting DOM element
			try {
				NodeList nl = doc.getElementsByTagName("Message");
				// Each Message element is handled on its own, so every element produces its own
				// dialog or screen change.
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					// The comparison is exact and case-sensitive: only "false" shows the Result
					// text, while "False", "true" or any other value takes the success branch.
					if (xmlparser.getValue(e, "Confirmation").equals("false")) {

						AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
						builder1.setMessage(xmlparser.getValue(e, "Result"));
						builder1.setCancelable(true);
						builder1.setPositiveButton("" + mContext.getResources().getString(R.string.str_ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});

						AlertDialog alert11 = builder1.create();
						alert11.show();

					} else {
						/**
						 * If show Message is equals to true than take to the welcome screen, else to the home screen
						 */
						if (Variables.STR_Show_Msg.equals("True")) {
							// STR_Show_Msg is compared case-sensitively with "True"; "true" or any
							// other value leads to the home screen.
							Intent ii = new Intent(mContext, welcomeScreenActivity.class);
							mContext.startActivity(ii);
							((Activity) mContext).finish();
						} else {
							Intent ii = new Intent(mContext, homeScreenActivity.class);
							mContext.startActivity(ii);
							((Activity) mContext).finish();
						}
					}
				}

			} catch (Exception e) {
				// Any exception thrown while reading the reply or starting the next screen, such
				// as a failed Activity cast, ends in this generic alert.
				Utils.showAlert(mContext, R.id.home, "" + mContext.getResources().getString(R.string.str_ok), "", "Error while fetching data");
			}

		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(true);
		progressBar.setMessage("Login...");
		progressBar.show();
	}

}
