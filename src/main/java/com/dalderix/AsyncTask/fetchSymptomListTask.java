/*
 * Requests the symptom list for the stored user ID and the HRA id held by newHraScreen2Fragment;
 * params is not read. The PageMessage of the first OuterModule1 is shown as the notice text of
 * newHraScreen6Fragment. One model_dieses per OuterModule is then built, reusing the disease
 * fields for symptom data, and bound to that fragment's list through a new symptomsListAdapter.
 */
package com.dalderix.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dalderix.Adapter.symptomsListAdapter;
import com.dalderix.Model.model_dieses;
import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.fragment.newHraScreen2Fragment;
import com.dalderix.fragment.newHraScreen6Fragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class fetchSymptomListTask extends AsyncTask<String, Void, Void> {
	ProgressDialog progressBar;
	private Context mContext;

	XMLParser xmlparser;
	List<NameValuePair> nameValuePairList;
	String response;

	public fetchSymptomListTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		xmlparser = new XMLParser();
		
		BasicNameValuePair userIDNameValuePair = new BasicNameValuePair("ClientID", Variables.STR_USREID);
		// The HRA id is read from another fragment's static field, so that field must be set
		// before this task runs.
		BasicNameValuePair hraidbasicNameValuePair = new BasicNameValuePair("HRAId", newHraScreen2Fragment.STR_HRA_ID);
		

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(userIDNameValuePair);
		nameValuePairList.add(hraidbasicNameValuePair);
		

		response = xmlparser
				.getXmlFromUrl(
						"https://health-backend.example/WebService/BusinessLogic.asmx/EMPSymptomsList",
						nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		
		// Unlike the disease task, the list is local; the adapter created below is what keeps it.
		ArrayList<model_dieses> items = new ArrayList<model_dieses>();
		super.onPostExecute(result);
		if (response.length() > 0) {
			
			Document doc = xmlparser.getDomElement(response); // getting DOM element
			NodeList nl = doc.getElementsByTagName("OuterModule");
			Log.d("TEST", "SIZE IS : " + nl.getLength());
			
			
			
			/**
			 * Page message shown as the notice text
			 */
			NodeList nl2 = doc.getElementsByTagName("OuterModule1");
			// Only the first OuterModule1 element is read for the page message.
			Element e2 = (Element) nl2.item(0);
			String title= xmlparser.getValue(e2, "PageMessage");
			
			
			Log.d("TEST","HERE : "+title);
			
			// Turns each literal two-character backslash-n in the message into a newline and a
			// carriage return, so "Line1\nLine2" sent as plain text is shown on two lines.
			newHraScreen6Fragment.txt_notice.setText(title.replace("\\n", "\n\r"));
			

			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				
				
				model_dieses m = new model_dieses();
				// Symptom fields are mapped onto the disease model: SymptomsHistoryId to the
				// history ID, SHDate to the date and SymptomsYesNo to the disease yes/no answer;
				// non-numeric IDs throw here.
				m.setHeathHistoryId(Integer.parseInt(xmlparser.getValue(e,"SymptomsHistoryId")));
				m.setID(Integer.parseInt(xmlparser.getValue(e, "SymptomsID")));
				m.setName(xmlparser.getValue(e, "Symptoms"));
				m.setHhdate(xmlparser.getValue(e, "SHDate"));
				m.setD_yes_no(xmlparser.getValue(e, "SymptomsYesNo"));
								
				items.add(m);
			}
			Log.d("TEST", "size of array is" + items.size());

			symptomsListAdapter myDataAdapter = new symptomsListAdapter(
					mContext, items);
			newHraScreen6Fragment.lst_dieseslist.setAdapter(myDataAdapter);
			
			

			// Dismissed only after the adapter is set; a parsing exception above leaves the dialog
			// showing.
			progressBar.dismiss();

		} else {

			progressBar.dismiss();
			Utils.showAlert(
					mContext,
					R.id.home,
					"" + mContext.getResources().getString(R.string.str_ok),
					"",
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
