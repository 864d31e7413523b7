/*
 * Sends a batch of symptom history for the current HRA and user to the web service, and on a
 * reported success starts getHRACompletionTask. onPreExecute shows a non-cancelable dialog,
 * doInBackground stores the raw XML reply in the response field, and onPostExecute parses that
 * field with the same parser instance, so the steps share instance state in AsyncTask's call
 * order. All three outcomes of onPostExecute dismiss the dialog.
 */
package com.dalderix.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dalderix.R;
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

public class saveSymptomsTask extends AsyncTask<String, Void, Void> {
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	XMLParser xmlparser;
	String response;
	private Context mContext;

	public saveSymptomsTask(Context context) {
		mContext = context;
	}

	/**
	 * Values are positional: index 1 is the date, index 2 the XML payload and index 4 the IP,
	 * while the HRA ID and adding user come from Variables; callers must pass at least five
	 * strings or urls[4] throws.
	 */
	protected Void doInBackground(String... urls) {/*HRAID,SHDate, strXmlDATA,AddUser, Ip*/
		BasicNameValuePair U_HRAID = new BasicNameValuePair("HRAID",  Variables.STR_HRA_ID);
		BasicNameValuePair U_SHDate = new BasicNameValuePair("SHDate",  urls[1]);
		BasicNameValuePair U_strXmlDATA = new BasicNameValuePair("strXmlDATA",  urls[2]);
		BasicNameValuePair U_AddUser = new BasicNameValuePair("AddUser",  Variables.STR_USREID);
		BasicNameValuePair U_Ip = new BasicNameValuePair("IP",  urls[4]);
			
		
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(U_HRAID);
		nameValuePairList.add(U_SHDate);
		nameValuePairList.add(U_strXmlDATA);
		nameValuePairList.add(U_AddUser);
		nameValuePairList.add(U_Ip);

		Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);

		xmlparser = new XMLParser();
		response = xmlparser.getXmlFromUrl( "https://service.example/WebService/BusinessLogic.asmx/AddEditBulkEMPSymptomsHistory",
				nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS : " + response);
		return null;

	}

	protected void onPostExecute(final Void handler) {
		super.onPostExecute(handler);
		// An empty reply counts as a failed request and only produces the generic error alert.
		if (response.length() > 0) {

			Document doc = xmlparser.getDomElement(response);
			NodeList nl = doc.getElementsByTagName("Records");

			String msg = "";
			// Each Records element overwrites msg, so the last one's Message decides success; with
			// no Records, msg stays empty and the alert below opens with no text.
			for (int i = 0; i < nl.getLength(); i++) {
				  Element e = (Element) nl.item(i);
				  Log.d("TEST", "" + xmlparser.getValue(e, "Message"));
				  msg = xmlparser.getValue(e, "Message");
				
			}
			// A reply whose Message is not "Success" reports why the answers were not saved.
			if (!msg.equalsIgnoreCase("success")) {
				progressBar.dismiss();
				Utils.showAlert(mContext, R.id.home, "" + mContext.getResources().getString(R.string.str_ok), "", msg);
				return;
			}
			
			// Completion is fetched only after a successful save, with the organisation and user
			// IDs from Variables.
			getHRACompletionTask task4 = new getHRACompletionTask(mContext);
			task4.execute(new String[] { Variables.STR_ORGID,Variables.STR_USREID});
			
			progressBar.dismiss();
		} else {
			progressBar.dismiss();
			Utils.showAlert(mContext, R.id.home,"" + mContext.getResources().getString(R.string.str_ok), "", "Error while fetching data");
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
