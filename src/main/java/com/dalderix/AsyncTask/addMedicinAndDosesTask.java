/*
 * Serialises the disease answers held in the static diesesListAdapter.listarray into one XML
 * string and posts it, with four caller-supplied values, to the
 * AddEditBulkEMPHealthHistoryTransaction service. On success it opens the home screen with a
 * navigation flag chosen from the user's age. onPreExecute shows a non-cancelable dialog, and
 * doInBackground builds the XML and stores the raw reply in the response field on the worker
 * thread. onPostExecute then dismisses the dialog and reads the Message of the Records elements,
 * either showing that message in an alert or moving on. An entry that cannot be serialised leaves
 * response empty, so the generic error alert is shown instead.
 */
package com.dalderix.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dalderix.Adapter.diesesListAdapter;
import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.homeScreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class addMedicinAndDosesTask extends AsyncTask<String, Void, Void> {
	ProgressDialog progressBar;
	private Context mContext;

	XMLParser xmlparser;
	List<NameValuePair> nameValuePairList;
	String response;
	
	public addMedicinAndDosesTask(Context context) {
		mContext = context;
	}

	/**
	 * Escapes user text so it can be placed inside an XML element.
	 */
	private static String escapeXml(String value) {
		// The ampersand is replaced first so the ampersands inside the entities added by the later
		// replacements are not escaped again: "a<b" becomes "a&lt;b", whereas replacing "&" last
		// would give "a&amp;lt;b".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Override
	protected Void doInBackground(String... params) {
		
		/**
		 * Creating xml data for the request
		 */
		String XMLDATA = "";
		try {
			
			XMLDATA = "<HealthHistoryTransaction>";
			// Each entry of the static list becomes one OuterModule element, in list order.
			for (int i = 0; i < diesesListAdapter.listarray.size(); i++) {
				int type_of_dieses =  diesesListAdapter.listarray.get(i).getID();
				int get_dieses=Integer.parseInt(diesesListAdapter.listarray.get(i).getD_yes_no());
				
				// Sets the global flag when an entry with ID 59 or 24 has a disease answer that
				// parses to 1; this code only ever sets it to 1 and never clears it. A non-numeric
				// answer throws here and ends in the catch below.
				if((type_of_dieses==59 || type_of_dieses==24) && get_dieses ==1 )
				{
					Variables.fLAG_for_eye_checkup =1;
				}
				
				XMLDATA = XMLDATA + "<OuterModule>"
						+ "<HealthHistoryId>0</HealthHistoryId>";
				XMLDATA = XMLDATA + "<DiseaseID>"
						+ diesesListAdapter.listarray.get(i).getID() + "</DiseaseID>";
				XMLDATA = XMLDATA + "<DiseaseDescription>"
						+ escapeXml(diesesListAdapter.listarray.get(i).getName().toString()
								.trim()) + "</DiseaseDescription>";

				// The ID and both yes/no answers are inserted as they are, while the description
				// and the medication and dosage texts are trimmed and passed through escapeXml.
				XMLDATA = XMLDATA + "<DeseaseYesNo>"
						+ diesesListAdapter.listarray.get(i).getD_yes_no() + "</DeseaseYesNo>";

				XMLDATA = XMLDATA + "<MedicationYesNo>"
						+ diesesListAdapter.listarray.get(i).getM_yes_no() + "</MedicationYesNo>";

				// Five fixed Medication/Dosage pairs follow; a null getter result throws on
				// toString and ends in the catch.
				XMLDATA = XMLDATA + "<Medication1>"
						+ escapeXml(diesesListAdapter.listarray.get(i).getMad1().toString().trim())
						+ "</Medication1>";
				XMLDATA = XMLDATA + "<Dosage1>"
						+ escapeXml(diesesListAdapter.listarray.get(i).getDos1().toString().trim())
						+ "</Dosage1>";

				XMLDATA = XMLDATA + "<Medication2>"
						+ escapeXml(diesesListAdapter.listarray.get(i).getMad2().toString().trim())
						+ "</Medication2>";
				XMLDATA = XMLDATA + "<Dosage2>"
						+ escapeXml(diesesListAdapter.listarray.get(i).getDos2().toString().trim())
						+ "</Dosage2>";

				XMLDATA = XMLDATA + "<Medication3>"
						+ escapeXml(diesesListAdapter.listarray.get(i).getMad3().toString().trim())
						+ "</Medication3>";
				XMLDATA = XMLDATA + "<Dosage3>"
						+ escapeXml(diesesListAdapter.listarray.get(i).getDos3().toString().trim())
						+ "</Dosage3>";

				XMLDATA = XMLDATA + "<Medication4>"
						+ escapeXml(diesesListAdapter.listarray.get(i).getMad4().toString().trim())
						+ "</Medication4>";
				XMLDATA = XMLDATA + "<Dosage4>"
						+ escapeXml(diesesListAdapter.listarray.get(i).getDos4().toString().trim())
						+ "</Dosage4>";

				XMLDATA = XMLDATA + "<Medication5>"
						+ escapeXml(diesesListAdapter.listarray.get(i).getMad5().toString().trim())
						+ "</Medication5>";
				XMLDATA = XMLDATA + "<Dosage5>"
						+ escapeXml(diesesListAdapter.listarray.get(i).getDos5().toString().trim())
						+ "</Dosage5>";

				XMLDATA = XMLDATA + "</OuterModule>";

			}

			XMLDATA = XMLDATA + "</HealthHistoryTransaction>";
			
			Log.d("TEST", "HERE : " + XMLDATA);
		} catch (Exception e) {
			// an entry that cannot be written leaves the XML unfinished: nothing is sent
			response = "";
			return null;
		}
		/**
		 * Making HTTP Request
		 */
		BasicNameValuePair HRAIDBasicNameValuePair = new BasicNameValuePair("HRAID", params[0]);
		// params[0] and params[1] fill HRAID and HHDate, and params[3] and params[4] fill AddUser
		// and IP; params[2] is not read, but the array needs at least five values or indexing
		// throws.
		BasicNameValuePair HHDateBasicNameValuePair = new BasicNameValuePair("HHDate", params[1]);
		BasicNameValuePair XMLDATABasicNameValuePair = new BasicNameValuePair("strXmlDATA", XMLDATA);
		BasicNameValuePair AddUserBasicNameValuePair = new BasicNameValuePair("AddUser", params[3]);
		BasicNameValuePair IPBasicNameValuePair = new BasicNameValuePair("IP", params[4]);

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(HRAIDBasicNameValuePair);
		nameValuePairList.add(HHDateBasicNameValuePair);
		nameValuePairList.add(XMLDATABasicNameValuePair);
		nameValuePairList.add(AddUserBasicNameValuePair);
		nameValuePairList.add(IPBasicNameValuePair);

		Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);

		xmlparser = new XMLParser();
		// Both response and xmlparser are fields because onPostExecute reads them after this
		// method returns.
		response = xmlparser
				.getXmlFromUrl(
						"https://health-backend.example/WebService/BusinessLogic.asmx/AddEditBulkEMPHealthHistoryTransaction",
						nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS : " + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressBar.dismiss();
		// An empty response covers both an XML build that failed and an empty reply from the
		// service.
		if (response.length() > 0) {
			Document doc = xmlparser.getDomElement(response); // getting DOM element
			NodeList nl = doc.getElementsByTagName("Records");
			String msg = "";
			// Only the Message of the last Records element survives the loop; with no Records
			// element msg stays "" and the alert below shows an empty text.
			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				Log.d("TEST", "" + xmlparser.getValue(e, "Message"));
				msg = xmlparser.getValue(e, "Message");
			}
			// A reply whose Message is not "Success" reports why the answers were not saved.
			if (!msg.equalsIgnoreCase("success")) {
				Utils.showAlert(mContext, R.id.home, ""+ mContext.getResources().getString(R.string.str_ok), "", msg);
				return;
			}
			
			/**
			 * LOGIC to send login age time redirect to  Proper position
			 */
		
			if(Integer.parseInt(Variables.STR_AGE.replace("yrs","").trim())>30)
			{
				
				// STR_AGE is read in the form "35 yrs": removing "yrs" and trimming gives 35,
				// which is over 30, so FLAG is 11; "30 yrs" gives 6. A value that is not numeric
				// after stripping throws on the UI thread.
				Variables.FLAG = 11;
			}
			else
			{
				Variables.FLAG = 6;
			}
			
			
			// mContext must be an Activity, because it is cast in order to finish the current
			// screen after the home screen is started.
			Intent i = new Intent(mContext, homeScreenActivity.class);
			mContext.startActivity(i);
			((Activity) mContext).finish();
			
		} else {

			Utils.showAlert(mContext, R.id.home, ""+ mContext.getResources().getString(R.string.str_ok), "",
					"Error while fetching data");

		}
		

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is created here and dismissed at the start of onPostExecute, so it closes on
		// every path through that method.
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait....");
		progressBar.show();
	}

}
