/*
 * Signs a user in against the remote web service and then acts on the XML reply. `doInBackground`
 * posts the user id and password and keeps the raw reply in the `response` field. `onPostExecute`
 * then branches on the reply text. A locked account gets an alert. A "No record found." reply
 * starts `getUserIdforDeniedTask`. Otherwise each `Login` record is copied into two preference
 * files and the static `Variables` and `Constant` fields, and `addLoginHistoryTask` is started.
 * `Variables.flag_check_login_denied` is shared across tasks and chooses the alert when the reply
 * is empty.
 */
package com.dalderix.AsyncTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.dalderix.MainActivity;
import com.dalderix.R;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class loginTask extends AsyncTask<String, Void, Void> {
	List<NameValuePair> nameValuePairList;
	XMLParser xmlparser;
	/**
	 * Static, so each new task replaces the dialog held by any earlier one; it is built in
	 * `onPreExecute`, cancelable, with the "Login..." message.
	 */
	public static ProgressDialog progressBar;
	String response, username, password;
	/**
	 * Static handle to the `LOGIN_PREF` preferences file; it is assigned only when a `Login`
	 * record is processed in `onPostExecute`.
	 */
	public static SharedPreferences preferences;

	private Context mContext;

	public loginTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		final BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userid", params[0]);
		final BasicNameValuePair passwordBasicNameValuePair = new BasicNameValuePair("userpass", params[1]);
		username = params[0];
		password = params[1];
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(usernameBasicNameValuePair);
		nameValuePairList.add(passwordBasicNameValuePair);

		// the password pair is left out of the log
		Log.d("TEST", "HERE namevalue pair IS : " + usernameBasicNameValuePair);
		xmlparser = new XMLParser();
		String url = "https://service.example/WebService/BusinessLogic.asmx/Login";
		response = xmlparser.getXmlFromUrl(url, nameValuePairList);
		Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);

		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// An empty reply skips all parsing and falls to the flag-based alerts at the end. With
		// `flag_check_login_denied` at 0, nothing is shown.
		if (response.length() > 0) {
			Document doc = xmlparser.getDomElement(response);
			// The locked case is found by a substring match on the raw reply. The alert text then
			// comes from the `Message` of the last `Records` element, and stays empty if none is
			// present.
			if (response.contains("This account is Locked. Please contact your administrator.")) {
				String msg = "";
				NodeList n2 = doc.getElementsByTagName("Records");
				for (int i = 0; i < n2.getLength(); i++) {
					Element e = (Element) n2.item(i);
					msg = xmlparser.getValue(e, "Message");
				}
				AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
				builder1.setMessage("" + msg);
				builder1.setCancelable(true);
				builder1.setPositiveButton("" + mContext.getResources().getString(R.string.str_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// OK returns to `MainActivity` and finishes the current screen, so
								// `mContext` has to be an `Activity` here.
								Intent i = new Intent(mContext, MainActivity.class);
								mContext.startActivity(i);
								((Activity) mContext).finish();
							}
						});
				AlertDialog alert11 = builder1.create();
				alert11.show();
			} else if (response.contains("No record found.")) {
				// Marks the denial as 1 unless it is already 2. The empty-reply branches of this
				// task read the same flag to choose which alert to show.
				if (Variables.flag_check_login_denied != 2)
					Variables.flag_check_login_denied = 1;

				getUserIdforDeniedTask userIdTask = new getUserIdforDeniedTask(mContext);
				// The follow-up task receives the typed user name and an empty string as its two
				// parameters.
				userIdTask.execute(new String[] { username, "" });

			} else {
				// Any exception in this block, such as a non-numeric `UserId` or `LanguageID`, is
				// caught below and shown as "Error while fetching data".
				try {
					Variables.flag_check_login_denied = 0;
					NodeList nl = doc.getElementsByTagName("Login");

					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						// Login Data
						Log.d("TEST", "" + xmlparser.getValue(e, "UserId"));
						Log.d("TEST", "" + xmlparser.getValue(e, "OrgID"));
						Log.d("TEST", "" + xmlparser.getValue(e, "UserType"));
						Log.d("TEST", "" + xmlparser.getValue(e, "UOM_Type"));

						// get fullname
						String nam = xmlparser.getValue(e, "LastName") + ", "
								+ xmlparser.getValue(e, "FirstName");

						if (nam.trim().length() <= 0) {
							nam = "";
						}
						SharedPreferences sharedPreferences = mContext.getSharedPreferences("username", mContext.MODE_PRIVATE);
						SharedPreferences.Editor editor2 = sharedPreferences.edit();
						editor2.putString("name", "" + nam);
						editor2.commit();
						// LOGIN PREF
						preferences = mContext.getSharedPreferences("LOGIN_PREF", mContext.MODE_PRIVATE);
						final SharedPreferences.Editor editor1 = preferences.edit();
						editor1.putString("UserId", xmlparser.getValue(e, "UserId"));
						editor1.putString("password", password);
						editor1.putString("username", username);
						editor1.putString("regid", Variables.regId);
						editor1.putString("OrgID", xmlparser.getValue(e, "OrgID"));
						editor1.putString("UserType", xmlparser.getValue(e, "UserType"));
						editor1.putString("UOM_Type", xmlparser.getValue(e, "UOM_Type"));
						editor1.putString("MobileNo", xmlparser.getValue(e, "Phone")).commit();

						editor1.commit();

						// The ids are read back from preferences as strings, then used for the
						// account check and as login-history parameters.
						String user_id = preferences.getString("UserId", "");
						String org_id = preferences.getString("OrgID", "");
						String user_type = preferences.getString("UserType", "");
						Variables.STR_USREID = preferences.getString("UserId", "");
						Variables.STR_ORGID = preferences.getString("OrgID", "");
						Variables.STR_USERTYPE = preferences.getString("UserType", "");
						Variables.STR_UOMTYPE = preferences.getString("UOM_Type", "");
						Variables.STR_DISP_USERNAME = xmlparser.getValue(e, "FirstName");
						Variables.STR_AGE = xmlparser.getValue(e, "Age");
						// `Integer.parseInt` throws on an empty or non-numeric value, which jumps
						// straight to the catch. Any global fields after that point keep their old
						// values.
						Variables.flag_for_ideal_val = Integer.parseInt(xmlparser.getValue(e, "IsIdealValuesInHRAInputScreens"));
						Variables.flag_for_hra = Integer.parseInt(xmlparser.getValue(e, "NewHRAfromPrevious"));

						// Sets the language flag from the server. `registerationTask` later sends
						// this value as `LanguageID`.
						Constant.LANG_FLAG = Integer.parseInt(xmlparser.getValue(e, "LanguageID"));
						Variables.STR_UOMTYPE_M1 = xmlparser.getValue(e, "M1");
						Variables.STR_UOMTYPE_M2 = xmlparser.getValue(e, "M2");
						Variables.STR_UOMTYPE_M3 = xmlparser.getValue(e, "M3");

						Variables.STR_Show_Msg = xmlparser.getValue(e, "ShowWellComeScreen");

						Variables.img_url = xmlparser.getValue(e, "ImageUrl");
						Variables.STR_ACTIVE_STATUS = xmlparser.getValue(e, "ActivationStatus");
						// check if email id is there or not
						if (xmlparser.getValue(e, "Email").equals("")) {
							Variables.STR_EMAIL = "";
						} else {
							Variables.STR_EMAIL = xmlparser.getValue(e, "Email");
						}
						// check if mobile num is there or not
						if (xmlparser.getValue(e, "Phone").equals("")) {
							Variables.STR_MOBILE_NUM = "";
						} else {
							Variables.STR_MOBILE_NUM = xmlparser.getValue(e, "Phone");
						}


						// Example: `UserId` "2", `OrgID` "2", `UserType` "3" shows the locked
						// alert. The same ids with `UserType` "7" go on to the login-history task
						// instead.
						if (Integer.parseInt(user_id) == 2 && Integer.parseInt(org_id) == 2 && Integer.parseInt(user_type) != 7) {
							Utils.showAlert(mContext, R.id.home, "" + mContext.getResources().getString(R.string.str_ok), "", "This account is Locked. Please contact your administrator");
						} else {
							// The Wi-Fi MAC address from the current connection info is the first
							// history parameter. It is followed by the user and org ids,
							// "Android", an empty string and "1".
							WifiManager wifiManager = (WifiManager) mContext
									.getSystemService(MainActivity.WIFI_SERVICE);
							WifiInfo wInfo = wifiManager.getConnectionInfo();
							String macAddress = wInfo.getMacAddress();
							addLoginHistoryTask loginHistory = new addLoginHistoryTask(mContext);
							loginHistory.execute(new String[]{
									macAddress,
									user_id,
									org_id,
									"Android",
									"", "1"});
						}

					}

				} catch (Exception e) {
					Utils.showAlert(mContext, R.id.home, "" + mContext.getResources().getString(R.string.str_ok), "", "Error while fetching data");
				}
			}
		} else if (Variables.flag_check_login_denied == 1) {
			Utils.showAlert(mContext, R.id.home, ""
					+ mContext.getResources().getString(R.string.str_ok), "",
					mContext.getResources().getString(R.string.str_MsgInvalidUserPass));

		} else if (Variables.flag_check_login_denied == 2) {
			// Flag 2 shows the same message, but its OK button also returns to `MainActivity` and
			// finishes this activity.
			AlertDialog.Builder builder1 = new AlertDialog.Builder(
					mContext);
			builder1.setMessage(""
					+ mContext.getResources().getString(R.string.str_MsgInvalidUserPass));
			builder1.setCancelable(true);
			builder1.setPositiveButton("" + mContext.getResources().getString(R.string.str_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							Intent i = new Intent(mContext, MainActivity.class);
							mContext.startActivity(i);
							((Activity) mContext).finish();
						}
					});

			AlertDialog alert11 = builder1.create();
			alert11.show();

		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before `doInBackground` and creates the static dialog with the
		// login message.
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(true);
		progressBar.setMessage("Login...");
	}

}
