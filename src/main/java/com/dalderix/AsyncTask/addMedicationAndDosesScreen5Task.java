/*
 * Submits substance-use answers (alcohol, smoking, chewing tobacco and other substances) to a web
 * service and handles its XML reply. The flow matches the other submission tasks: onPreExecute
 * shows a blocking progress dialog, doInBackground turns sixteen String arguments plus shared
 * Variables into twenty-four form fields and posts them through XMLParser, and onPostExecute reads
 * the reply's Message. A Message other than "success" is shown in an alert; success sets
 * Variables.FLAG to 3, starts homeScreenActivity and finishes the calling Activity.
 */
package com.dalderix.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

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
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class addMedicationAndDosesScreen5Task extends AsyncTask<String, Void, Void> {
    /**
     * Must be an Activity, since onPostExecute casts it to finish the screen.
     */
    private Context mContext;
    List<NameValuePair> nameValuePairList;
    /**
     * Filled on the worker thread; onPostExecute treats an empty string as a failed request.
     */
    String response;
    XMLParser xmlparser;
    /**
     * Shown in onPreExecute and dismissed on every exit of onPostExecute.
     */
    ProgressDialog progressBar;


    public addMedicationAndDosesScreen5Task(Context context) {
        this.mContext = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        // The Wi-Fi MAC address is sent in the "IP" field
        String MACID = ((WifiManager) this.mContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        // HRA id and user id are read from the static Variables at run time, so they must be set
        // before execute.
        BasicNameValuePair paramOne = new BasicNameValuePair("HRAId", Variables.STR_HRA_ID);
        BasicNameValuePair paramTwo = new BasicNameValuePair("UserID", Variables.STR_USREID);
        // SUHDate is the date from Utils.getDate, taken when the background step runs.
        BasicNameValuePair paramThreee = new BasicNameValuePair("SUHDate", Utils.getDate());
        // Arguments 0 to 13 map to these fields in order and 14 and 15 to the two status fields at
        // the end, so at least 16 are needed.
        BasicNameValuePair paramFor = new BasicNameValuePair("TroubleManagingSubstances", params[0]);
        BasicNameValuePair paramFive = new BasicNameValuePair("DrinkAlcohol", params[1]);
        BasicNameValuePair paramSix = new BasicNameValuePair("DrinkPeriod", params[2]);
        BasicNameValuePair paramSeven = new BasicNameValuePair("DrinkMore", params[3]);
        BasicNameValuePair paramEight = new BasicNameValuePair("ConsiderDrinkingLess", params[4]);
        // OverTheCounter is always sent with an empty value; no argument feeds it.
        BasicNameValuePair paramNine = new BasicNameValuePair("OverTheCounter", "");
        BasicNameValuePair paramTen = new BasicNameValuePair("CurrentSmoker", params[5]);
        BasicNameValuePair paramEleven = new BasicNameValuePair("QuitSmoking", params[6]);
        BasicNameValuePair paramTwelve = new BasicNameValuePair("ConsideredSmokeQuitting", params[7]);
        BasicNameValuePair paramThirteen = new BasicNameValuePair("SecondHandSmoke", params[8]);
        BasicNameValuePair paramfourTeen = new BasicNameValuePair("ChewingTobacco", params[9]);
        BasicNameValuePair paramFifteen = new BasicNameValuePair("QuitChewingTobacco", params[10]);
        BasicNameValuePair paramSixteen = new BasicNameValuePair("ConsideredTobbaccoQuitting", params[11]);
        BasicNameValuePair paramSeventeen = new BasicNameValuePair("UseOtherSubstancesMore", params[12]);
        BasicNameValuePair paramEighteen = new BasicNameValuePair("ConsideredSubstanceQuitting", params[13]);
        // Constant flags: not locked and marked as a complete HRA; AddUser repeats the user id.
        BasicNameValuePair paramNineteen = new BasicNameValuePair("IsLock", "False");
        BasicNameValuePair paramTwenty = new BasicNameValuePair("AddUser", Variables.STR_USREID);
        BasicNameValuePair paramTwentyOne = new BasicNameValuePair("IP", MACID);
        BasicNameValuePair paramTwentyTwo = new BasicNameValuePair("IsComplateHRA", "True");
        BasicNameValuePair paramTwentyThree = new BasicNameValuePair("SmokeStatus", params[14]);
        BasicNameValuePair paramTwentyFor = new BasicNameValuePair("TobaccoStatus", params[15]);

        // A new list per run, added in variable order, so the request fields follow the order
        // declared above.
        this.nameValuePairList = new ArrayList<NameValuePair>();
        this.nameValuePairList.add(paramOne);
        this.nameValuePairList.add(paramTwo);
        this.nameValuePairList.add(paramThreee);
        this.nameValuePairList.add(paramFor);
        this.nameValuePairList.add(paramFive);
        this.nameValuePairList.add(paramSix);
        this.nameValuePairList.add(paramSeven);
        this.nameValuePairList.add(paramEight);
        this.nameValuePairList.add(paramNine);
        this.nameValuePairList.add(paramTen);
        this.nameValuePairList.add(paramEleven);
        this.nameValuePairList.add(paramTwelve);
        this.nameValuePairList.add(paramThirteen);
        this.nameValuePairList.add(paramfourTeen);
        this.nameValuePairList.add(paramFifteen);
        this.nameValuePairList.add(paramSixteen);
        this.nameValuePairList.add(paramSeventeen);
        this.nameValuePairList.add(paramEighteen);
        this.nameValuePairList.add(paramNineteen);
        this.nameValuePairList.add(paramTwenty);
        this.nameValuePairList.add(paramTwentyOne);
        this.nameValuePairList.add(paramTwentyTwo);
        this.nameValuePairList.add(paramTwentyThree);
        this.nameValuePairList.add(paramTwentyFor);
        Log.d("TEST", "HERE namevalue pair IS : " + this.nameValuePairList);
        this.xmlparser = new XMLParser();
        // Blocking call on the worker thread; the reply text is left in response for
        // onPostExecute.
        this.response = this.xmlparser.getXmlFromUrl("https://api.example/WebService/BusinessLogic.asmx/AddEditEmpSubstanceUseHistory_V1", this.nameValuePairList);
        Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + this.response);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // An empty reply skips parsing and goes to the generic error alert below.
        if (this.response.length() > 0) {
            NodeList nl = this.xmlparser.getDomElement(this.response).getElementsByTagName("Records");
            String MSG = "";
            // Only the last Records element's Message is kept; with no Records, MSG stays "" and
            // the check below treats it as a failure.
            for (int i = 0; i < nl.getLength(); i++) {
                MSG = this.xmlparser.getValue((Element) nl.item(i), "Message");
            }
            // A reply whose Message is not "Success" reports why the answers were not saved.
            if (!MSG.equalsIgnoreCase("success")) {
                this.progressBar.dismiss();
                // The server's message becomes the alert body, with the localized OK string as the
                // button label.
                Utils.showAlert(this.mContext, R.id.home, mContext.getResources().getString(R.string.str_ok) + "", "", MSG);
                return;
            }
            // Success stores 3 in the shared static flag before the home screen opens.
            Variables.FLAG = 3;
            Intent i = new Intent(this.mContext, homeScreenActivity.class);
            this.mContext.startActivity(i);
            ((Activity) this.mContext).finish();
            this.progressBar.dismiss();
            return;
        }

        // Reached only when the reply was empty.
        this.progressBar.dismiss();
        Utils.showAlert(this.mContext, R.id.home, mContext.getResources().getString(R.string.str_ok) + "", "", "Error while fetching data");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground; setCancelable(false) keeps the dialog up
        // until onPostExecute dismisses it.
        this.progressBar = new ProgressDialog(this.mContext);
        this.progressBar.setCancelable(false);
        this.progressBar.setMessage("Please wait...");
        this.progressBar.show();
    }
}
