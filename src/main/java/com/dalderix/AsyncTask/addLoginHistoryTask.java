/*
 * Posts six caller-supplied values to the AddLoginHistory web service on a background thread, then
 * reads the XML reply on the UI thread to decide where the user goes next. onPreExecute shows a
 * progress dialog, and doInBackground fills the shared response and xmlparser fields.
 * onPostExecute then parses response with that same parser and closes the dialog, so the three
 * steps rely on AsyncTask's fixed call order. Where the user goes depends on the Message text of
 * the last Records element and on static flags held in Variables.
 */
package com.dalderix.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dalderix.ActivationCodePopupActivity;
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

public class addLoginHistoryTask extends AsyncTask<String, Void, Void> {

    /**
     * response and xmlparser are written in doInBackground and read in onPostExecute, which
     * AsyncTask runs afterwards on the UI thread.
     */
    String response;
    List<NameValuePair> nameValuePairList;
    XMLParser xmlparser;
    ProgressDialog progressBar;
    private Context mContext = null;


    /**
     * The context must be an Activity, because onPostExecute casts it in order to finish it. It
     * also hosts the progress dialog.
     */
    public addLoginHistoryTask(Context context) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        // params must hold at least six strings in this order: ClientIp, UserId, OrgID, browser,
        // Location, Status. A shorter array throws ArrayIndexOutOfBoundsException on the
        // background thread.
        BasicNameValuePair ClientIp = new BasicNameValuePair("ClientIp", params[0]);
        BasicNameValuePair UserId = new BasicNameValuePair("UserId", params[1]);
        BasicNameValuePair OrgID = new BasicNameValuePair("OrgID", params[2]);

        BasicNameValuePair browser = new BasicNameValuePair("browser", params[3]);
        BasicNameValuePair Location = new BasicNameValuePair("Location", params[4]);
        BasicNameValuePair Status = new BasicNameValuePair("Status", params[5]);

        //Populating request parameters in arraylist
        nameValuePairList = new ArrayList<NameValuePair>();

        nameValuePairList.add(ClientIp);
        nameValuePairList.add(UserId);
        nameValuePairList.add(OrgID);
        nameValuePairList.add(browser);
        nameValuePairList.add(Location);
        nameValuePairList.add(Status);

        Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);
        xmlparser = new XMLParser();
        String URL = "https://services.example/WebService/BusinessLogic.asmx/AddLoginHistory";

        // This blocking network call runs here because doInBackground is off the UI thread. The
        // reply goes into a field because the task's result type is Void.
        response = xmlparser.getXmlFromUrl(URL, nameValuePairList);

        Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // An empty reply skips parsing. It shows the invalid-credentials alert only when
        // flag_check_login_denied is 1; otherwise only the dialog closes.
        if (response.length() > 0) {
            String msg = "";
            Document doc = xmlparser.getDomElement(response);

            NodeList nl = doc.getElementsByTagName("Records");

            // Each Records element overwrites msg, so only the last Message counts. With no
            // Records, msg stays empty and fails the success test.
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                Log.d("TEST", "" + xmlparser.getValue(e, "Message"));
                msg = xmlparser.getValue(e, "Message");
            }

            // The test ignores case, so both "SUCCESS" and "Success" pass. Even on success, a
            // denied flag of 1 shows the invalid-credentials alert instead of navigating.
            if (msg.toLowerCase().equals("success")) {
                if (Variables.flag_check_login_denied == 1) {
                    Utils.showAlert(mContext, R.id.home, mContext.getResources().getString(R.string.str_ok), "", mContext.getResources().getString(R.string.str_MsgInvalidUserPass));
                } else {
                    // A redirect flag of 0 opens home with FLAG 0. Any other value opens home with
                    // FLAG 5 and pins the redirect flag at 1. An account not yet activated gets the
                    // activation code popup first, which goes on to home with this FLAG.
                    if (Variables.flag_for_login_redirect == 0) {
                        // The statics are assigned before startActivity, so they already hold
                        // these values when the new activity is created.
                        Variables.FLAG_hra_copy_flag = true;
                        Variables.FLAG = 0;
                        Intent i = new Intent(mContext, Variables.STR_ACTIVE_STATUS.equals("0") ? ActivationCodePopupActivity.class : homeScreenActivity.class);
                        // finish() takes the current activity off the back stack, so Back does not
                        // return to it.
                        mContext.startActivity(i);
                        ((Activity) mContext).finish();
                    } else {
                        Variables.FLAG_hra_copy_flag = false;
                        Variables.flag_for_login_redirect = 1;
                        Variables.FLAG = 5;
                        Intent i = new Intent(mContext, Variables.STR_ACTIVE_STATUS.equals("0") ? ActivationCodePopupActivity.class : homeScreenActivity.class);
                        mContext.startActivity(i);
                        ((Activity) mContext).finish();
                    }
                }
            } else if (Variables.flag_check_login_denied == 1) {

                Utils.showAlert(mContext, R.id.home, mContext.getResources().getString(R.string.str_ok), "", mContext.getResources().getString(R.string.str_MsgInvalidUserPass));
            }
        } else if (Variables.flag_check_login_denied == 1) {

            Utils.showAlert(mContext, R.id.home, mContext.getResources().getString(R.string.str_ok), "", mContext.getResources().getString(R.string.str_MsgInvalidUserPass));

        }
        // Every branch reaches this line, including those that called finish(), so the dialog
        // opened in onPreExecute is closed in each case.
        progressBar.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the UI thread before doInBackground, so the dialog shows for the
        // whole request. Being cancelable, Back can hide the dialog, but the task keeps running.
        progressBar = new ProgressDialog(mContext);
        progressBar.setCancelable(true);
        progressBar.setMessage("Please wait...");
        progressBar.show();
    }
}
