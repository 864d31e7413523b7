/*
 * Sends one page of exercise and nutrition answers to a web service and acts on its XML reply.
 * onPreExecute shows a modal progress dialog on the UI thread. doInBackground builds thirty form
 * fields from the String arguments, the shared Variables and four status strings held by
 * newHraScreen4Fragment, posts them through XMLParser and keeps the reply text. onPostExecute
 * reads the reply's Message and either shows an alert, or sets Variables.FLAG to 2, opens
 * homeScreenActivity and finishes the calling Activity.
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
import com.dalderix.fragment.newHraScreen4Fragment;
import com.dalderix.homeScreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Each instance runs once, as AsyncTask requires; the fields carry the request, reply, parser and
 * dialog from one lifecycle step to the next.
 */
public class addMedicationAndDosesScreen4Task extends AsyncTask<String, Void, Void> {
    /**
     * Used for the Wi-Fi service, resources, the dialog and navigation; onPostExecute casts it to
     * Activity, so callers must pass an Activity.
     */
    private Context mContext;
    List<NameValuePair> nameValuePairList;
    /**
     * Raw XML written on the worker thread and read in onPostExecute, where an empty string counts
     * as a failed request.
     */
    String response;
    /**
     * Kept so onPostExecute parses the reply with the same parser that fetched it.
     */
    XMLParser xmlparser;
    /**
     * Created in onPreExecute and dismissed on each of the three exits of onPostExecute.
     */
    ProgressDialog progressBar;

