/*
 * Second dashboard step: loads the client profile for Variables.STR_USREID and writes name,
 * gender, age, height, weight, waist and BMI into HomeFragment's static views. It also saves the
 * name as plain text under "name" in the "username" shared preferences. Height, weight and waist
 * are appended after whatever text those views already hold. Whether or not filling the views
 * throws, the task goes on to start dashboard3task; only an empty reply ends the chain, by
 * dismissing dashboard1task's shared dialog and showing an error alert.
 */
package com.dalderix.AsyncTask_dashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;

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

public class dashboard2task extends AsyncTask<String, Void, Void> {
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	XMLParser xmlparser;
	String response;
	private Context mContext;

	public dashboard2task(Context context) {
		mContext = context;
	}

	protected Void doInBackground(String... urls) {/* ClientID */
		BasicNameValuePair U_ClientID = new BasicNameValuePair("ClientID", Variables.STR_USREID);
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(U_ClientID);
		Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);

		xmlparser = new XMLParser();
		response = xmlparser.getXmlFromUrl("https://service.example/WebService/BusinessLogic.asmx/GetClientProfile_DashBoard", nameValuePairList);

		Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS 111: " + response);
		return null;

	}

	protected void onPostExecute(final Void handler) {
		super.onPostExecute(handler);
		if (response.length() > 0) {

			Document doc = xmlparser.getDomElement(response);
			String txt_name = "", txt_gen = "", txt_age = "", txt_height = "",
					txt_weight = "", txt_bmi = "", txt_waist = "";
			NodeList nl;
			// Any exception while reading or displaying the profile lands in the catch block,
			// which reapplies the values gathered so far in a reduced form.
			try {

				nl = doc.getElementsByTagName("OuterModule");

				for (int i = 0; i < nl.getLength(); i++) {

					Element e = (Element) nl.item(i);

					txt_name = xmlparser.getValue(e, "Name");
					txt_gen = xmlparser.getValue(e, "Gender");
					txt_age = xmlparser.getValue(e, "Age");
					txt_height = xmlparser.getValue(e, "Height");
					txt_weight = xmlparser.getValue(e, "Weight");
					txt_waist = xmlparser.getValue(e, "Waist");
					txt_bmi = xmlparser.getValue(e, "BMI");

					// "0" selects red BMI text and the likeddown drawable; any other value selects
					// green text and the liked drawable.
					String val = xmlparser.getValue(e, "isBMIinRange");

					HomeFragment.txt_name.setText(Html.fromHtml(txt_name));
					
					// Preferences are rewritten for each OuterModule element, so the last
					// element's name remains; commit writes synchronously on the UI thread.
					SharedPreferences mPrefs = mContext.getSharedPreferences("username", mContext.MODE_PRIVATE);
					SharedPreferences.Editor prefsEditor = mPrefs.edit();
					// Html.fromHtml drops markup, so "<b>Name</b>" is stored as "Name".
					prefsEditor.putString("name", String.valueOf(Html.fromHtml(txt_name)));							
				    prefsEditor.commit();
					
					HomeFragment.txt_gen.setText(Html.fromHtml(txt_gen) + ", " + Html.fromHtml(txt_age));

					// The English word in any case, or either of the two other-script strings,
					// selects female_face; anything else, including an empty gender, selects
					// male_face.
					if (txt_gen.equalsIgnoreCase("female")
							|| txt_gen.equalsIgnoreCase("Female")
							|| txt_gen.equalsIgnoreCase("\u0ab8\ufffd?\u0aa4\ufffd?\u0ab0\u0ac0")
							|| txt_gen.equalsIgnoreCase("\u0938\ufffd?\u0924\ufffd?\u0930\u0940")) {
						HomeFragment.img_mascoat
								.setBackgroundResource(R.drawable.female_face);

					} else {
						HomeFragment.img_mascoat
								.setBackgroundResource(R.drawable.male_face);
					}

					// Height
					HomeFragment.txt_height
							.setText(Html.fromHtml(HomeFragment.txt_height
									.getText().toString() + " " + txt_height));
					// Weight

					HomeFragment.txt_weight
							.setText(Html.fromHtml(HomeFragment.txt_weight
									.getText().toString() + " " + txt_weight));

					// Waist

					HomeFragment.txt_waist
							.setText(Html.fromHtml(HomeFragment.txt_waist
									.getText().toString() + " " + txt_waist));

					// BMI
					if (txt_bmi.toString() != "" && txt_bmi != null) {
						if (val.equals("0")) {
							HomeFragment.txt_bmi.setTextColor(Color
									.parseColor("#FF0000"));
							HomeFragment.txt_bmi.setText(Html.fromHtml(txt_bmi));

							HomeFragment.img_thumb
									.setBackgroundResource(R.drawable.likeddown);

						} else {

							HomeFragment.img_thumb
									.setBackgroundResource(R.drawable.liked);
							HomeFragment.txt_bmi.setTextColor(Color
									.parseColor("#328332"));
							HomeFragment.txt_bmi.setText(Html.fromHtml(txt_bmi));

						}

					} else {
						HomeFragment.txt_bmi.setTextColor(Color
								.parseColor("#000000"));

					}
				}
			} catch (Exception e) {

				// This path joins without a space, giving "H170" for the same input, uses ","
				// without a space for gender and age, and leaves waist, mascot image, colours and
				// thumb unchanged.
				HomeFragment.txt_name.setText(Html.fromHtml(txt_name));
				HomeFragment.txt_gen.setText(Html.fromHtml(txt_gen) + ","
						+ Html.fromHtml(txt_age));
				
				SharedPreferences mPrefs = mContext.getSharedPreferences("username", mContext.MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = mPrefs.edit();
				prefsEditor.putString("name", String.valueOf(Html.fromHtml(txt_name)));							
			    prefsEditor.commit();
				
				// Height
				HomeFragment.txt_height.setText(Html
						.fromHtml(HomeFragment.txt_height.getText().toString()
								+ txt_height));
				// Weight
				HomeFragment.txt_weight.setText(Html
						.fromHtml(HomeFragment.txt_weight.getText().toString()
								+ txt_weight));
				// BMI

				HomeFragment.txt_bmi.setText(Html.fromHtml(txt_bmi));

			}

			// Reached after both the normal and the exception path, so a display error does not
			// stop the chain.
			dashboard3task task3 = new dashboard3task(mContext);
			task3.execute(new String[] {});

		} else {
			// The dialog closed here is dashboard1task's static one, which has stayed visible
			// since the first step.
			dashboard1task.progressBar.dismiss();
			Utils.showAlert(mContext, R.id.home,
					"" + mContext.getResources().getString(R.string.str_ok), "", "Error while fetching data");
		}
	}

	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait....");
	}

}
