/*
 * Deletes one HRA report detail through the DeleteHRAReportDetail service and, on any non-empty
 * reply, starts fetchHealthDetailHistory. onPreExecute shows a blocking wait dialog that
 * onPostExecute dismisses on both outcomes. An empty reply instead shows an error alert and starts
 * no follow-up task.
 */
package com.dalderix.AsyncTask_educationTools;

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

public class deleteHealthDetailHistory extends AsyncTask<String, Void, Void> {

	private Context mContext;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	String response;
	XMLParser xmlparser;

	public deleteHealthDetailHistory(Context context) {
		this.mContext = context;
	}

	/**
	 * The HRA id must be the first argument. The reply's content is never inspected, only its
	 * length.
	 */
	protected Void doInBackground(String... arg0) {

		NameValuePair intHRAId = new BasicNameValuePair("HRAId", arg0[0]);
		nameValuePairList = new ArrayList<NameValuePair>();

		nameValuePairList.add(intHRAId);

		Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);

		xmlparser = new XMLParser();
		response = xmlparser.getXmlFromUrl(
				"https://portal.example/WebService/BusinessLogic.asmx/DeleteHRAReportDetail",
				nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS : " + response);

		return null;
	}

	protected void onPostExecute(Void unused) {
		super.onPostExecute(unused);

		if (response.length() > 0) {

			// reload the history list after deleting
			fetchHealthDetailHistory task2 = new fetchHealthDetailHistory(mContext);
			// The follow-up task is started before this task's dialog is dismissed, and it
			// receives only the context, not the deleted id.
			task2.execute();

			progressBar.dismiss();
		} else {
			progressBar.dismiss();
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
		progressBar.show();
	}
}
