/*
 * Asks up to three diabetes-calculator questions through radio groups, loads earlier answers from
 * a web service, and submits the selections. After setting the language, it shows only the third
 * question when newHraFragment.flag_for_diabeties is 1, otherwise all three. The inner task reads
 * the outer rg1, rg2 and rg3 fields when its result arrives, so those groups are found before the
 * task starts. Next turns each checked button's position into a string answer, checks that the
 * shown questions are answered, and passes the three answers to addMedicationAndDosesScreen7Task;
 * cancel returns to the home screen.
 */
package com.dalderix.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalderix.AsyncTask.addMedicationAndDosesScreen7Task;
import com.dalderix.Database.DBHelper;
import com.dalderix.R;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.homeScreenActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class newHraScreen7Fragment extends Fragment {
    Context context;
    Locale myLocale;
    Button btn_cancel, btn_next;
    DBHelper dbhelper;
    TextView txt_notice;
    LinearLayout ll1, ll2, ll3;
    /**
     * The inner task checks buttons in these groups from onPostExecute, so they must be assigned
     * before it is executed.
     */
    RadioGroup rg1, rg2, rg3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Flag 1 gives English, 2 Hindi and 3 Gujarati; other values keep the current resources.
        // This happens before inflation so the layout's strings use that language.
        if (Constant.LANG_FLAG == 1) {
            myLocale = new Locale("en");
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        } else if (Constant.LANG_FLAG == 3) {
            myLocale = new Locale("gu");
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        } else if (Constant.LANG_FLAG == 2) {
            myLocale = new Locale("hi");
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }
        View rootView = inflater.inflate(R.layout.fragment_newhra_screen7,
                container, false);
        context = getActivity();
        dbhelper = new DBHelper(context);

        btn_next = (Button) rootView.findViewById(R.id.btn_next);
        btn_cancel = (Button) rootView.findViewById(R.id.btn_clear);
        txt_notice = (TextView) rootView.findViewById(R.id.txt_notice_diabetes);
        ll1 = (LinearLayout) rootView.findViewById(R.id.ll1);
        ll2 = (LinearLayout) rootView.findViewById(R.id.ll2);
        ll3 = (LinearLayout) rootView.findViewById(R.id.ll3);
        // With flag 1, rows ll1 and ll2 are hidden and only the third question remains; with any
        // other value all three rows show.
        if (newHraFragment.flag_for_diabeties == 1) {
            ll3.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            ll1.setVisibility(View.GONE);
        } else {
            ll3.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.VISIBLE);
        }

        rg1 = (RadioGroup) rootView.findViewById(R.id.rg_1);
        rg2 = (RadioGroup) rootView.findViewById(R.id.rg_2);
        rg3 = (RadioGroup) rootView.findViewById(R.id.rg_3);


        // Started only after the radio groups are found, because onPostExecute checks their
        // children; it gets the user id and the HRA id held by newHraScreen2Fragment.
        generateDiabitiesCalc diabetesCalcTask = new generateDiabitiesCalc(context);
        diabetesCalcTask.execute(Variables.STR_USREID, newHraScreen2Fragment.STR_HRA_ID);

        // Puts the display name in front of the notice text that the layout already holds.
        txt_notice.setText(Variables.STR_DISP_USERNAME
                + txt_notice.getText().toString());

        btn_next.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wInfo = wifiManager.getConnectionInfo();
                String MACID = wInfo.getMacAddress();
                String answer1 = "";
                String answer2 = "";
                String answer3 = "";

                // Any exception here is swallowed, so answers not reached keep their initial
                // value, an empty string.
                try {
                    // With nothing checked, getCheckedRadioButtonId gives -1, findViewById then
                    // gives null, and indexOfChild reports -1, which becomes the answer "-1".
                    View selectedButton = rg1
                            .findViewById(rg1.getCheckedRadioButtonId());
                    int selectedId1 = rg1.indexOfChild(selectedButton);
                    selectedButton = rg2.findViewById(rg2
                            .getCheckedRadioButtonId());
                    int selectedId2 = rg2.indexOfChild(selectedButton);
                    selectedButton = rg3.findViewById(rg3
                            .getCheckedRadioButtonId());
                    int selectedId3 = rg3.indexOfChild(selectedButton);

                    // rg1 maps positions 0, 1 and 2 to the same digit; a position of 3 or more
                    // leaves answer1 empty. For rg2 and rg3, any position other than -1 or 0
                    // becomes "1", so the second button gives "1".
                    if (selectedId1 == -1) {
                        answer1 = "-1";
                    } else if (selectedId1 == 0) {
                        answer1 = "0";
                    } else if (selectedId1 == 1) {
                        answer1 = "1";
                    } else if (selectedId1 == 2) {
                        answer1 = "2";
                    }

                    if (selectedId2 == -1) {
                        answer2 = "-1";
                    } else if (selectedId2 == 0) {
                        answer2 = "0";
                    } else {
                        answer2 = "1";
                    }

                    if (selectedId3 == -1) {
                        answer3 = "-1";
                    } else if (selectedId3 == 0) {
                        answer3 = "0";
                    } else {
                        answer3 = "1";
                    }

                } catch (Exception e) {
                }

                // Only the visible third question is validated here; answers 1 and 2 are set to
                // "0" because their rows are hidden.
                if (newHraFragment.flag_for_diabeties == 1) {
                    if (answer3.trim().equals("-1")) {
                        Utils.showAlert(
                                context,
                                R.id.home,
                                "" + getResources().getString(R.string.str_ok),
                                "",
                                "" + getResources().getString(R.string.str_Msg1));


                    } else {
                        answer1 = "0";
                        answer2 = "0";
                        addMedicationAndDosesScreen7Task task = new addMedicationAndDosesScreen7Task(
                                context);
                        task.execute(answer1.trim(), answer2.trim(),
                                answer3.trim());
                    }

                } else {
                    // With all three questions visible, any unanswered group shows the str_Msg1
                    // alert and nothing is sent.
                    if (answer3.trim().equals("-1") || answer2.trim().equals("-1") || answer1.trim().equals("-1")) {
                        Utils.showAlert(
                                context,
                                R.id.home,
                                "" + getResources().getString(R.string.str_ok),
                                "",
                                "" + getResources().getString(R.string.str_Msg1));
                    } else {


                        // The answers are passed in question order, each trimmed.
                        addMedicationAndDosesScreen7Task task = new addMedicationAndDosesScreen7Task(
                                context);
                        task.execute(answer1.trim(), answer2.trim(),
                                answer3.trim());
                    }
                }
            }

        });
        Utils.buttonEffect(btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Clears the shared flag, opens the home screen and finishes the host activity.
                Variables.FLAG = 0;
                Intent i = new Intent(context,
                        homeScreenActivity.class);
                startActivity(i);
                ((Activity) context).finish();
            }
        });
        context = getActivity();
        return rootView;
    }


    /**
     * Loads the saved diabetes calculator answers and checks the matching radio buttons.
     */

    public class generateDiabitiesCalc extends AsyncTask<String, Void, Void> {

        private Context mContext;
        /**
         * response and xmlparser are written in doInBackground and read in onPostExecute on the UI
         * thread.
         */
        String response;
        List<NameValuePair> nameValuePairList;
        XMLParser xmlparser;
        ProgressDialog progressBar;

        public generateDiabitiesCalc(Context context) {
            this.mContext = context;
        }

        @Override
        protected Void doInBackground(String... params) {

            // The caller must pass two strings, the user id then the HRA id, which are posted as
            // UserId and HRAId.
            BasicNameValuePair paramUSERID = new BasicNameValuePair("UserId",
                    params[0]);
            BasicNameValuePair paramHRAID = new BasicNameValuePair("HRAId",
                    params[1]);

            nameValuePairList = new ArrayList<NameValuePair>();

            nameValuePairList.add(paramUSERID);
            nameValuePairList.add(paramHRAID);

            com.dalderix.Utils.Log.d("TEST", "HERE namevalue pair IS : "
                    + nameValuePairList);

            xmlparser = new XMLParser();
            // Makes the request with the two name-value pairs; the returned text is kept in
            // response for onPostExecute.
            response = xmlparser
                    .getXmlFromUrl(
                            "https://service.example/WebService/BusinessLogic.asmx/GetEmpDiseaseCalculatorDetail",
                            nameValuePairList);

            com.dalderix.Utils.Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS : " + response);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Each GetEmpDiseaseCalculatorDetail element supplies three numbers used as child
            // positions: FamilyHistory "2" checks rg1's third button. A RadioGroup keeps one
            // check, so with several elements the last one's values win. With no elements, nothing
            // is checked and the dialog is dismissed.
            if (response.length() > 0) {

                org.w3c.dom.Document doc = xmlparser.getDomElement(response); // getting DOM element

                NodeList nl = doc
                        .getElementsByTagName("GetEmpDiseaseCalculatorDetail");
                for (int i = 0; i < nl.getLength(); i++) {
                    WifiManager wifiManager = (WifiManager) mContext
                            .getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wInfo = wifiManager.getConnectionInfo();
                    wInfo.getMacAddress();
                    Element e = (Element) nl.item(i);
                    com.dalderix.Utils.Log.d("TEST", "TASK 2 IS CALLED");
                    String familyHistory = xmlparser.getValue(e, "FamilyHistory");
                    String bpMedicineFlag = xmlparser.getValue(e, "BPMedicineFlag");
                    String steroidsFlag = xmlparser.getValue(e, "SteroidsFlag");
                    ((RadioButton) rg1.getChildAt(Integer.parseInt(familyHistory))).setChecked(true);
                    ((RadioButton) rg2.getChildAt(Integer.parseInt(bpMedicineFlag))).setChecked(true);
                    ((RadioButton) rg3.getChildAt(Integer.parseInt(steroidsFlag))).setChecked(true);


                }
                // The dialog is dismissed in both branches once processing ends.
                progressBar.dismiss();
            } else {
                progressBar.dismiss();
                Utils.showAlert(
                        mContext,
                        R.drawable.close,
                        "" + mContext.getResources().getString(R.string.str_ok),
                        "",
                        "Error while fetching data");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so progressBar exists
            // before onPostExecute dismisses it; it cannot be cancelled, which blocks the screen
            // during the request.
            progressBar = new ProgressDialog(mContext);
            progressBar.setCancelable(false);
            progressBar.setMessage("Please Wait....");
            progressBar.show();


        }
    }
}
