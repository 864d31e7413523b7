/*
 * Fetches the welcome message from the web service and renders it into welcomeScreenActivity's
 * static WebView. doInBackground keeps the raw XML reply in a field that onPostExecute parses on
 * the UI thread, taking the Message of the Records element, turning literal \n sequences into line
 * breaks and wrapping it in a justified HTML body. It also hides welcomeScreenActivity.tv1, so
 * that activity's static views must exist before the task finishes.
 */
package com.dalderix.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.XMLParser;
import com.dalderix.welcomeScreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class showWelcomeScreenTask extends AsyncTask<String, Void, Void> {
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	XMLParser xmlparser;
	String response;
	private Context mContext;

	public showWelcomeScreenTask(Context context) {
		mContext = context;
	}

	/**
	 * The request always sends UserID as the fixed value 0.
	 */
	protected Void doInBackground(String... urls) {/*UserID*/
		BasicNameValuePair U_NewUserID = new BasicNameValuePair("UserID",  String.valueOf(0));
		
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(U_NewUserID);
		Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);

		xmlparser = new XMLParser();
		response = xmlparser.getXmlFromUrl( "https://service.example/WebService/BusinessLogic.asmx/ShowWelcomeScreenInMobile",
				nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);
		return null;

	}

	protected void onPostExecute(final Void handler) {
		super.onPostExecute(handler);
		String result_is="";
		if (response.length() > 0) {

			Document doc = xmlparser.getDomElement(response);
			NodeList nl = doc.getElementsByTagName("Records");

			// With several Records elements the last trimmed Message wins; with none, result_is
			// stays empty and an empty body is loaded.
			for (int i = 0; i < nl.getLength(); i++) {
				  Element e = (Element) nl.item(i);
				  Log.d("TEST", "" + xmlparser.getValue(e, "Message"));
				  result_is=xmlparser.getValue(e, "Message").trim();
				  
				
			}

			String html = "<html><body style=\"text-align:justify\"> %s </body></Html>";
			// The pattern is the two characters backslash and n as they appear in the XML text,
			// not a real newline; "Hi\nall" becomes "Hi<br/>all".
			result_is=result_is.replace("\\n", "<br/>");
			// String.format places the message at the %s slot, and loadData treats it as UTF-8
			// text/html.
			welcomeScreenActivity.wv_msg.loadData(String.format(html, result_is), "text/html", "utf-8");		
			welcomeScreenActivity.tv1.setVisibility(View.GONE);
		} else {
			// An empty reply leaves the WebView unchanged and only shows the error alert.
			Utils.showAlert(mContext, R.id.home,
					"" + mContext.getResources().getString(R.string.str_ok), "", "Error while fetching data");

			
		}
	}

	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please wait...");

	}

}
