/*
 * Registers a new user through the web service and, on success, starts `updateGCMIdTask`.
 * `onPreExecute` shows a non-cancelable dialog. `doInBackground` turns nineteen caller strings
 * plus the global language flag and a fixed app id into a form post and keeps the XML reply.
 * `onPostExecute` reads the `Records` message and the new org and user ids from that reply. It
 * shows the server's message when registration is refused. Otherwise it sets
 * `Variables.str_for_register` and passes the ids with `Variables.regId` on to the follow-up task.
 */
package com.dalderix.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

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

public class registerationTask extends AsyncTask<String, Void, Void> {
	List<NameValuePair> nameValuePairList;
	XMLParser xmlparser;
	String response;
	ProgressDialog progressBar;
	/**
	 * Start empty and are filled from the last `Records` element. They become the org and user
	 * parameters of `updateGCMIdTask`.
	 */
	String str_org_id = "", str_client_id = "";

	private Context mContext;

	public registerationTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		// The caller must pass at least 19 strings, in this order: `ClientIp`, `UserName`,
		// `Password`, `FirstName`, `MiddleName`, `LastName`, `Suffix`, `BirthDate`, `Gender`,
		// `Address1`, `City`, `Address2`, `State`, `Zip`, `Email`, `Country`, `Phone`, `PhoneAlt`,
		// `SkypeID`. Fewer throws `ArrayIndexOutOfBoundsException` on the background thread.
		final BasicNameValuePair usernameBasicNameValuePair0 = new BasicNameValuePair(
				"ClientIp", params[0]);
		final BasicNameValuePair passwordBasicNameValuePair1 = new BasicNameValuePair(
				"UserName", params[1]);
		final BasicNameValuePair passwordBasicNameValuePair2 = new BasicNameValuePair(
				"Password", params[2]);
		final BasicNameValuePair passwordBasicNameValuePair3 = new BasicNameValuePair(
				"FirstName", params[3]);
		final BasicNameValuePair passwordBasicNameValuePair4 = new BasicNameValuePair(
				"MiddleName", params[4]);
		final BasicNameValuePair passwordBasicNameValuePair5 = new BasicNameValuePair(
				"LastName", params[5]);
		final BasicNameValuePair passwordBasicNameValuePair6 = new BasicNameValuePair(
				"Suffix", params[6]);
		final BasicNameValuePair passwordBasicNameValuePair7 = new BasicNameValuePair(
				"BirthDate", params[7]);
		final BasicNameValuePair passwordBasicNameValuePair8 = new BasicNameValuePair(
				"Gender", params[8]);
		final BasicNameValuePair passwordBasicNameValuePair9 = new BasicNameValuePair(
				"Address1", params[9]);
		final BasicNameValuePair passwordBasicNameValuePair10 = new BasicNameValuePair(
				"City", params[10]);
		final BasicNameValuePair passwordBasicNameValuePair11 = new BasicNameValuePair(
				"Address2", params[11]);
		final BasicNameValuePair passwordBasicNameValuePair12 = new BasicNameValuePair(
				"State", params[12]);
		final BasicNameValuePair passwordBasicNameValuePair13 = new BasicNameValuePair(
				"Zip", params[13]);
		final BasicNameValuePair passwordBasicNameValuePair14 = new BasicNameValuePair(
				"Email", params[14]);
		final BasicNameValuePair passwordBasicNameValuePair15 = new BasicNameValuePair(
				"Country", params[15]);
		final BasicNameValuePair passwordBasicNameValuePair16 = new BasicNameValuePair(
				"Phone", params[16]);
		final BasicNameValuePair passwordBasicNameValuePair17 = new BasicNameValuePair(
				"PhoneAlt", params[17]);
		final BasicNameValuePair passwordBasicNameValuePair18 = new BasicNameValuePair(
				"SkypeID", params[18]);
		// The language is taken from `Constant.LANG_FLAG` when the task runs rather than from the
		// caller. The app id is always "2".
		final BasicNameValuePair passwordBasicNameValuePair19 = new BasicNameValuePair(
				"LanguageID", "" + Constant.LANG_FLAG);

