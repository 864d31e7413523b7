/*
 * Emails the user's health card through the EmailHealthCard web method and shows the server's
 * reply. execute must get two strings, the client's email and the recipient emails. These are
 * trimmed and posted with the org id, user id, display name and an HRAId of 0. onPostExecute
 * strips the XML wrapper from a non-empty reply and shows it in a dialog whose OK button also
 * finishes the hosting Activity. The progress dialog is dismissed in either case.
 */
package com.dalderix.AsyncTask_educationTools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class sendHeathCardTask extends AsyncTask<String, Void, Void> {

    private Context mContext;
    ProgressDialog progressBar;
    XMLParser xmlparser;
    /**
     * Static, so the last reply stays readable from other code after the task ends, and each later
     * run overwrites it.
     */
    public static String response;
    List<NameValuePair> nameValuePairList;

    public sendHeathCardTask(Context context) {
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar = new ProgressDialog(mContext);
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait....");
        progressBar.show();
    }

    @Override
    protected Void doInBackground(String... arg0) {

        BasicNameValuePair orgID = new BasicNameValuePair("OrgId", Variables.STR_ORGID);
        BasicNameValuePair hraID = new BasicNameValuePair("HRAId", "0");
        BasicNameValuePair clientID = new BasicNameValuePair("ClientId", Variables.STR_USREID);
        // Both arg0[0] and arg0[1] must be present and non-null, or the background step throws
        // before the request is made.
        BasicNameValuePair clientEmail = new BasicNameValuePair("ClientEmail", arg0[0].trim());
        BasicNameValuePair toEmails = new BasicNameValuePair("ToEmails", arg0[1].trim());
        BasicNameValuePair clientName = new BasicNameValuePair("clientName", Variables.STR_DISP_USERNAME);

        nameValuePairList = new ArrayList<NameValuePair>();

        nameValuePairList.add(orgID);
        nameValuePairList.add(hraID);
        nameValuePairList.add(clientID);
        nameValuePairList.add(clientEmail);
        nameValuePairList.add(toEmails);
        nameValuePairList.add(clientName);


        Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);
        xmlparser = new XMLParser();
        response = xmlparser.getXmlFromUrl("https://service.example/WebService/BusinessLogic.asmx/EmailHealthCard", nameValuePairList);
        Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS : " + response);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
		/*
         * Checking response
		 */
        if (response.length() > 0) {
            // Plain string removal, not XML parsing: "<?xml version=\"1.0\"
            // encoding=\"utf-8\"?><Message>Sent</Message>" becomes "Sent", but a declaration
            // written any other way is left in the shown text.
            response=response.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>","");
            AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
            builder1.setTitle("Message");
            builder1.setMessage(response.replace("<Message>","").replace("</Message>",""));
            builder1.setCancelable(true);

            builder1.setPositiveButton(
                    ""+mContext.getResources().getString(
                            R.string.str_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The cast requires mContext to be an Activity; pressing OK closes the
                            // dialog and then the screen that started the task.
                            dialog.dismiss();
                            ((Activity)mContext).finish();
                        }
                    });

            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
        // Runs for both empty and non-empty replies, so an empty reply shows no message but still
        // closes the progress dialog.
        progressBar.dismiss();
    }
}
