/*
 * Fetches an organisation's ideal value ranges from the web service and writes them into the
 * static text views of `newHraScreen4Fragment`. `onPreExecute` shows a blocking progress dialog.
 * `doInBackground` posts the org id and stores the raw XML reply in a field. `onPostExecute`
 * dismisses the dialog on both outcomes and either fills the labels or shows an error alert.
 */
package com.dalderix.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.XMLParser;
import com.dalderix.fragment.newHraScreen4Fragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class nutrationPart2Task extends AsyncTask<String, Void, Void> {
	List<NameValuePair> nameValuePairList;
	XMLParser xmlparser;
	String response;
	ProgressDialog progressBar;

	private Context mContext;

	public nutrationPart2Task(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		final BasicNameValuePair BasicNameValuePair0 = new BasicNameValuePair(
				"OrgId", params[0]);

		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(BasicNameValuePair0);

		Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);
		xmlparser = new XMLParser();
		String url = "https://service.example/WebService/BusinessLogic.asmx/GetIdealValueDetail";
		response = xmlparser.getXmlFromUrl(url, nameValuePairList);
		Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS : " + response);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// An empty reply skips parsing, closes the dialog and shows "Error while fetching data".
		if (response.length() > 0) {
			Document doc = xmlparser.getDomElement(response);

			NodeList nl = doc.getElementsByTagName("OuterModule");

			// Each `OuterModule` element rewrites the same labels, so with several elements the
			// last one's values stay on screen.
			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				String str1_min = xmlparser.getValue(e, "MinExerciseDays");
				String str1_max = xmlparser.getValue(e, "MaxExerciseDays");
				String str2_min = xmlparser.getValue(e, "MinExerciseMinutes");
				String str2_max = xmlparser.getValue(e, "MaxExerciseMinutes");
				String str3_min = xmlparser.getValue(e,
						"MinStrengthTrainingDays");
				String str3_max = xmlparser.getValue(e,
						"MaxStrengthTrainingDays");
				String str4_min = xmlparser.getValue(e,
						"MinStrengthTrainingMinutes");
				String str4_max = xmlparser.getValue(e,
						"MaxStrengthTrainingMinutes");
				String str5_min = xmlparser.getValue(e, "MinFruits");
				String str5_max = xmlparser.getValue(e, "MaxFruits");
				String str6_min = xmlparser.getValue(e, "MinVegetables");
				String str6_max = xmlparser.getValue(e, "MaxVegetables");
				String str7_min = xmlparser.getValue(e, "MinPulses");
				String str7_max = xmlparser.getValue(e, "MaxPulses");
				String str8_min = xmlparser.getValue(e, "MinMilk");
				String str8_max = xmlparser.getValue(e, "MaxMilk");

				// Each label shows "min - max". For example, `MinExerciseDays` 3 and
				// `MaxExerciseDays` 5 give "3 - 5". The views are static fields on the fragment,
				// so they must be assigned before `onPostExecute` runs.
				newHraScreen4Fragment.txt_i_1.setText(""
						+ str1_min + " - " + str1_max);
				newHraScreen4Fragment.txt_i_2.setText(""
						+ str2_min + " - " + str2_max);
				newHraScreen4Fragment.txt_i_3.setText(""
						+ str3_min + " - " + str3_max);
				newHraScreen4Fragment.txt_i_4.setText(""
						+ str4_min + " - " + str4_max);
				newHraScreen4Fragment.txt_i_5.setText(""
						+ str5_min + " - " + str5_max);
				newHraScreen4Fragment.txt_i_6.setText(""
						+ str6_min + " - " + str6_max);

				// Pairs 7 and 8 (pulses and milk) go to `txt_i_8` and `txt_i_9`; `txt_i_7` is not
				// written by this task.
				newHraScreen4Fragment.txt_i_8.setText(""
						+ str7_min + " - " + str7_max);
				newHraScreen4Fragment.txt_i_9.setText(""
						+ str8_min + " - " + str8_max);
			}

			progressBar.dismiss();

		} else {
			progressBar.dismiss();
			Utils.showAlert(mContext, R.id.home, ""
							+ mContext.getResources().getString(R.string.str_ok),
					"", "Error while fetching data");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is non-cancelable and shown before the request starts, so the user waits
		// until `onPostExecute` dismisses it.
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait....");
		progressBar.show();
	}

}
