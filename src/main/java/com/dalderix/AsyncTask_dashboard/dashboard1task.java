/*
 * First step of a chain that fills the home screen: it loads inspiration items into HomeFragment's
 * marquee text, then starts dashboard2task, which in turn starts dashboard3task and that
 * dashboard4task. The public static progressBar shown here stays open across the steps, and
 * dashboard2task and dashboard3task dismiss it when their reply is empty. Views are written
 * through HomeFragment's static fields, so the fragment must have created them before
 * onPostExecute runs.
 */
package com.dalderix.AsyncTask_dashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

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

public class dashboard1task extends AsyncTask<String, Void, Void> {
	List<NameValuePair> nameValuePairList;
	public static ProgressDialog progressBar;
	XMLParser xmlparser;
	String response;
	private Context mContext;

	public dashboard1task(Context context) {
		mContext = context;
	}

	protected Void doInBackground(String... urls) {
		// Only the organisation ID from Variables is sent.
		BasicNameValuePair U_OrgId = new BasicNameValuePair("OrgId",  Variables.STR_ORGID);
		

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(U_OrgId);
		

		Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);

		xmlparser = new XMLParser();
		response = xmlparser.getXmlFromUrl( "https://service.example/WebService/BusinessLogic.asmx/GetInspirationListForMobile",
				nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS : " + response);
		return null;

	}

	protected void onPostExecute(final Void handler) {
		super.onPostExecute(handler);
		if (response.length() > 0) {

			Document doc = xmlparser.getDomElement(response);
			NodeList nl = doc.getElementsByTagName("OuterModule");
			String ttl="",desp="";

			// All titles are joined first, then all descriptions, each preceded by a space; for
			// items T1/D1 and T2/D2 the text is " T1 T2" + " " + " D1 D2".
			for (int i = 0; i < nl.getLength(); i++) {
				
            Element e = (Element) nl.item(i);
				
            ttl = ttl + " "+ xmlparser.getValue(e, "Title");
            desp = desp + " "+ xmlparser.getValue(e, "Description");
            
            
            // Each pass replaces the text with the whole accumulated string, so the final text
            // covers every item.
            HomeFragment.txt1.setText(Html.fromHtml(ttl + " " + desp));
			    
			}		
			
			// If only whitespace or nothing remains, for example when no OuterModule element came
			// back, the marquee header is hidden.
			if(HomeFragment.txt1.getText().toString().trim().length()<=0)
			{
				HomeFragment.ll_header_marquee.setVisibility(View.GONE);
			}
			// The next step starts only after a non-empty reply; an empty one dismisses the dialog
			// and ends the chain here.
			dashboard2task task2 = new dashboard2task(mContext);
			task2.execute(new String[] {});
		} else {
			progressBar.dismiss();
			Utils.showAlert(mContext, R.id.home,
					"" + mContext.getResources().getString(R.string.str_ok), "", "Error while fetching data");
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
