/*
 * Saves 24 caller-supplied measurement values to the AddEditEmpHealthMeasures web service on a
 * background thread. The request also carries ids from Variables, the current date and the Wi-Fi
 * MAC address. onPreExecute shows a non-cancelable progress dialog, and doInBackground builds the
 * request and stores the reply in response. onPostExecute then parses that reply with the same
 * xmlparser. If the Message is Success, it sets Variables.FLAG to 4 and replaces the current
 * activity with the home screen. Any other message is shown in an alert, and an empty reply shows
 * a generic error.
 */
package com.dalderix.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class addMedicationAndDosesScreen3Task extends AsyncTask<String, Void, Void> {

    /**
     * These fields carry data from doInBackground to onPostExecute, which AsyncTask runs
     * afterwards on the UI thread.
     */
    String response;
    List<NameValuePair> nameValuePairList;
    XMLParser xmlparser;
    ProgressDialog progressBar;
    private Context mContext = null;


    /**
     * The context must be an Activity, because it is cast and finished after a successful save. It
     * also provides the Wi-Fi service used in doInBackground.
     */
    public addMedicationAndDosesScreen3Task(Context context) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(String... params) {

        // The MAC address from the current Wi-Fi connection info is the value sent in the IP
        // field.
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        String macAddress = wInfo.getMacAddress();

        // HRAId, UserID and AddUser come from Variables rather than params, so those statics must
        // be set before execute. UserID and AddUser both carry STR_USREID.
        BasicNameValuePair HRAId = new BasicNameValuePair("HRAId", Variables.STR_HRA_ID);
        BasicNameValuePair UserID = new BasicNameValuePair("UserID",Variables.STR_USREID);
        BasicNameValuePair AddUser = new BasicNameValuePair("AddUser", Variables.STR_USREID);
        BasicNameValuePair IP = new BasicNameValuePair("IP",macAddress);
        // HMDate is computed by Utils.getDate() at send time rather than passed in.
        BasicNameValuePair HMDate = new BasicNameValuePair("HMDate",Utils.getDate());
        // params needs 24 entries. Indices 0–3 are HeightFeet, HeightInch, Weight and Waist. From
        // 4 to 21 each measured value is followed by its DontKnow pair, for example Cholesterol at
        // 4 and DontKnowCholesterol at 5. PulseRate and Rhythm are 22 and 23. A shorter array
        // throws ArrayIndexOutOfBoundsException.
        BasicNameValuePair HeightFeet = new BasicNameValuePair("HeightFeet", params[0]);
        BasicNameValuePair HeightInch = new BasicNameValuePair("HeightInch", params[1]);
        BasicNameValuePair Weight = new BasicNameValuePair("Weight", params[2]);
        BasicNameValuePair Waist = new BasicNameValuePair("Waist", params[3]);
        BasicNameValuePair Cholesterol = new BasicNameValuePair("Cholesterol", params[4]);
        BasicNameValuePair DontKnowCholesterol = new BasicNameValuePair("DontKnowCholesterol", params[5]);
        BasicNameValuePair HDL = new BasicNameValuePair("HDL", params[6]);
        BasicNameValuePair DontKnowHDL = new BasicNameValuePair("DontKnowHDL", params[7]);
        BasicNameValuePair LDL = new BasicNameValuePair("LDL", params[8]);
        BasicNameValuePair DontKnowLDL = new BasicNameValuePair("DontKnowLDL", params[9]);
        BasicNameValuePair Triglycerides = new BasicNameValuePair("Triglycerides", params[10]);
        BasicNameValuePair DontKnowTriglycerides = new BasicNameValuePair("DontKnowTriglycerides", params[11]);
        BasicNameValuePair a1ctest = new BasicNameValuePair("A1C", params[12]);
        BasicNameValuePair dontknowa1c = new BasicNameValuePair("DontKnowA1C", params[13]);
        BasicNameValuePair fastingglucose = new BasicNameValuePair("FastingGlucose", params[14]);
        BasicNameValuePair dontKnowFastingGlucose = new BasicNameValuePair("DontKnowFastingGlucose", params[15]);
        BasicNameValuePair NonFastingGlucose = new BasicNameValuePair("NonFastingGlucose", params[16]);
        BasicNameValuePair DontKnowNonFastingGlucose = new BasicNameValuePair("DontKnowNonFastingGlucose", params[17]);
        BasicNameValuePair BPTop = new BasicNameValuePair("BPTop", params[18]);
        BasicNameValuePair DontKnowBPTop = new BasicNameValuePair("DontKnowBPTop", params[19]);
        BasicNameValuePair BPBottom = new BasicNameValuePair("BPBottom", params[20]);
        BasicNameValuePair DontKnowBPBottom = new BasicNameValuePair("DontKnowBPBottom", params[21]);
        BasicNameValuePair PulseRate = new BasicNameValuePair("PulseRate", params[22]);
        BasicNameValuePair Rhythm = new BasicNameValuePair("Rhythm", params[23]);
        BasicNameValuePair IsLock = new BasicNameValuePair("IsLock", "False");
        BasicNameValuePair IsComplateHRA = new BasicNameValuePair("IsComplateHRA", "True");

        //Populating request parameters in arraylist
        nameValuePairList = new ArrayList<NameValuePair>();

        // List order differs from params order: the blood pressure pairs (params 18–21) are added
        // before the A1C and glucose pairs (params 12–17). The list holds 31 pairs in all.
        nameValuePairList.add(HRAId);
        nameValuePairList.add(UserID);
        nameValuePairList.add(AddUser);
        nameValuePairList.add(IP);
        nameValuePairList.add(HMDate);
        nameValuePairList.add(HeightFeet);
        nameValuePairList.add(HeightInch);
        nameValuePairList.add(Weight);
        nameValuePairList.add(Waist);
        nameValuePairList.add(Cholesterol);
        nameValuePairList.add(DontKnowCholesterol);
        nameValuePairList.add(HDL);
        nameValuePairList.add(DontKnowHDL);
        nameValuePairList.add(LDL);
        nameValuePairList.add(DontKnowLDL);
        nameValuePairList.add(Triglycerides);
        nameValuePairList.add(DontKnowTriglycerides);
        nameValuePairList.add(BPTop);
        nameValuePairList.add(DontKnowBPTop);
        nameValuePairList.add(BPBottom);
        nameValuePairList.add(DontKnowBPBottom);
        nameValuePairList.add(a1ctest);
        nameValuePairList.add(dontknowa1c);
        nameValuePairList.add(fastingglucose);
        nameValuePairList.add(dontKnowFastingGlucose);
        nameValuePairList.add(NonFastingGlucose);
        nameValuePairList.add(DontKnowNonFastingGlucose);
        nameValuePairList.add(PulseRate);
        nameValuePairList.add(Rhythm);
        nameValuePairList.add(IsLock);
        nameValuePairList.add(IsComplateHRA);


        Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);
        xmlparser = new XMLParser();
        String URL = "https://services.example/WebService/BusinessLogic.asmx/AddEditEmpHealthMeasures";

        // This network call blocks, so it belongs off the UI thread. The reply is kept in a field
        // because the task's result type is Void.
        response = xmlparser.getXmlFromUrl(URL, nameValuePairList);

        Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // An empty reply is not parsed. It goes straight to the generic error alert.
        if (response.length() > 0) {
            Document doc = xmlparser.getDomElement(response);

            NodeList nl = doc.getElementsByTagName("Records");

            String msg = "";
            // Only the last Records element's Message is kept. With no Records, msg stays "", so
            // the check below shows an alert with empty text.
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                msg = xmlparser.getValue(e, "Message");
            }
            // A reply whose Message is not "Success" reports why the answers were not saved.
            if (!msg.equalsIgnoreCase("success")) {
                // The dialog is closed before returning, because the return skips the navigation
                // and its dismiss call.
                progressBar.dismiss();
                Utils.showAlert(mContext, R.id.home, mContext.getResources().getString(R.string.str_ok), "", msg);
                return;
            }

            // FLAG is set to 4 before startActivity, so the value is in place when the home screen
            // is created.
            Variables.FLAG = 4;
            Intent i = new Intent(mContext, homeScreenActivity.class);
            mContext.startActivity(i);
            ((Activity) mContext).finish();
            progressBar.dismiss();
        } else {
            progressBar.dismiss();
            Utils.showAlert(mContext, R.id.home, mContext.getResources().getString(R.string.str_ok), "", "Error while fetching data");
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar = new ProgressDialog(mContext);
        // The dialog is not cancelable, so it stays up until onPostExecute dismisses it on every
        // branch.
        progressBar.setCancelable(false);
        progressBar.setMessage("Please wait...");
        progressBar.show();
    }
}
