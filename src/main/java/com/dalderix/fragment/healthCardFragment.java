/*
 * Shows the health card screen. It inflates the layout and, when online, starts a HeathCardTask
 * for an HRA id. It greets the user by the stored name when Variables.flag_card is 1, and wires
 * four buttons that open the mail screen or swap the frame_container fragment for the goals or
 * home screen. The id comes from Variables.HRA_Id only when Variables.FLAG is 8; fetchData then
 * resets FLAG to 0, so a later view creation requests id "0". ShowContact and isValidEmail are
 * standalone helpers over the device contacts and an email pattern.
 */
package com.dalderix.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderix.AsyncTask_educationTools.HeathCardTask;
import com.dalderix.Database.DBHelper;
import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.sendMailActivity;

import java.util.ArrayList;

public class healthCardFragment extends Fragment {
    /**
     * Static, so it holds the WebView of the most recently created view and can be reached without
     * an instance.
     */
    public static WebView wv1;
    Button btn_GoalSetup;
    Button btn_email;
    Button mbtn_great;
    Button mbtn_remind;
    Context context;
    LinearLayout llGoalsetup;

    LinearLayout lv_disp;
    /**
     * These three lists are filled by ShowContact, which replaces them with new lists on each
     * call.
     */
    ArrayList<String> nameList;
    ArrayList<String> phoneList;
    ArrayList<String> emailList;
    TextView mtxt_name;
    /**
     * Part of the stored name after the first ", "; it stays empty when no name is saved.
     */
    String glob_name="";
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_health_card, container,
                false);
        context = getActivity();
        setHasOptionsMenu(true);
        wv1 = (WebView) rootView.findViewById(R.id.wv_healthcard);
        llGoalsetup = (LinearLayout) rootView
                .findViewById(R.id.llGoalsetup);
        lv_disp = (LinearLayout) rootView
                .findViewById(R.id.lv_disp);
        mtxt_name = (TextView) rootView
                .findViewById(R.id.txt_name);
        btn_GoalSetup=(Button)rootView.findViewById(R.id.btn_GoalSetup);

        mbtn_great = (Button) rootView.findViewById(R.id.btn_great);
        mbtn_remind = (Button) rootView.findViewById(R.id.btn_remind);
        // Must be read before fetchData runs, because fetchData sets Variables.FLAG to 0.
        if(Variables.FLAG==8)
        {
            fetchData(Variables.HRA_Id);

        }
        else
        {
            fetchData("0");
        }

        DBHelper ob = new DBHelper(context);
        SharedPreferences prefs = context
                .getSharedPreferences("username",
                        Context.MODE_PRIVATE);
        // A null result means no name was saved, and glob_name keeps its empty value.
        String restoredText = prefs.getString("name", null);
        if (restoredText != null) {
            String name = prefs.getString("name", "");
            // The second piece of the split is used: a stored "Doe, John" splits into ["Doe",
            // "John"], so glob_name becomes "John".
            String[] splitArray = name.split(", ");
            glob_name=splitArray[1];

        }

        // lv_disp is hidden on both branches; the flag only decides whether the greeting built
        // from glob_name is written to mtxt_name.
        if (Variables.flag_card==1) {

            lv_disp.setVisibility(View.GONE);

            mtxt_name
                    .setText(
                            glob_name
                                    + " , based on Health Risk Assessment (HRA) you need to make certain changes in your life style. You can do this easily by setting up Goals for yourself. Why don’t you do that now?");

        } else {
            lv_disp.setVisibility(View.GONE);
        }
        btn_email=(Button)rootView.findViewById(R.id.btn_send_email);
        btn_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // startActivity throws when the activity cannot be resolved, for example when it
                // is not declared; the alert is then shown instead.
                try {

                    Intent i = new Intent(context, sendMailActivity.class);
                    startActivity(i);
                } catch (Exception e) {
                    Utils.showAlert(
                            context,
                            R.drawable.close,
                            ""
                                    + getResources().getString(R.string.str_ok),
                            "", "Email not send");
                }
            }
        });

        mbtn_great.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment nextFrag = new goalsFragment();

                FragmentManager fragmentManager = getFragmentManager();

                // replace is committed without addToBackStack, so pressing Back does not return to
                // this fragment.
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.frame_container, nextFrag)
                        .commit();
            }
        });

        mbtn_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment nextFrag = new HomeFragment();

                // Replaces this screen with HomeFragment in the same container, again without a
                // back stack entry.
                FragmentManager fragmentManager = getFragmentManager();

                fragmentManager
                        .beginTransaction()
                        .replace(R.id.frame_container, nextFrag)
                        .commit();

            }
        });

        btn_GoalSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the same goals screen as mbtn_great.
                Fragment nextFrag = new goalsFragment();

                FragmentManager fragmentManager = getFragmentManager();

                fragmentManager
                        .beginTransaction()
                        .replace(R.id.frame_container, nextFrag)
                        .commit();

            }
        });


        return rootView;
    }



    /**
     * Requests the health card data for HRAid in the background. Variables.FLAG is reset first, so
     * the FLAG value of 8 set before onCreateView is honoured only once. An empty id is sent as
     * "0". When offline, no task starts and only an alert is shown.
     */
    public void fetchData(String HRAid) {
        Variables.FLAG = 0;

        if (HRAid.length() <= 0) {
            HRAid = "0";
        }
        if (Utils.isConnectingToInternet(context)) {
            HeathCardTask task1 = new HeathCardTask(
                    context);
            task1.execute(new String[] { HRAid });
        } else {
            Utils.showAlert(
                    context,
                    R.drawable.close,
                    ""
                            + getResources().getString(
                            R.string.str_ok),
                    "INTERNET PROBLEM",
                    "It seems device is having an issue connecting with our server, please try later.");
        }
    }

    /**
     * For each contact that has a phone number, reads every one of its numbers. nameList and
     * phoneList get one entry per number, and the contact's emails are queried inside the number
     * loop, so a contact with two numbers and one email adds that email twice. Only emailList is
     * returned. Reading the contacts provider needs the contacts read permission.
     */
    public ArrayList<String> ShowContact() {
        nameList = new ArrayList<String>();
        phoneList = new ArrayList<String>();
        emailList = new ArrayList<String>();
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                // HAS_PHONE_NUMBER is stored as "0" or "1". Contacts without a number are skipped
                // and add no emails either.
                if (Integer.parseInt(cur.getString(
                        cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    Cursor pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);
                    while (pCur.moveToNext()) {
                        String phoneNo = pCur.getString(pCur.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));

                        nameList.add(name);
                        phoneList.add(phoneNo);

                        Cursor emailCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                                new String[]{id}, null);
                        while (emailCur.moveToNext()) {

                            String email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            Log.d("TEST", "HERE EMAIL ID IS : "+email);
                            emailList.add(email);

                        }
                        // Each email cursor is closed on every pass of the number loop, and each
                        // phone cursor after its contact, so open cursors do not pile up across
                        // contacts.
                        emailCur.close();


                    }
                    pCur.close();
                }

            }
        }
        cur.close();

        return emailList;
    }



    public final static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