    public addMedicationAndDosesScreen4Task(Context context) {
        this.mContext = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        // The Wi-Fi MAC address is sent in the "IP" field
        String MACID = ((WifiManager) this.mContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        // Identity values come from the static Variables, so they must be set before execute; the
        // user id fills both UserID and AddUser.
        BasicNameValuePair paramOne = new BasicNameValuePair("HRAId", Variables.STR_HRA_ID);
        BasicNameValuePair paramTwo = new BasicNameValuePair("UserID", Variables.STR_USREID);
        BasicNameValuePair paramThree = new BasicNameValuePair("AddUser", Variables.STR_USREID);
        BasicNameValuePair paramFor = new BasicNameValuePair("IP", MACID);
        BasicNameValuePair paramFive = new BasicNameValuePair("ENDate", Utils.getDate());
        // params[21] is read, so at least 22 arguments are needed. Index order is not field order:
        // index 2 is minutes and index 1 is days, and likewise 6 and 5 for strength training.
        BasicNameValuePair paramSix = new BasicNameValuePair("Exercise", params[0]);
        BasicNameValuePair paramSeven = new BasicNameValuePair("ExerciseMinutes", params[2]);
        BasicNameValuePair paramEight = new BasicNameValuePair("ExerciseDays", params[1]);
        BasicNameValuePair paramNine = new BasicNameValuePair("ExerciseHinders", params[3]);
        BasicNameValuePair paramTen = new BasicNameValuePair("StrengthTraining", params[4]);
        BasicNameValuePair paramEleven = new BasicNameValuePair("StrengthTrainingMinutes", params[6]);
        BasicNameValuePair paramTwelve = new BasicNameValuePair("StrengthTrainingDays", params[5]);
        BasicNameValuePair paramThirteen = new BasicNameValuePair("StrengthTrainingHinders", params[7]);
        // From fruit on, each food answer sits at 8, 11, 14 and 17 and its hinders value at 10,
        // 13, 16 and 19; OverEat and OverEatCauses take 20 and 21.
        BasicNameValuePair paramfourTeen = new BasicNameValuePair("EatFruit", params[8]);
        BasicNameValuePair paramFifteen = new BasicNameValuePair("EatingFruitHinders", params[10]);
        BasicNameValuePair paramSixteen = new BasicNameValuePair("EatVegetables", params[11]);
        BasicNameValuePair paramSeventeen = new BasicNameValuePair("EatingVegetablesHinders", params[13]);
        BasicNameValuePair paramEighteen = new BasicNameValuePair("EatPulses", params[14]);
        BasicNameValuePair paramNineteen = new BasicNameValuePair("EatingPulsesHinders", params[16]);
        BasicNameValuePair paramTwenty = new BasicNameValuePair("TakeMilk", params[17]);
        BasicNameValuePair paramTwentyOne = new BasicNameValuePair("TakingMilkHinders", params[19]);
        BasicNameValuePair paramTwentyTwo = new BasicNameValuePair("OverEat", params[20]);
        BasicNameValuePair paramTwentyThree = new BasicNameValuePair("OverEatCauses", params[21]);
        // Constant flags sent with every submission: not locked, and marked as a complete HRA.
        BasicNameValuePair paramTwentyFour = new BasicNameValuePair("IsLock", "False");
        BasicNameValuePair paramTwentyFive = new BasicNameValuePair("IsComplateHRA", "True");

        BasicNameValuePair paramTwentySix = new BasicNameValuePair("UOM_Type", Variables.STR_UOMTYPE);

        // These four values come from static fields of the fragment rather than from params, so
        // the fragment must fill them before the task starts.
        BasicNameValuePair paramTwentySeven = new BasicNameValuePair("FruitPieceStatus", newHraScreen4Fragment.str23);
        BasicNameValuePair paramTwentyEight = new BasicNameValuePair("VegetableEatenStatus", newHraScreen4Fragment.str24);
        BasicNameValuePair paramTwentyNine = new BasicNameValuePair("PulsesEatenStatus", newHraScreen4Fragment.str25);
        BasicNameValuePair paramThirty = new BasicNameValuePair("MilkTakenStatus", newHraScreen4Fragment.str26);


        // A fresh list is built per run, in the order of the variables one to thirty.
        this.nameValuePairList = new ArrayList<NameValuePair>();
        this.nameValuePairList.add(paramOne);
        this.nameValuePairList.add(paramTwo);
        this.nameValuePairList.add(paramThree);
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

        this.nameValuePairList.add(paramTwentyFour);
        this.nameValuePairList.add(paramTwentyFive);
        this.nameValuePairList.add(paramTwentySix);

        this.nameValuePairList.add(paramTwentySeven);
        this.nameValuePairList.add(paramTwentyEight);
        this.nameValuePairList.add(paramTwentyNine);
        this.nameValuePairList.add(paramThirty);

        Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);
        this.xmlparser = new XMLParser();
        // Blocking network call on the worker thread; its result is left in response for
        // onPostExecute.
        this.response = this.xmlparser.getXmlFromUrl("https://api.example/WebService/BusinessLogic.asmx/AddEditEmpExerciseNutrition_V1", this.nameValuePairList);
        Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + this.response);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // An empty reply skips parsing and falls through to the generic error alert at the end.
        if (this.response.length() > 0) {
            NodeList nl = this.xmlparser.getDomElement(this.response).getElementsByTagName("Records");
            String MSG = "";
            // Only the last Records element's Message survives the loop; with no Records, MSG
            // stays "" and so is treated as a failure below.
            for (int i = 0; i < nl.getLength(); i++) {
                MSG = this.xmlparser.getValue((Element) nl.item(i), "Message");
            }
            // A reply whose Message is not "Success" reports why the answers were not saved.
            if (!MSG.equalsIgnoreCase("success")) {
                this.progressBar.dismiss();
                // The server's message is the alert body, with the localized OK string as the
                // button label.
                Utils.showAlert(this.mContext, R.id.home, mContext.getResources().getString(R.string.str_ok) + "", "", MSG);
                return;
            }
            // Success stores 2 in the shared static flag before the home screen starts; the other
            // two tasks here store 3 and 6.
            Variables.FLAG = 2;
            Intent i = new Intent(this.mContext, homeScreenActivity.class);
            this.mContext.startActivity(i);
            ((Activity) this.mContext).finish();
            // The Activity is finished before the dialog is dismissed; both happen within this one
            // UI-thread callback.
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
        // Runs on the UI thread before doInBackground, so the dialog shows for the whole request;
        // setCancelable(false) keeps the back key from closing it.
        this.progressBar = new ProgressDialog(this.mContext);
        this.progressBar.setCancelable(false);
        this.progressBar.setMessage("Please wait...");
        this.progressBar.show();
    }

}
