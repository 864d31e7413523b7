/*
 * Third dashboard step: fetches announcements for the organisation in Variables and rebuilds the
 * shared Variables.arr_title and arr_description lists. It binds the titles to HomeFragment's
 * announcement list through adapter and sizes that list by screen density before starting
 * dashboard4task. Both lists are filled in step, so index i of each belongs to the same
 * announcement, and each successful run replaces them with new lists. An empty reply dismisses
 * dashboard1task's dialog, shows an error alert and ends the chain.
 */
package com.dalderix.AsyncTask_dashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;

import com.dalderix.Adapter.adapter;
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

public class dashboard3task extends AsyncTask<String, Void, Void> {
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	XMLParser xmlparser;
	String response;
	private Context mContext;

	public dashboard3task(Context context) {
		mContext = context;
	}

	protected Void doInBackground(String... urls) {
		BasicNameValuePair U_OrgId = new BasicNameValuePair("OrgId",
				Variables.STR_ORGID);

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(U_OrgId);

		Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);

		xmlparser = new XMLParser();
		response = xmlparser.getXmlFromUrl("https://service.example/WebService/BusinessLogic.asmx/GetAnnouncementListForMobile",
				nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS : " + response);
		return null;

	}

	protected void onPostExecute(final Void handler) {
		super.onPostExecute(handler);
		if (response.length() > 0) {

			Document doc = xmlparser.getDomElement(response);
			NodeList nl = doc.getElementsByTagName("OuterModule");
			String ttl = "", desp = "", desp1 = "", desp2 = "";
			// New lists are assigned instead of clearing the old ones, so code still holding the
			// earlier references keeps the old contents.
			Variables.arr_title = new ArrayList<String>();
			Variables.arr_description = new ArrayList<String>();

			for (int i = 0; i < nl.getLength(); i++) {

				Element e = (Element) nl.item(i);

				ttl = xmlparser.getValue(e, "Title");
				desp1 = xmlparser.getValue(e, "strGeneralHealth1");
				desp2 = xmlparser.getValue(e, "strGeneralHealth2");
				// The description is both general health parts followed by the description text
				desp = desp1 + desp2 + xmlparser.getValue(e, "Description");

				// The placeholder is used only when all three parts are empty, as in "" + "" + ""
				// giving "No Description"; a single non-empty part is kept as is.
				if (desp.equals("")) {
					desp = "No Description";
				}

				Variables.arr_title.add(ttl);
				Variables.arr_description.add(desp);
			}

			// With no announcements the whole section is hidden, yet an adapter with zero items is
			// still bound below.
			if (Variables.arr_title.size() > 0) {
			} else {
				HomeFragment.ll_annoucement.setVisibility(View.GONE);
			}

			adapter adpt = new adapter(mContext, Variables.arr_title);
			HomeFragment.lst_annoucement.setAdapter(adpt);
			// The list height is this count times a per-density pixel value.
			int no = adpt.getCount();

			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			int densityDpi = dm.densityDpi;

			// List height grows with the screen density
			switch (densityDpi) {
			case DisplayMetrics.DENSITY_HIGH:
				// Values are raw pixels written into the existing layout params; 4 announcements
				// on a high-density screen give 4 × 85 = 340.
				HomeFragment.lst_annoucement.getLayoutParams().height = no * 85;
				break;
			case DisplayMetrics.DENSITY_LOW:
				HomeFragment.lst_annoucement.getLayoutParams().height = no * 75;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				HomeFragment.lst_annoucement.getLayoutParams().height = no * 80;
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				HomeFragment.lst_annoucement.getLayoutParams().height = no * 90;
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				HomeFragment.lst_annoucement.getLayoutParams().height = no * 120;
				break;
			// Densities not listed, such as DENSITY_TV or DENSITY_XXXHIGH, fall back to 55 per
			// row, smaller than every listed case.
			default:
				HomeFragment.lst_annoucement.getLayoutParams().height = no * 55;
				break;
			}

			// The last step starts only after a non-empty reply.
			dashboard4task task4 = new dashboard4task(mContext);
			task4.execute(new String[] {});
		} else {
			dashboard1task.progressBar.dismiss();
			Utils.showAlert(mContext, R.id.home,
					"" + mContext.getResources().getString(R.string.str_ok),
					"", "Error while fetching data");
		}
	}

	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait....");

	}
}
