/*
 * Looks up a user id and organisation id for the user name and location passed to execute(). On
 * the UI thread it branches on the response and on Variables.flag_check_login_denied. An empty
 * response, a "No record found." reply or one lacking UserID or OrgID is a failed lookup: mode 1
 * shows a plain invalid-credentials alert, and mode 2 shows an alert whose OK opens
 * welcomeScreenActivity and finishes the current activity. A found id pair in mode 2 gives that
 * same mode 2 alert, while in any other mode it starts addLoginHistoryTask with the device MAC
 * address, the ids and fixed values.
 */
package com.dalderix.AsyncTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.welcomeScreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class getUserIdforDeniedTask extends AsyncTask<String, Void, Void> {

	private Context mContext;
	String response;
	List<NameValuePair> nameValuePairList;
	XMLParser xmlparser;
	ProgressDialog progressBar;

	public getUserIdforDeniedTask(Context cntx) {
		this.mContext = cntx;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		// Cancelable: cancelling only hides the dialog; the request still
		// completes.
		progressBar.setCancelable(true);
		progressBar.setMessage("Please wait...");
		progressBar.show();
	}

	@Override
	protected Void doInBackground(String... params) {

		// params[0] and params[1] are required; fewer than two arguments throws
		// ArrayIndexOutOfBoundsException on the worker thread.
		BasicNameValuePair userNamePair = new BasicNameValuePair("UserName",
				params[0]);
		BasicNameValuePair locationPair = new BasicNameValuePair("Location",
				params[1]);

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(userNamePair);
		nameValuePairList.add(locationPair);

		Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);

		xmlparser = new XMLParser();

		response = xmlparser.getXmlFromUrl("https://healthapp.example/WebService/BusinessLogic.asmx/GetUserID",
				nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		 // Dismissed before any alert is built so alerts are not covered by the progress dialog.
		 progressBar.dismiss();

		if (response.length() > 0) {

			// Parsed before the text check, though only the id branch below reads it.
			Document doc = xmlparser.getDomElement(response);

			// The raw text is searched, so this message anywhere in the body counts as no record.
			if (response.contains("No record found.")) {
				
				// Only modes 1 and 2 react to a failed lookup; any other mode value shows nothing
				// here.
				if (Variables.flag_check_login_denied == 1) {
					Utils.showAlert(
							mContext,
							R.id.home,
							""
									+ mContext.getResources().getString(
											R.string.str_ok),
							"",
							mContext.getResources().getString(
									R.string.str_MsgInvalidUserPass));
				}
				else if (Variables.flag_check_login_denied == 2) {
					// Mode 2 clears the stored id, password and user name before prompting, so
					// sign-in restarts from the welcome screen.
					Variables.STR_USREID="";
					Variables.STR_PASSWORD="";
					Variables.STR_USERNAME="";
					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							mContext);
					builder1.setMessage(mContext.getResources().getString(
							R.string.str_MsgInvalidUserPass));
					builder1.setCancelable(true);

					builder1.setPositiveButton(
							""
									+ mContext.getResources().getString(
											R.string.str_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {
									Intent i = new Intent(
											getUserIdforDeniedTask.this.mContext,
											welcomeScreenActivity.class);				  			
									// The cast means mode 2 needs an Activity as the context
									// passed to the constructor.
									mContext.startActivity(i);	
									((Activity) mContext).finish();	  
								}
							});
					AlertDialog alert11 = builder1.create();
					alert11.show();	
				}
			} else {

				String user_id = "";
				String org_id = "";
				// Read before parsing so it is ready for the history task.
				WifiManager wifiManager = (WifiManager) mContext
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wInfo = wifiManager.getConnectionInfo();
				String macAddress = wInfo.getMacAddress();

				// With several UserOrgInfo elements the last one wins; with none both ids stay
				// empty and the failure branch below is taken.
				NodeList n2 = doc.getElementsByTagName("UserOrgInfo");
				for (int i = 0; i < n2.getLength(); i++) {

					Element e = (Element) n2.item(i);
					user_id = xmlparser.getValue(e, "UserID");
					org_id = xmlparser.getValue(e, "OrgID");

				}

				// Either id missing counts as failure; this mode 2 prompt does not clear the
				// stored credentials.
				if (user_id.length() == 0 || org_id.length() == 0) {
					if (Variables.flag_check_login_denied == 1) {
						Utils.showAlert(
								mContext,
								R.id.home,
								""
										+ mContext.getResources().getString(
												R.string.str_ok),
								"",
								mContext.getResources().getString(
										R.string.str_MsgInvalidUserPass));
					}
					else if (Variables.flag_check_login_denied == 2) {
						AlertDialog.Builder builder1 = new AlertDialog.Builder(
								mContext);
						builder1.setMessage(mContext.getResources().getString(
								R.string.str_MsgInvalidUserPass));
						builder1.setCancelable(true);

						builder1.setPositiveButton(
								""
										+ mContext.getResources().getString(
												R.string.str_ok),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										Intent i = new Intent(
												getUserIdforDeniedTask.this.mContext,
												welcomeScreenActivity.class);				  			
										mContext.startActivity(i);	
										((Activity) mContext).finish();	  
									}
								});
						AlertDialog alert11 = builder1.create();
						alert11.show();	
					}
				} else {
					// In mode 2 even a successful lookup ends in the invalid-credentials prompt;
					// only other modes record the login.
					if (Variables.flag_check_login_denied == 2) {
						AlertDialog.Builder builder1 = new AlertDialog.Builder(
								mContext);
						builder1.setMessage(mContext.getResources().getString(
								R.string.str_MsgInvalidUserPass));
						builder1.setCancelable(true);

						builder1.setPositiveButton(
								""
										+ mContext.getResources().getString(
												R.string.str_ok),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										Intent i = new Intent(
												getUserIdforDeniedTask.this.mContext,
												welcomeScreenActivity.class);				  			
										mContext.startActivity(i);	
										((Activity) mContext).finish();	  
									}
								});
						AlertDialog alert11 = builder1.create();
						alert11.show();	
					}
					else 
					
					{
						addLoginHistoryTask loginHistory = new addLoginHistoryTask(
								mContext);
						// Arguments in order: MAC address, user id, org id, the platform name, an
						// empty value and "0".
						loginHistory.execute(macAddress, user_id, org_id, "Android",
								"", "0");
					}
				}

			}
		} else {
			// An empty response is handled like "No record found.", with the same per-mode alerts
			// and credential clearing in mode 2.
			if (Variables.flag_check_login_denied == 1) {
				Utils.showAlert(
						mContext,
						R.id.home,
						""
								+ mContext.getResources().getString(
										R.string.str_ok),
						"",
						mContext.getResources().getString(
								R.string.str_MsgInvalidUserPass));
			}
			else if (Variables.flag_check_login_denied == 2) {
				Variables.STR_USREID="";
				Variables.STR_PASSWORD="";
				Variables.STR_USERNAME="";
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						mContext);
				builder1.setMessage(mContext.getResources().getString(
						R.string.str_MsgInvalidUserPass));
				builder1.setCancelable(true);

				builder1.setPositiveButton(""
								+ mContext.getResources().getString(
										R.string.str_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								Intent i = new Intent(
										getUserIdforDeniedTask.this.mContext,
										welcomeScreenActivity.class);				  			
								mContext.startActivity(i);	
								((Activity) mContext).finish();	  
							}
						});
				AlertDialog alert11 = builder1.create();
				alert11.show();	
			}
		}

		progressBar.dismiss();

	}
}
