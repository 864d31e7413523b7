/*
 * Sends three disease-risk answers (family history, blood-pressure medicine and steroids) to a web
 * service and handles the XML reply. onPreExecute shows a blocking progress dialog, doInBackground
 * builds ten form fields from the arguments, the shared Variables and the current date and posts
 * them through XMLParser, and onPostExecute reads the reply's Message. Anything but "success" is
 * shown in an alert; success sets Variables.FLAG to 6, opens homeScreenActivity and finishes the
 * calling Activity.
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

public class addMedicationAndDosesScreen7Task extends AsyncTask<String, Void, Void> {
    /**
     * Cast to Activity in onPostExecute, so callers must pass an Activity.
     */
    private Context mContext;
    List<NameValuePair> nameValuePairList;
    /**
     * Written on the worker thread; an empty string takes the generic error path.
     */
    String response;
    XMLParser xmlparser;
    /**
     * Shown before the request and dismissed on every exit of onPostExecute.
     */
    ProgressDialog progressBar;



    public addMedicationAndDosesScreen7Task(Context context) {
        this.mContext = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        // The Wi-Fi MAC address is sent in the "IP" field
        String MACID = ((WifiManager) this.mContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        // Identity values come from the static Variables and must be set before execute; the user
        // id also fills AddUser.
        BasicNameValuePair paramOne = new BasicNameValuePair("HRAId", Variables.STR_HRA_ID);
        BasicNameValuePair paramTwo = new BasicNameValuePair("UserID", Variables.STR_USREID);
        BasicNameValuePair paramThree = new BasicNameValuePair("AddUser", Variables.STR_USREID);
        BasicNameValuePair paramFor = new BasicNameValuePair("IP", MACID);
        BasicNameValuePair paramFive = new BasicNameValuePair("DCDate", Utils.getDate());
        // Only params[0] to params[2] are read, so at least three arguments are needed.
        BasicNameValuePair paramSix = new BasicNameValuePair("FamilyHistory", params[0]);
        BasicNameValuePair paramSeven = new BasicNameValuePair("BPMedicineFlag", params[1]);
        BasicNameValuePair paramEight = new BasicNameValuePair("SteroidsFlag", params[2]);
        // Constant flags: not locked and marked complete.
        BasicNameValuePair paramNine = new BasicNameValuePair("IsLock", "False");
        BasicNameValuePair paramTen = new BasicNameValuePair("IsCompleteHRA", "True");

        // The list order differs from the declaration order: paramThree and paramFor are added
        // after paramNine, so the date and the three answers precede AddUser and IP.
        this.nameValuePairList = new ArrayList<NameValuePair>();
        this.nameValuePairList.add(paramOne);
        this.nameValuePairList.add(paramTwo);
        this.nameValuePairList.add(paramFive);
        this.nameValuePairList.add(paramSix);
        this.nameValuePairList.add(paramSeven);
        this.nameValuePairList.add(paramEight);
        this.nameValuePairList.add(paramNine);
        this.nameValuePairList.add(paramThree);
        this.nameValuePairList.add(paramFor);
        this.nameValuePairList.add(paramTen);
        Log.d("TEST", "HERE namevalue pair IS : " + this.nameValuePairList);
        this.xmlparser = new XMLParser();
        // Blocking call on the worker thread; onPostExecute reads the reply from response.
        this.response = this.xmlparser.getXmlFromUrl("https://api.example/WebService/BusinessLogic.asmx/AddEditDiseaseCalculator", this.nameValuePairList);
        Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + this.response);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // An empty reply skips parsing and falls through to the generic error alert.
        if (this.response.length() > 0) {
            NodeList nl = this.xmlparser.getDomElement(this.response).getElementsByTagName("Records");
            String MSG = "";
            // The last Records element's Message wins; with none, MSG stays "" and counts as a
            // failure.
            for (int i = 0; i < nl.getLength(); i++) {
                MSG = this.xmlparser.getValue((Element) nl.item(i), "Message");
            }
            // A reply whose Message is not "Success" reports why the answers were not saved.
            if (!MSG.equalsIgnoreCase("success")) {
                this.progressBar.dismiss();
                Utils.showAlert(this.mContext, R.id.home, mContext.getResources().getString(R.string.str_ok) + "", "", MSG);
                return;
            }
            // Success stores 6 in the shared static flag before the home screen starts.
            Variables.FLAG = 6;
            Intent i = new Intent(this.mContext, homeScreenActivity.class);
            this.mContext.startActivity(i);
            ((Activity) this.mContext).finish();
            this.progressBar.dismiss();
            return;
        }

        this.progressBar.dismiss();
        Utils.showAlert(this.mContext, R.id.home, mContext.getResources().getString(R.string.str_ok) + "", "", "Error while fetching data");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground; the dialog cannot be cancelled and closes
        // only in onPostExecute.
        this.progressBar = new ProgressDialog(this.mContext);
        this.progressBar.setCancelable(false);
        this.progressBar.setMessage("Please wait...");
        this.progressBar.show();
    }
}
