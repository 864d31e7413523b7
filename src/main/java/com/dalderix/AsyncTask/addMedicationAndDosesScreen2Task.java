/*
 * Sends 23 caller-supplied values plus two fixed flags to the AddEditEmpWellBeing web service on a
 * background thread, then checks the reply on the UI thread. onPreExecute shows a progress dialog
 * that Back cannot dismiss. doInBackground builds the request and stores the raw reply in
 * response, and onPostExecute parses that reply with the same xmlparser instance. If the Message
 * is Success, it sets Variables.FLAG to 1 and replaces the current activity with the home screen.
 * Otherwise it alerts the server's message, or a generic error when the reply is empty.
 */
package com.dalderix.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

public class addMedicationAndDosesScreen2Task extends AsyncTask<String, Void, Void> {

    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask orders the two, so no locking
     * is used.
     */
    String response;
    List<NameValuePair> nameValuePairList;
    XMLParser xmlparser;
    ProgressDialog progressBar;
    private Context mContext = null;


    /**
     * The context must be an Activity, because it is cast and finished after a successful save.
     */
    public addMedicationAndDosesScreen2Task(Context context) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        // params needs 23 entries. Indices 0–2 fill HRAId, UserID and WBDate, 3–20 fill the
        // answers in the order below, 21 fills AddUser and 22 fills IP. A shorter array throws
        // ArrayIndexOutOfBoundsException.
        BasicNameValuePair HRAId = new BasicNameValuePair("HRAId", params[0]);
        BasicNameValuePair UserID = new BasicNameValuePair("UserID", params[1]);
        BasicNameValuePair WBDate = new BasicNameValuePair("WBDate", params[2]);

        BasicNameValuePair GeneralHealth = new BasicNameValuePair("GeneralHealth", params[3]);
        BasicNameValuePair EmergencyRoomVisits = new BasicNameValuePair("EmergencyRoomVisits", params[4]);
        BasicNameValuePair HospitalOvernightStay = new BasicNameValuePair("HospitalOvernightStay", params[5]);
        BasicNameValuePair ExperienceEpisodes = new BasicNameValuePair("ExperienceEpisodes", params[6]);
        BasicNameValuePair DentalProblem = new BasicNameValuePair("DentalProblem", params[7]);
        BasicNameValuePair LastDentalExam = new BasicNameValuePair("LastDentalExam", params[8]);
        BasicNameValuePair FlossEveryDay = new BasicNameValuePair("FlossEveryDay", params[9]);
        BasicNameValuePair CloseSupportGroup = new BasicNameValuePair("CloseSupportGroup", params[10]);
        BasicNameValuePair LastFluShot = new BasicNameValuePair("LastFluShot", params[11]);
        BasicNameValuePair HearingSharpness = new BasicNameValuePair("HearingSharpness", params[12]);
        BasicNameValuePair FeelStressedSadAngry = new BasicNameValuePair("FeelStressedSadAngry", params[13]);
        BasicNameValuePair LessMotivation = new BasicNameValuePair("LessMotivation", params[14]);
        BasicNameValuePair LastPhysicalExam = new BasicNameValuePair("LastPhysicalExam", params[15]);
        BasicNameValuePair DontSleepWell = new BasicNameValuePair("DontSleepWell", params[16]);
        BasicNameValuePair HoursOfSleep = new BasicNameValuePair("HoursOfSleep", params[17]);
        BasicNameValuePair LastEyeExam = new BasicNameValuePair("LastEyeExam", params[18]);
        BasicNameValuePair MissedDaysDueToHealthReason = new BasicNameValuePair("MissedDaysDueToHealthReason", params[19]);
        BasicNameValuePair MissedDaysDueToStress = new BasicNameValuePair("MissedDaysDueToStress", params[20]);

        BasicNameValuePair AddUser = new BasicNameValuePair("AddUser", params[21]);
        BasicNameValuePair IP = new BasicNameValuePair("IP", params[22]);
        // These two values are fixed literals rather than params, so every call sends IsLock as
        // False and IsComplateHRA as True.
        BasicNameValuePair IsLock = new BasicNameValuePair("IsLock", "False");
        BasicNameValuePair IsComplateHRA = new BasicNameValuePair("IsComplateHRA", "True");

        //Populating request parameters in arraylist
        nameValuePairList = new ArrayList<NameValuePair>();

        // The list follows the same order as params, with the two fixed flags appended last, 25
        // pairs in all.
        nameValuePairList.add(HRAId);
        nameValuePairList.add(UserID);
        nameValuePairList.add(WBDate);

        nameValuePairList.add(GeneralHealth);
        nameValuePairList.add(EmergencyRoomVisits);
        nameValuePairList.add(HospitalOvernightStay);
        nameValuePairList.add(ExperienceEpisodes);
        nameValuePairList.add(DentalProblem);
        nameValuePairList.add(LastDentalExam);
        nameValuePairList.add(FlossEveryDay);
        nameValuePairList.add(CloseSupportGroup);
        nameValuePairList.add(LastFluShot);
        nameValuePairList.add(HearingSharpness);
        nameValuePairList.add(FeelStressedSadAngry);
        nameValuePairList.add(LessMotivation);
        nameValuePairList.add(LastPhysicalExam);
        nameValuePairList.add(DontSleepWell);
        nameValuePairList.add(HoursOfSleep);
        nameValuePairList.add(LastEyeExam);
        nameValuePairList.add(MissedDaysDueToHealthReason);
        nameValuePairList.add(MissedDaysDueToStress);
        nameValuePairList.add(AddUser);
        nameValuePairList.add(IP);
        nameValuePairList.add(IsLock);
        nameValuePairList.add(IsComplateHRA);

        Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);
        xmlparser = new XMLParser();
        String URL = "https://services.example/WebService/BusinessLogic.asmx/AddEditEmpWellBeing";

        // This network call blocks, which is allowed only because doInBackground runs off the UI
        // thread.
        response = xmlparser.getXmlFromUrl(URL, nameValuePairList);

        Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // An empty reply goes to the else branch and its generic alert instead of being parsed.
        if (response.length() > 0) {
            Document doc = xmlparser.getDomElement(response);

            NodeList nl = doc.getElementsByTagName("Records");

            String msg = "";
            // Only the last Records element's Message survives. With no Records, msg stays "" and
            // fails the check below, which shows an alert with empty text.
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                msg = xmlparser.getValue(e, "Message");
            }
            // A reply whose Message is not "Success" reports why the answers were not saved.
            if (!msg.equalsIgnoreCase("success")) {
                // The dialog is dismissed here because the return skips both the navigation and
                // the dismiss call further down.
                progressBar.dismiss();
                Utils.showAlert(mContext, R.id.home, "OK", "", msg);
                return;
            }

            // FLAG is set to 1 before startActivity, so the value is already in place when the
            // home screen is created.
            Variables.FLAG = 1;
            Intent i = new Intent(mContext, homeScreenActivity.class);
            mContext.startActivity(i);
            ((Activity) mContext).finish();
            progressBar.dismiss();
        } else {
            progressBar.dismiss();
            Utils.showAlert(mContext, R.id.home, "OK", "", "Error while fetching data");
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar = new ProgressDialog(mContext);
        // The dialog is not cancelable, so Back cannot hide it while the save is in progress.
        progressBar.setCancelable(false);
        progressBar.setMessage("Please wait...");
        progressBar.show();
    }
}
