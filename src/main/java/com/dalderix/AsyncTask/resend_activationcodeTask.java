/*
 * Requests a new activation code in the usual AsyncTask order. onPreExecute shows a blocking
 * dialog, doInBackground posts the single UserID field and stores the raw reply, and onPostExecute
 * dismisses the dialog and shows the reply's Result or an error. The task must be started with
 * execute so the dialog exists when it is dismissed.
 */
package com.dalderix.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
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
 * Asks the server to send a new activation code to the user given as the only argument, and
 * shows the reply's Result.
 */
public class resend_activationcodeTask extends AsyncTask<String, Void, Void> {

	/**
	 * Set on the background thread and read in onPostExecute.
	 */
	XMLParser xmlparser;
	String response;
	private Context mContext;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;

	public resend_activationcodeTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		nameValuePairList = new ArrayList<NameValuePair>();
		// params[0] must exist; an empty argument list throws ArrayIndexOutOfBoundsException.
		nameValuePairList.add(new BasicNameValuePair("UserID", params[0]));

		Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);

		xmlparser = new XMLParser();
		// Only the method name RegenerateActivationCode counts; XMLParser supplies the host and
		// returns an empty string on failure.
		response = xmlparser.getXmlFromUrl("https://service.example/WebService/BusinessLogic.asmx/RegenerateActivationCode",
				nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM RESEND ACTIVATION CODE IS : " + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Closed before any parsing, so no path leaves the dialog on screen.
		progressBar.dismiss();
		String result_is = "";
		if (response.length() > 0) {
			Document doc = xmlparser.getDomElement(response);
			if (doc != null) {
				NodeList nl = doc.getElementsByTagName("Message");
				// Several Message elements leave the last one's Result.
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					result_is = xmlparser.getValue(e, "Result");
				}
			}
		}
		// An empty Result, whether from no reply, bad XML or a missing tag, gives the generic
		// error.
		if (result_is.length() > 0) {
			// R.id.home is not a drawable, so the alert has no icon.
			Utils.showAlert(mContext, R.id.home, "" + mContext.getResources().getString(R.string.str_ok), "Message", result_is);
		} else {
			Utils.showAlert(mContext, R.id.home, "" + mContext.getResources().getString(R.string.str_ok), "", "Error while fetching data");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please wait...");
		progressBar.show();
	}
}
