/*
 * Fetches the country list with a parameterless request and rebuilds Variables.arr_countrylist
 * from the OuterModule elements of the reply. Each element also writes its Username into static
 * fields of registerNewUserActivity. The non-cancelable dialog is dismissed on both the success
 * path and the empty-reply path.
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
import com.dalderix.registerNewUserActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class fetchCountryListTask extends AsyncTask<String, Void, Void> {
	ProgressDialog progressBar;
	private Context mContext;

	XMLParser xmlparser;
	List<NameValuePair> nameValuePairList;
	String response;
	

	public fetchCountryListTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		xmlparser = new XMLParser();
		response = xmlparser.getXmlFromUrlTest("https://health-backend.example/WebService/BusinessLogic.asmx/CountryList");

		Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (response.length() > 0) {
			Document doc = xmlparser.getDomElement(response); // getting DOM element
			NodeList nl = doc.getElementsByTagName("OuterModule");
			// The global list is replaced, not appended to, and only when the reply is non-empty,
			// so a failed fetch keeps the previous list.
			Variables.arr_countrylist = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> map;
			for (int i = 0; i < nl.getLength(); i++) {
				map = new HashMap<String, String>();
				Element e = (Element) nl.item(i);
				Log.d("TEST", "" + xmlparser.getValue(e, "CountryID"));

				// Each map holds a single entry, the CountryID as key and the Country name as
				// value, so a lookup needs the ID.
				map.put(xmlparser.getValue(e, "CountryID"), xmlparser.getValue(e, "Country"));

				Variables.arr_countrylist.add(map);
				
				// Every iteration overwrites these fields, so the Username of the last element is
				// what remains; et_username must already hold a view, because it is set from this
				// task.
				registerNewUserActivity.str_old_username=xmlparser.getValue(e, "Username");
				registerNewUserActivity.et_username.setText(xmlparser.getValue(e, "Username"));
				
			}

			Log.d("TEST", "HERE SIZE OF CONTRY IS :" + Variables.arr_countrylist.size());
			progressBar.dismiss();

		} else {

			progressBar.dismiss();
			Utils.showAlert(mContext, R.id.home, ""+ mContext.getResources().getString(R.string.str_ok), "",
					"Error while fetching data");

		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait...");
		progressBar.show();
	}

}
