/*
 * Loads the disease list for the HRA id passed as params[0]. It builds one model_dieses per
 * OuterModule element into Variables.items, and adds those answered yes to Variables.items_checked
 * as well. Text from the OuterModule1 elements fills the OTC and other-problem fields of
 * newHraFragment. The fragment's static list views, adapters and load-more labels are then
 * configured in one of three layouts, chosen from the HRA id and from whether any entry is
 * checked.
 */
package com.dalderix.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.dalderix.Adapter.diesesListAdapter;
import com.dalderix.Adapter.diesesListAdapter_checked;
import com.dalderix.Model.model_dieses;
import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.fragment.newHraFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class fetchDiesesListTask extends AsyncTask<String, Void, Void> {
	ProgressDialog progressBar;
	private Context mContext;

	XMLParser xmlparser;
	List<NameValuePair> nameValuePairList;
	String response;
	/**
	 * Kept from doInBackground so that onPostExecute can choose the layout.
	 */
	String hra_id;

	public fetchDiesesListTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {

		xmlparser = new XMLParser();
		BasicNameValuePair userIDNameValuePair = new BasicNameValuePair("HRAId", params[0]);
		hra_id = params[0];
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(userIDNameValuePair);
		Log.d("TEST", "url : https://health-backend.example/WebService/BusinessLogic.asmx/EMPDiseaseList");
		Log.d("TEST", "PARAMS : " + nameValuePairList);
		response = xmlparser
				.getXmlFromUrl("https://health-backend.example/WebService/BusinessLogic.asmx/EMPDiseaseList",
						nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		// Both global lists are reset before the reply is checked, so an empty reply leaves them
		// empty.
		Variables.items_checked = new ArrayList<model_dieses>();
		Variables.items = new ArrayList<model_dieses>();

		super.onPostExecute(result);
		if (response.length() > 0) {
			Document doc = xmlparser.getDomElement(response); // getting DOM element
			NodeList nl = doc.getElementsByTagName("OuterModule");
			NodeList n2 = doc.getElementsByTagName("OuterModule1");
			Log.d("TEST", "SIZE IS : " + nl.getLength());

			/**
			 * This is for the disease list
			 */

			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				Log.d("TEST", "" + xmlparser.getValue(e, "DiseaseID"));
				Log.d("TEST", "" + xmlparser.getValue(e, "DiseaseDescription"));
				model_dieses m = new model_dieses();
				// HealthHistoryId and DiseaseID are parsed as integers; a missing or non-numeric
				// value throws on the UI thread, and nothing here catches it.
				m.setHeathHistoryId(Integer.parseInt(xmlparser.getValue(e, "HealthHistoryId")));
				m.setID(Integer.parseInt(xmlparser.getValue(e, "DiseaseID")));
				m.setName(xmlparser.getValue(e, "DiseaseDescription"));
				m.setHhdate(xmlparser.getValue(e, "HHDate"));
				m.setD_yes_no(xmlparser.getValue(e, "DeseaseYesNo"));
				m.setM_yes_no(xmlparser.getValue(e, "MedicationYesNo"));
				m.setMad1(xmlparser.getValue(e, "Medication1"));
				m.setDos1(xmlparser.getValue(e, "Dosage1"));
				m.setMad2(xmlparser.getValue(e, "Medication2"));
				m.setDos2(xmlparser.getValue(e, "Dosage2"));
				m.setMad3(xmlparser.getValue(e, "Medication3"));
				m.setDos3(xmlparser.getValue(e, "Dosage3"));
				m.setMad4(xmlparser.getValue(e, "Medication4"));
				m.setDos4(xmlparser.getValue(e, "Dosage4"));
				m.setMad5(xmlparser.getValue(e, "Medication5"));
				m.setDos5(xmlparser.getValue(e, "Dosage5"));
				
				// parseBoolean is true only for "true" in any case, so the condition below also
				// accepts "1": "1" and "TRUE" mark the entry as checked, while "0" or "false" do
				// not.
				Boolean flag_for_check_dieses =Boolean.parseBoolean(xmlparser.getValue(e, "DeseaseYesNo"));

				if ((flag_for_check_dieses) || "1".equalsIgnoreCase(xmlparser.getValue(e, "DeseaseYesNo"))) {
					Variables.items_checked.add(m);
				}

				// Every entry goes into items, so a checked entry is the same object in both lists
				// and a change made through one list shows in the other.
				Variables.items.add(m);

			}

			/**
			 * This is for Else label 
			 *  Other Drug and other any health problem
			 */
			
			for (int i = 0; i < n2.getLength(); i++) {
				Element e = (Element) n2.item(i);
				
				String str_otc = xmlparser.getValue(e, "OTCDrugTaking");
				String str_other_problem = xmlparser.getValue(e, "OtherProblems");
				
				// With several OuterModule1 elements, the text fields end up holding the values of
				// the last one.
				newHraFragment.et_otc.setText(str_otc.trim());
				newHraFragment.et_health_problem.setText(str_other_problem.trim());
				
			}

			
			/**
			 * HRA id 0: only the full disease list is shown
			 */
			if(hra_id.equals("0"))
			{
				// HRA id "0" shows only the full list and hides the checked list and both
				// load-more labels, even when some entries are checked.
				newHraFragment.myDataAdapter = new diesesListAdapter(mContext,Variables.items);
				newHraFragment.lst_dieseslist.setAdapter(newHraFragment.myDataAdapter);
				newHraFragment.myDataAdapter.notifyDataSetChanged();
				newHraFragment.lst_dieseslist_checked.setVisibility(View.GONE);
				newHraFragment.txt_load_more2.setVisibility(View.GONE);
				newHraFragment.lst_dieseslist.setVisibility(View.VISIBLE);
				newHraFragment.txt_load_more.setVisibility(View.GONE);
			}

			else if (Variables.items_checked.size() > 0) {

				/**
				 * Loading all diseases in the main list
				 */
				newHraFragment.myDataAdapter = new diesesListAdapter(mContext, Variables.items);
				// With at least one checked entry, both lists get adapters; the visibility of
				// lst_dieseslist and txt_load_more is not changed here, so they keep whatever
				// state they had before.
				newHraFragment.lst_dieseslist.setAdapter(newHraFragment.myDataAdapter);
				newHraFragment.myDataAdapter.notifyDataSetChanged();

				/**
				 * Loading checked diseases in the checked list
				 */

				newHraFragment.lst_dieseslist_checked.setVisibility(View.VISIBLE);
				newHraFragment.myDataAdapter2 = new diesesListAdapter_checked(mContext, Variables.items_checked);
				newHraFragment.lst_dieseslist_checked.setAdapter(newHraFragment.myDataAdapter2);
				newHraFragment.myDataAdapter2.notifyDataSetChanged();
				newHraFragment.txt_load_more2.setVisibility(View.VISIBLE);

			}

			/**
			 * No disease list is checked
			 */
			else {
				// With no checked entry, only the full list is shown and both load-more labels are
				// hidden.
				newHraFragment.txt_load_more.setVisibility(View.GONE);
				newHraFragment.myDataAdapter = new diesesListAdapter(mContext,Variables.items);
				newHraFragment.lst_dieseslist.setAdapter(newHraFragment.myDataAdapter);
				newHraFragment.myDataAdapter.notifyDataSetChanged();

				newHraFragment.txt_load_more2.setVisibility(View.GONE);
				
				newHraFragment.lst_dieseslist.setVisibility(View.VISIBLE);

			}

			// Reached only if no parsing step above threw.
			progressBar.dismiss();

		} else {

			/**
			 * Empty response from server
			 */

			progressBar.dismiss();
			Utils.showAlert(mContext, R.id.home,
					"" + mContext.getResources().getString(R.string.str_ok), "",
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