		final BasicNameValuePair passwordBasicNameValuePair20 = new BasicNameValuePair(
				"AppId", "" + "2");

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(usernameBasicNameValuePair0);
		nameValuePairList.add(passwordBasicNameValuePair1);
		nameValuePairList.add(passwordBasicNameValuePair2);
		nameValuePairList.add(passwordBasicNameValuePair3);
		nameValuePairList.add(passwordBasicNameValuePair4);
		nameValuePairList.add(passwordBasicNameValuePair5);
		nameValuePairList.add(passwordBasicNameValuePair6);
		nameValuePairList.add(passwordBasicNameValuePair7);
		nameValuePairList.add(passwordBasicNameValuePair8);
		nameValuePairList.add(passwordBasicNameValuePair9);
		nameValuePairList.add(passwordBasicNameValuePair10);
		nameValuePairList.add(passwordBasicNameValuePair11);
		nameValuePairList.add(passwordBasicNameValuePair12);
		nameValuePairList.add(passwordBasicNameValuePair13);
		nameValuePairList.add(passwordBasicNameValuePair14);
		nameValuePairList.add(passwordBasicNameValuePair15);
		nameValuePairList.add(passwordBasicNameValuePair16);
		nameValuePairList.add(passwordBasicNameValuePair17);
		nameValuePairList.add(passwordBasicNameValuePair18);
		nameValuePairList.add(passwordBasicNameValuePair19);
		nameValuePairList.add(passwordBasicNameValuePair20);

		// the password pair is left out of the log
		Log.d("TEST", "HERE namevalue pair IS : " + usernameBasicNameValuePair0 + ", "
				+ passwordBasicNameValuePair1);
		xmlparser = new XMLParser();
		String url = "https://service.example/WebService/BusinessLogic.asmx/UserAddFromMobileforLocalizationNew";

		response = xmlparser.getXmlFromUrl(url, nameValuePairList);
		Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);

		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (response.length() > 0) {
			Document doc = xmlparser.getDomElement(response);
			// Set for any non-empty reply, before the message is checked, so a refused
			// registration also leaves it at 1.
			Variables.flag_for_login_redirect = 1;

			try {
				String msg = "";
				NodeList nl = doc.getElementsByTagName("Records");
				// With several `Records` elements, the last one's message and ids win. With none,
				// `msg` stays empty and fails the success check below.
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					msg = xmlparser.getValue(e, "Message");
					str_org_id = xmlparser.getValue(e, "OrgID");
					str_client_id = xmlparser.getValue(e, "UserID");
				}
				// the service says why it refused the registration, e.g. a taken user name
				if (!msg.equalsIgnoreCase("success")) {
					// The dialog must be closed before the early return, because the code after
					// the return also dismisses it.
					progressBar.dismiss();
					Utils.showAlert(mContext, R.id.home, "" + mContext.getResources().getString(R.string.str_ok), "", msg);
					return;
				}

				try {

					// Set before the follow-up task starts. An exception while starting it is
					// shown with its own message, and the code still falls through to dismiss the
					// dialog.
					Variables.str_for_register = 1;
					// update GCMID
					updateGCMIdTask reg = new updateGCMIdTask(mContext);
					reg.execute(new String[]{str_org_id, str_client_id, Variables.regId});

				} catch (Exception e) {

					Utils.showAlert(mContext, R.id.home,
							""
									+ mContext.getResources().getString(
									R.string.str_ok), "",
							"" + e.getMessage());

				}

				// Dismissed right after the follow-up task is launched; this does not wait for
				// that task to finish.
				progressBar.dismiss();

			} catch (Exception e) {
				// A parsing failure shows the raw server reply, prefixed with "SERVER ERROR", so
				// the user sees whatever the service returned.
				progressBar.dismiss();
				Utils.showAlert(mContext, R.id.home,
						""
								+ mContext.getResources().getString(
								R.string.str_ok), "",
						"SERVER ERROR : " + response);

			}
		} else {
			// An empty reply means nothing was parsed. `flag_for_login_redirect` is left unchanged
			// and only the retry message is shown.
			progressBar.dismiss();
			Utils.showAlert(mContext, R.id.home,
					"" + mContext.getResources().getString(R.string.str_ok),
					"", "Error while register data! try again later!");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Non-cancelable and shown at once, so the form stays blocked until one of the
		// `onPostExecute` branches dismisses it.
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Register...");
		progressBar.show();
	}

}
