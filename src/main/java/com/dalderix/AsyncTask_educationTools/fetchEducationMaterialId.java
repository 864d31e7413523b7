/*
 * Loads the detail of one education material and opens the detail screen. doInBackground sends the
 * material id from the first argument to GetEducationMaterialDetail and keeps the reply in
 * response. onPostExecute copies the reply's fields into static strings in Variables, then starts
 * educationToolDetailActivity and finishes the current one. An empty reply dismisses the wait
 * dialog and shows an error alert instead.
 */
package com.dalderix.AsyncTask_educationTools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.educationToolDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class fetchEducationMaterialId extends AsyncTask<String, Void, Void> {

	private Context mContext;
	List<NameValuePair> nameValuePairList;
	public static ProgressDialog progressBar;
	String response;
	XMLParser xmlparser;

	public fetchEducationMaterialId(Context context) {
		this.mContext = context;
	}

	protected Void doInBackground(String... arg0) {

		NameValuePair EduMatID = new BasicNameValuePair("EduMatID", arg0[0]);
		nameValuePairList = new ArrayList<NameValuePair>();

		nameValuePairList.add(EduMatID);
		Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);

		xmlparser = new XMLParser();
		response = xmlparser.getXmlFromUrl(
				"https://portal.example/WebService/BusinessLogic.asmx/GetEducationMaterialDetail",
				nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS : " + response);
		return null;
	}

	protected void onPostExecute(Void unused) {
		super.onPostExecute(unused);

		if (response.length() > 0) {

			/**
			 * fetch the records for the list.
			 * **/
			NodeList nl = xmlparser.getDomElement(response)
					.getElementsByTagName("OuterModule");
			// Each OuterModule overwrites the same static fields, so the last element's values are
			// the ones left. With no OuterModule element the fields keep whatever an earlier call
			// stored, yet the detail screen is still opened.
			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);

				Variables.STR_CONTENT_TYPE = xmlparser.getValue(e,
						"ContentType");
				Variables.STR_CONTENT_G_ID = xmlparser.getValue(e,
						"EduMatGroupID");
				Variables.STR_CONTENT_TITLE = xmlparser.getValue(e, "Title");
				Variables.STR_CONTENT_WEBLINK = xmlparser
						.getValue(e, "Weblink");
				Variables.STR_TYPED_CONTENT = xmlparser.getValue(e,
						"TypedContent");

				Variables.STR_MOBILE_ATTNAME = xmlparser.getValue(e, "AttName");
				Variables.STR_MOBILE_ATTTYPE = xmlparser.getValue(e, "AttType");
				Variables.STR_MOBILE_ATTBIN = xmlparser.getValue(e, "AttBin");
			}

			// The cast requires mContext to be an Activity. Finishing it removes the calling
			// screen, so going back from the detail screen does not return to it.
			Intent i = new Intent(mContext, educationToolDetailActivity.class);
			mContext.startActivity(i);
			((Activity) mContext).finish();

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
		// The dialog is not cancelable, so it holds the screen until code dismisses it.
		progressBar.show();
	}
}
