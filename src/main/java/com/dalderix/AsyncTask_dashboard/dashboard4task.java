/*
 * Fetches the dashboard health-card snapshot for the current organisation and client, shows its
 * wellbeing comments in the home screen's web view, and then hands off to dashboard5task.
 * doInBackground builds the request on the worker thread and keeps the raw reply in response.
 * onPostExecute reads that field and xmlparser on the UI thread, so the two methods share state
 * through instance fields. An empty reply ends the chain: it dismisses the dialog held in
 * dashboard1task.progressBar and shows an error alert instead of starting the next task.
 */
package com.dalderix.AsyncTask_dashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class dashboard4task extends AsyncTask<String, Void, Void> {

	private Context mContext;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	String response;
	XMLParser xmlparser;

	public dashboard4task(Context context) {
		this.mContext = context;
	}

	/**
	 * HRAId is sent as a fixed "0", and the organisation and client ids come from the static
	 * Variables. Any exception while building or sending the request is caught and dropped, so
	 * onPostExecute decides only from what response holds.
	 */
	protected Void doInBackground(String... arg0) {
		try {

			NameValuePair Orgid_value_pair = new BasicNameValuePair("OrgId",
					Variables.STR_ORGID);
			NameValuePair HRA_Id = new BasicNameValuePair("HRAId", "0");
			NameValuePair USR_ID_ = new BasicNameValuePair("ClientId",
					Variables.STR_USREID);

			nameValuePairList = new ArrayList<NameValuePair>();

			nameValuePairList.add(Orgid_value_pair);
			nameValuePairList.add(HRA_Id);
			nameValuePairList.add(USR_ID_);

			Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);

			xmlparser = new XMLParser();
			response = xmlparser
					.getXmlFromUrl(
							"https://portal.example/WebService/BusinessLogic.asmx/DashBoard_GetHealthCardSnapShot",
							nameValuePairList);

			Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS : " + response);

		} catch (Exception e) {
		}
		return null;
	}

	protected void onPostExecute(Void unused) {
		super.onPostExecute(unused);

		if (response.length() > 0) {

			Document doc = xmlparser.getDomElement(response);

			try {

				NodeList nl = doc
						.getElementsByTagName("DashBoard_GetHealthCardSnapShot");
				String HealthandWellbeingComments = "";
				// Each pass resets the text before reading, so the value kept comes from the last
				// snapshot element. With two elements the second one's comments are shown; with
				// none, or a failing read on the last, the page body is empty.
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					HealthandWellbeingComments = "";
					try {
						HealthandWellbeingComments = xmlparser.getValue(e,
								"HealthandWellbeingComments");
					} catch (Exception ex) {
					}

				}

				HomeFragment.wv_health_comment.loadDataWithBaseURL(
						null,
						"<html><body style=\"font-size:12px\">"
								+ HealthandWellbeingComments + "</body></html>",
						"text/html", "utf-8", null);

			} catch (Exception ex) {
			}
			// The next dashboard task starts only after a non-empty reply, whether or not the
			// comments could be shown.
			dashboard5task dashboard5task = new dashboard5task(mContext);
			dashboard5task.execute();
		} else {
			dashboard1task.progressBar.dismiss();
			Utils.showAlert(mContext, R.id.home, ""
					+ mContext.getResources().getString(R.string.str_ok), "",
					"Error while fetching data");
		}

	}

	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait....");
	}
}
