/*
 * Loads the user's assigned education materials for the dashboard and fills the home screen's
 * education title and list. doInBackground sends a fixed query to AssignEducationMaterialList and
 * stores the raw reply in response, which onPostExecute parses on the UI thread. Replies that
 * mention records only set the title message. Other replies also rebuild six static lists in
 * Variables, bind them to the list view through adapter_educationtools_dashboard and size the view
 * to fit its rows. Every outcome ends by dismissing the dialog held in dashboard1task.progressBar.
 */
package com.dalderix.AsyncTask_dashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.dalderix.Adapter.adapter_educationtools_dashboard;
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

public class dashboard5task extends AsyncTask<String, Void, Void> {

	private Context mContext;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	String response;
	XMLParser xmlparser;

	public dashboard5task(Context context) {
		this.mContext = context;
	}

	/**
	 * Asks for page 1 with up to 1000 rows, newest AssignDate first and an empty search text, so
	 * up to 1000 assignments come back in one call.
	 */
	protected Void doInBackground(String... arg0) {

		NameValuePair Orgid_value_pair = new BasicNameValuePair("OrgId",
				Variables.STR_ORGID);
		NameValuePair intPageSize = new BasicNameValuePair("intPageSize",
				"1000");
		NameValuePair intCurrentPage = new BasicNameValuePair("intCurrentPage",
				"1");
		NameValuePair SortColumn = new BasicNameValuePair("SortColumn",
				"AssignDate");
		NameValuePair SortStatus = new BasicNameValuePair("SortStatus", "desc");
		NameValuePair Searchtext = new BasicNameValuePair("Searchtext", "");
		NameValuePair ContentType = new BasicNameValuePair("ContentType", "0");
		NameValuePair UserID = new BasicNameValuePair("UserID",
				Variables.STR_USREID);
		NameValuePair FromHRA = new BasicNameValuePair("FromHRA", "1");
		NameValuePair Status = new BasicNameValuePair("Status", "2");
		NameValuePair OwnId = new BasicNameValuePair("OwnId", "0");

		nameValuePairList = new ArrayList<NameValuePair>();

		nameValuePairList.add(Orgid_value_pair);
		nameValuePairList.add(intPageSize);
		nameValuePairList.add(intCurrentPage);
		nameValuePairList.add(SortColumn);
		nameValuePairList.add(SortStatus);
		nameValuePairList.add(Searchtext);
		nameValuePairList.add(ContentType);
		nameValuePairList.add(UserID);
		nameValuePairList.add(FromHRA);
		nameValuePairList.add(Status);
		nameValuePairList.add(OwnId);

		Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);

		xmlparser = new XMLParser();
		response = xmlparser.getXmlFromUrl(
				"https://portal.example/WebService/BusinessLogic.asmx/AssignEducationMaterialList",
				nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS : " + response);
		return null;
	}

	protected void onPostExecute(Void unused) {
		super.onPostExecute(unused);

		if (response.length() > 0) {

			String txt_title = "";
			Document doc = xmlparser.getDomElement(response);
			// The test is a case-insensitive substring match on the whole reply text, while the
			// tag lookup that follows is case-sensitive and matches only Records elements.
			if (response.toLowerCase().contains("records")) {

				NodeList nodes = doc.getElementsByTagName("Records");
				// Only the last element's EduMatMsg survives the loop; with no matching element
				// the title is set to an empty string.
				for (int i = 0; i < nodes.getLength(); i++) {
					Element e = (Element) nodes.item(i);
					txt_title = xmlparser.getValue(e, "EduMatMsg");
				}

				HomeFragment.txt_title_edu.setText(txt_title);
			} else {

				NodeList nodes = doc
						.getElementsByTagName("AssignEducationMaterialList");
				for (int i = 0; i < nodes.getLength(); i++) {
					Element e = (Element) nodes.item(i);
					txt_title = xmlparser.getValue(e, "EduMatMsg");
				}

				HomeFragment.txt_title_edu.setText(txt_title);

				/**
				 * fetch the records for the list.
				 * **/

				NodeList nl = doc.getElementsByTagName("OuterModule");

				// The lists are replaced rather than cleared, so earlier contents never mix with
				// this reply. Entries are appended in one fixed order, so index i in every list
				// comes from the i-th OuterModule as long as no read for that entry throws.
				Variables.arr_edu_list = new ArrayList<String>();

				Variables.arr_edu_list_id = new ArrayList<String>();
				Variables.arr_edu_list_assign_id = new ArrayList<String>();
				Variables.arr_edu_list_name = new ArrayList<String>();
				Variables.arr_edu_list_date1 = new ArrayList<String>();
				Variables.arr_edu_list_date2 = new ArrayList<String>();

				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					try {
						String EduMaterial = xmlparser.getValue(e,
								"EduMaterial");

						Variables.arr_edu_list.add(EduMaterial);

						Variables.arr_edu_list_name.add(xmlparser.getValue(e,
								"Assignby"));
						Variables.arr_edu_list_assign_id.add(xmlparser
								.getValue(e, "AssignID"));
						Variables.arr_edu_list_id.add(xmlparser.getValue(e,
								"EduMatID"));
						Variables.arr_edu_list_date1.add(xmlparser.getValue(e,
								"AssignDateValue"));
						Variables.arr_edu_list_date2.add(xmlparser.getValue(e,
								"ViewDate"));
					} catch (Exception e1) {

					}

				}

				adapter_educationtools_dashboard adpt_edutools = new adapter_educationtools_dashboard(
						mContext, Variables.arr_edu_list);
				HomeFragment.lst_education_tools.setAdapter(adpt_edutools);

				// The list height is the row count times a fixed pixel value per screen density:
				// 75 for low, 80 medium, 85 high, 90 xhigh, 120 xxhigh and 55 for any other
				// density. For 4 rows on a high-density screen that gives 4 × 85 = 340 pixels, and
				// with no rows the height is 0.
				int no = adpt_edutools.getCount();

				DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

				switch (dm.densityDpi) {
				case DisplayMetrics.DENSITY_LOW:
					HomeFragment.lst_education_tools.getLayoutParams().height = no * 75;
					break;

				case DisplayMetrics.DENSITY_MEDIUM:
					HomeFragment.lst_education_tools.getLayoutParams().height = no * 80;
					break;
				case DisplayMetrics.DENSITY_HIGH:
					HomeFragment.lst_education_tools.getLayoutParams().height = no * 85;
					break;
				case DisplayMetrics.DENSITY_XHIGH:
					HomeFragment.lst_education_tools.getLayoutParams().height = no * 90;
					break;
				case DisplayMetrics.DENSITY_XXHIGH:
					HomeFragment.lst_education_tools.getLayoutParams().height = no * 120;
					break;
				default:
					HomeFragment.lst_education_tools.getLayoutParams().height = no * 55;
					break;
				}

			}
			// Closes the shared wait dialog for both kinds of non-empty reply.
			dashboard1task.progressBar.dismiss();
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
