/*
 * Requests a generated health card for one HRA record and shows either the card's HTML or a server
 * message. onPreExecute shows a blocking wait dialog, doInBackground stores the raw reply in the
 * public static response field, and onPostExecute parses it and dismisses that dialog in every
 * branch. When the reply carries HTML, it replaces response with the card markup and loads it into
 * healthCardFragment.wv1. Otherwise it pops up an alert with the reply's message.
 */
package com.dalderix.AsyncTask_educationTools;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.fragment.healthCardFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HeathCardTask extends AsyncTask<String, Void, Void> {

	private Context mContext;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	public static String response;
	XMLParser xmlparser;

	public HeathCardTask(Context context) {
		this.mContext = context;
	}

	/**
	 * A blank Variables.HRA_Id is reset to "0" here, but the HRAId sent comes from the first
	 * argument, which the caller must supply.
	 */
	protected Void doInBackground(String... arg0) {

		NameValuePair Orgid_value_pair = new BasicNameValuePair("OrgId",
				Variables.STR_ORGID);
		if (Variables.HRA_Id.trim().length() <= 0) {
			Variables.HRA_Id = "0";
		}
		NameValuePair HRA_Id = new BasicNameValuePair("HRAId", arg0[0]);
		NameValuePair USR_ID_ = new BasicNameValuePair("ClientId",
				Variables.STR_USREID);

		nameValuePairList = new ArrayList<NameValuePair>();

		nameValuePairList.add(Orgid_value_pair);
		nameValuePairList.add(HRA_Id);
		nameValuePairList.add(USR_ID_);

		Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);

		xmlparser = new XMLParser();
		Log.d("TEST",
				"HERE namevalue pair IS : https://portal.example/WebService/BusinessLogic.asmx/GenerateHealthCard2"
						+ nameValuePairList);
		response = xmlparser.getXmlFromUrl(
				"https://portal.example/WebService/BusinessLogic.asmx/GenerateHealthCard2",
				nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS : " + response);
		return null;
	}

	protected void onPostExecute(Void unused) {
		super.onPostExecute(unused);

		if (response.length() > 0) {

			// Matching "HTML" after upper-casing means text in any casing, such as a
			// HealthCard_HTML tag, selects the card branch.
			if (response.toUpperCase().contains("HTML")) {

				// Only the first HealthCard_HTML element is used. Its text becomes the new value
				// of response, so readers of the static field see the card markup rather than the
				// raw XML after this point.
				Node n2 = xmlparser.getDomElement(response)
						.getElementsByTagName("HealthCard_HTML").item(0);
				response = xmlparser.getElementValue(n2);
				// The card is a static page that needs no script.
				healthCardFragment.wv1.getSettings().setJavaScriptEnabled(false);
				healthCardFragment.wv1.loadDataWithBaseURL("",
						xmlparser.getElementValue(n2), "text/html", "UTF-8", "");
			} else {

				String message = "";

				NodeList nl = xmlparser.getDomElement(response)
						.getElementsByTagName("HealthCard");

				// The last HealthCard element's Message wins; with none, the alert shows an empty
				// message.
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					Log.d("TEST",
							"" + xmlparser.getValue(e, "Message") + "");
					message = xmlparser.getValue(e, "Message");
				}

				AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
				builder1.setTitle("Message");
				builder1.setMessage(message);
				builder1.setCancelable(true);

				builder1.setPositiveButton("" + mContext.getResources().getString(R.string.str_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});

				AlertDialog alert11 = builder1.create();
				alert11.show();

			}

			progressBar.dismiss();
		} else {
			progressBar.dismiss();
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
		progressBar.show();
	}
}
