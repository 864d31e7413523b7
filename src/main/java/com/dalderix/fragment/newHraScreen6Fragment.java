/*
 * Shows a list of symptoms and submits the user's answers as XML. Before inflating, it switches
 * the app resources to a language chosen by a global flag. It puts a header with a notice text and
 * a footer with buttons and edit fields on the list, then starts a background fetch of symptoms if
 * the device is online. Next builds XML from the static adapter list and hands it, with the HRA
 * id, date, user id and device MAC, to a save task. Cancel opens the home screen and finishes the
 * host activity.
 */
package com.dalderix.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalderix.Adapter.symptomsListAdapter;
import com.dalderix.AsyncTask.fetchSymptomListTask;
import com.dalderix.AsyncTask.saveSymptomsTask;
import com.dalderix.R;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.homeScreenActivity;

import java.util.Locale;

public class newHraScreen6Fragment extends Fragment {
    Context context;
    Locale myLocale;
    /**
     * Public static, so other classes can reach this list and the notice text; each new
     * onCreateView replaces them with the newest instance's views.
     */
    public static ListView lst_dieseslist;
    public static TextView txt_notice;
    EditText et_otc, et_health_problem;
    Button btn_cancel, btn_next;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // LANG_FLAG 1 selects English, 2 Hindi and 3 Gujarati; any other value leaves the
        // configuration as it is. This runs before inflation, so strings looked up later through
        // these resources follow the chosen language.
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


        View rootView = inflater.inflate(R.layout.fragment_newhra_screen6,
                container, false);
        lst_dieseslist = (ListView) rootView.findViewById(R.id.lst_data);
        context = getActivity();

        // Resets the shared Variables.FLAG to 0 each time this view is built; the cancel handler
        // does the same before leaving.
        Variables.FLAG = 0;
        LayoutInflater headerInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the ListView takes ownership of the header once it
        // is added.
        LinearLayout convertView = (LinearLayout) headerInflater.inflate(
                R.layout.symptoms_listview_header, null);

        txt_notice = (TextView) convertView.findViewById(R.id.txt_notice);
        txt_notice.setText("");
        // Header and footer are attached while the view is created; ListView on older Android
        // versions requires them to be added before setAdapter.
        lst_dieseslist.addHeaderView(convertView);

        LayoutInflater footerInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout convertView2 = (LinearLayout) footerInflater.inflate(
                R.layout.symtoms_listview_footer, null);
        // Next, cancel and both edit fields live in this footer, so they scroll into view only at
        // the end of the list.
        lst_dieseslist.addFooterView(convertView2);
        btn_next = (Button) convertView2.findViewById(R.id.btn_next);
        Utils.buttonEffect(btn_next);

        et_otc = (EditText) convertView2.findViewById(R.id.et_otc);
        et_health_problem = (EditText) convertView2
                .findViewById(R.id.et_health_concerns);

        // The fetch runs only when the device reports a connection; offline, an alert is shown and
        // the list keeps just its header and footer.
        if (Utils.isConnectingToInternet(context)) {
            fetchSymptomListTask symptomListTask = new fetchSymptomListTask(
                    context);
            symptomListTask.execute();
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

        btn_cancel = (Button) convertView2.findViewById(R.id.btn_clear);
        Utils.buttonEffect(btn_cancel);
        // Goes back to the home screen and finishes the host activity; the cast holds because
        // context came from getActivity().
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Variables.FLAG = 0;
                Intent i = new Intent(context,
                        homeScreenActivity.class);
                startActivity(i);
                ((Activity) context).finish();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The MAC address is read before the connectivity check and becomes the last
                // argument to the save task.
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wInfo = wifiManager.getConnectionInfo();
                String MACID = wInfo.getMacAddress();
                if (Utils.isConnectingToInternet(context)) {
                    Log.d("TEST", "HERE : "
                            + Variables.STR_USREID);
                    Log.d("TEST", "HERE : "
                            + Variables.STR_ORGID);

                    // A user id of only spaces fails this check because it is trimmed, while the
                    // org id is tested untrimmed; either one empty leads to the login alert.
                    if (Variables.STR_USREID.trim().length() > 0
                            && Variables.STR_ORGID.length() > 0) {

                        try {
                            String XMLDATA = "";

                            // For one item with ID 5, name Cough and flag "true", the result is
                            // <EmpSymptomsList><OuterModule><SymptomsHistoryId>0</SymptomsHistoryId><SymptomsID>5</SymptomsID><Symptoms>Cough</Symptoms><SymptomsYesNo>1</SymptomsYesNo></OuterModule></EmpSymptomsList>;
                            // an empty list yields only the two outer tags.
                            XMLDATA = "<EmpSymptomsList>";
                            for (int i = 0; i < symptomsListAdapter.listarray
                                    .size(); i++) {

                                XMLDATA += "<OuterModule><SymptomsHistoryId>0</SymptomsHistoryId>";
                                // ID and name go through escapeXml so characters such as & or < in
                                // them cannot break the markup.
                                XMLDATA += "<SymptomsID>"
                                        + escapeXml(symptomsListAdapter.listarray.get(i)
                                        .getID()) + "</SymptomsID>";
                                XMLDATA += "<Symptoms>"
                                        + escapeXml(symptomsListAdapter.listarray.get(i)
                                        .getName()) + "</Symptoms>";
                                Log.e("Log", "GGGGGGGGGSymptom VAL="
                                        + symptomsListAdapter.listarray.get(i)
                                        .getD_yes_no());
                                // "1" or "true" in any letter case becomes 1, any other text
                                // becomes 0; a null flag throws here and reaches the error alert
                                // below.
                                if (symptomsListAdapter.listarray.get(i)
                                        .getD_yes_no()
                                        .equalsIgnoreCase("1")
                                        || symptomsListAdapter.listarray.get(i)
                                        .getD_yes_no()
                                        .equalsIgnoreCase("true")) {
                                    XMLDATA += "<SymptomsYesNo>1</SymptomsYesNo>";

                                } else {
                                    XMLDATA += "<SymptomsYesNo>0</SymptomsYesNo>";

                                }

                                XMLDATA += "</OuterModule>";
                            }
                            XMLDATA += "</EmpSymptomsList>";

                            // Arguments are passed in this order: HRA id, current date from
                            // Utils.getDate, the XML, user id, MAC address.
                            saveSymptomsTask saveTask = new saveSymptomsTask(
                                    context);
                            saveTask.execute(Variables.STR_HRA_ID,
                                    Utils.getDate(), XMLDATA,
                                    Variables.STR_USREID, MACID);
                        } catch (Exception e) {
                            // Any exception raised while building the XML or starting the task
                            // ends here, and its message is shown in an alert.
                            Utils.showAlert(context, R.drawable.close, ""
                                            + getResources().getString(R.string.str_ok),
                                    "", "Error while saving data " + e.getMessage());
                        }
                    } else {

                        Utils.showAlert(
                                context,
                                R.drawable.close,
                                ""
                                        + getResources()
                                        .getString(
                                                R.string.str_ok),
                                "Authentication problem",
                                "Please do login first");
                    }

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


        });

        return rootView;
    }

    /**
     * TextUtils.htmlEncode turns &, <, >, quote and apostrophe into entities; String.valueOf lets
     * any object be passed. Null returns null, which the caller's string concatenation writes as
     * the text "null".
     */
    private static String escapeXml(Object value) {
        return value == null ? null : TextUtils.htmlEncode(String.valueOf(value));
    }


}
