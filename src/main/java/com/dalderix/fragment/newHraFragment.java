/*
 * Runs the disease-selection step of an HRA. It applies the language chosen by Constant.LANG_FLAG,
 * builds a checked list and a full disease list with their headers and footers, and starts
 * fetchDiesesListTask to load the entries. Taps on the load-more texts switch which list is
 * visible and keep click_track in step. fun_next reads the selection from whichever list is
 * showing, stores it as "1" or "0" in Variables.items, and starts addMedicinAndDosesTask. Either
 * cancel button returns to homeScreenActivity.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalderix.Adapter.diesesListAdapter;
import com.dalderix.Adapter.diesesListAdapter_checked;
import com.dalderix.AsyncTask.addMedicinAndDosesTask;
import com.dalderix.AsyncTask.fetchDiesesListTask;
import com.dalderix.R;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.homeScreenActivity;

import java.util.Locale;

@SuppressWarnings({ "unused", "deprecation" })
public class newHraFragment extends Fragment {
    Button btn_next, btn_cancel, btn_next1, btn_cancel1;
    Context context;
    public static ListView lst_dieseslist;
    public static ListView lst_dieseslist_checked;
    public static TextView txt_load_more;
    public static TextView txt_load_more2;
    public static EditText et_otc;
    public static EditText et_health_problem;
    Locale myLocale;
    // Set to 1 by fun_next when an item with ID 23 or 24 is selected. Nothing here sets it back to
    // 0, so once set it stays 1 while the class is loaded.
    public static int flag_for_diabeties=0;
    public static diesesListAdapter myDataAdapter;
    public static diesesListAdapter_checked myDataAdapter2;
    // 0 while the checked list is shown, 1 while the full list is shown. fun_next reads it;
    // onCreateView resets it, as a new instance shows the checked list.
    public static int click_track = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        // LANG_FLAG values 1, 2 and 3 select English, Gujarati-free Hindi order aside: 1 is
        // English, 2 is Hindi and 3 is Gujarati; any other value leaves the configuration
        // unchanged. Updating the resources before inflating makes the layout and later getString
        // calls use that language.
        if (Constant.LANG_FLAG == 1) {
            // english
            myLocale = new Locale("en");
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        } else if (Constant.LANG_FLAG == 3) {
            // gujarati
            myLocale = new Locale("gu");
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        } else if (Constant.LANG_FLAG == 2) {
            // hindi
            myLocale = new Locale("hi");
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }
        // The eye-checkup flag is cleared on every view creation, together with the list toggle
        // state.
        Variables.fLAG_for_eye_checkup = 0;
        click_track = 0;

        View rootView = inflater.inflate(R.layout.fragment_newhra, container,
                false);





        lst_dieseslist = (ListView) rootView.findViewById(R.id.lst_data);
        // The full list starts hidden and the checked list shows first, matching click_track 0.
        lst_dieseslist.setVisibility(View.GONE);
        lst_dieseslist_checked = (ListView) rootView
                .findViewById(R.id.lst_data_checked);
        context = getActivity();

        btn_cancel = (Button) rootView.findViewById(R.id.btn_clear);
        Utils.buttonEffect(btn_cancel);




        // btn_next and btn_cancel are reassigned to the main list's footer buttons further down,
        // so the click listeners attach to those footer buttons, while the buttonEffect set here
        // stays on the layout's own buttons.
        btn_next = (Button) rootView.findViewById(R.id.btn_next);
        Utils.buttonEffect(btn_next);


        myDataAdapter = new diesesListAdapter(context, Variables.items);




        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        LinearLayout convertView = (LinearLayout) mInflater.inflate(
                R.layout.medication_listview_header, null);
        TextView txt_header = (TextView) convertView
                .findViewById(R.id.txt_notice);

        // Prefixes the header text with the display name with commas removed: "Doe, John" becomes
        // "Doe John" followed by the header's own text.
        txt_header.setText(Variables.STR_DISP_USERNAME.replace(",", "").trim()
				+ txt_header.getText().toString());


        txt_load_more = (TextView) convertView.findViewById(R.id.txtloadmore);

        // Adding Header to listview
        lst_dieseslist.addHeaderView(convertView);

        // header of the checked list

        LayoutInflater mInflater2 = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        LinearLayout convertView2 = (LinearLayout) mInflater2.inflate(
                R.layout.medication_listview_header_2, null);
        // Headers and footers are added before either list is given an adapter here. On older
        // Android versions addHeaderView throws once an adapter is set.
        lst_dieseslist_checked.addHeaderView(convertView2);


        // footer of the checked list
        LayoutInflater mInflater4 = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        LinearLayout convertView4 = (LinearLayout) mInflater4.inflate(
                R.layout.medication_listview_footer, null);
        // The checked list's footer has its own next and cancel buttons; both pairs get the same
        // handlers below.
        btn_next1 = (Button) convertView4.findViewById(R.id.btn_next);
        btn_cancel1 = (Button) convertView4.findViewById(R.id.btn_clear);
        txt_load_more2 = (TextView) convertView4.findViewById(R.id.txtloadmore22);
        lst_dieseslist_checked.addFooterView(convertView4);

        // footer of the main list
        LayoutInflater mInflater3 = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        LinearLayout convertView3 = (LinearLayout) mInflater3.inflate(
                R.layout.medication_listview_footer_mainlist, null);
        btn_next = (Button) convertView3.findViewById(R.id.btn_next);
        btn_cancel = (Button) convertView3.findViewById(R.id.btn_clear);

        lst_dieseslist.addFooterView(convertView3);


        // Loads the disease list for the HRA id held by newHraScreen2Fragment. AsyncTask runs in
        // the background, so the lists fill after this method has returned.
        fetchDiesesListTask diseaseListTask = new fetchDiesesListTask(
                context);
        diseaseListTask.execute(new String[]{
                newHraScreen2Fragment.STR_HRA_ID
        });


        // Shows the checked list again, as the toggle's collapse does.
        txt_load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets click_track to 0, so the next tap on txt_load_more2 opens the full list
                // again.
                click_track = 0;
                txt_load_more2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.expand, 0);
                lst_dieseslist_checked.setVisibility(View.VISIBLE);
                lst_dieseslist.setVisibility(View.GONE);


                lst_dieseslist_checked.setFocusable(true);
                lst_dieseslist.setVisibility(View.GONE);
            }
        });
        // toggles between the full list and the checked list
        txt_load_more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With click_track 0, this shows the full list with a new adapter over
                // Variables.items and sets click_track to 1. The adapter is a local variable that
                // shadows the static myDataAdapter, which keeps its earlier adapter.
                if (click_track == 0) {
                    lst_dieseslist.setVisibility(View.VISIBLE);
                    txt_load_more2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.collapes, 0);
                    lst_dieseslist_checked.setFocusable(false);
                    lst_dieseslist.setVisibility(View.VISIBLE);
                    lst_dieseslist_checked.setVisibility(View.GONE);
                    diesesListAdapter myDataAdapter = new diesesListAdapter(context,
                            Variables.items);
                    lst_dieseslist.setAdapter(myDataAdapter);

                    myDataAdapter.notifyDataSetChanged();
                    click_track++;


                } else {
                    // With click_track 1, this returns to the checked list and sets click_track
                    // back to 0.
                    lst_dieseslist_checked.setEnabled(true);
                    txt_load_more2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.expand, 0);
                    lst_dieseslist_checked.setVisibility(View.VISIBLE);
                    lst_dieseslist.setVisibility(View.GONE);


                    lst_dieseslist_checked.setFocusable(true);
                    click_track--;
                    lst_dieseslist.setVisibility(View.GONE);
                }
            }

        });


        et_otc = (EditText) rootView.findViewById(R.id.et_otc);
        et_health_problem = (EditText) rootView
                .findViewById(R.id.et_health_concerns);

        // Both cancel buttons clear Variables.FLAG, start homeScreenActivity and finish the
        // hosting activity, so that activity does not stay behind the home screen.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variables.FLAG = 0;
                Intent i = new Intent(context, homeScreenActivity.class);
                startActivity(i);


                ((Activity) context).finish();
            }
        });

        btn_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variables.FLAG = 0;
                Intent i = new Intent(context, homeScreenActivity.class);
                startActivity(i);


                ((Activity) context).finish();
            }
        });


        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both next buttons run the same submit path.
                fun_next();


            }
        });


        btn_next1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fun_next();
            }
        });

        return rootView;
    }

    // Saves the selection into Variables.items and submits it. It needs a connection, a non-blank
    // user id and a non-empty org id; if any is missing, only an alert is shown. The selection
    // comes from the adapter's checkbox array when the full list is shown (click_track 1) and from
    // each item's own text flag otherwise. Either way, each item ends as "1" or "0".
    public void fun_next() {

        // The Wi-Fi MAC address is read before any check and is sent as the task's fifth argument.
        WifiManager wifiMan = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wifiMan.getConnectionInfo();
        String macAddress = wInfo.getMacAddress();

        if (Utils.isConnectingToInternet(context)) {

            Log.d("TEST", "HERE : " + Variables.STR_USREID);
            Log.d("TEST", "HERE : " + Variables.STR_ORGID);

            // The user id is trimmed before its length check but the org id is not, so an org id
            // made only of spaces still passes.
            if (Variables.STR_USREID.trim().length() > 0
                    && Variables.STR_ORGID.length() > 0) {

                if (click_track == 1) {
                    // Entry j of checkBoxState is taken as the state of Variables.items.get(j), so
                    // both must hold the items in the same order. For example, a checked item with
                    // ID 24 becomes "1" and sets flag_for_diabeties, while an unchecked item
                    // becomes "0".
                    for (int j = 0; j < diesesListAdapter.checkBoxState.length; j++) {
                        if (diesesListAdapter.checkBoxState[j]) {

                            if (String.valueOf(Variables.items.get(j).getID()).equalsIgnoreCase("23")||String.valueOf(Variables.items.get(j).getID()).equalsIgnoreCase("24")) {
                                flag_for_diabeties=1;
                            }

                            Variables.items.get(j).setD_yes_no("1");

                        } else {
                            Variables.items.get(j).setD_yes_no("0");


                        }
                    }
                } else {
                    for (int j = 0; j < Variables.items.size(); j++) {
                        // Only the text "true", in any case, counts as selected here; every other
                        // value is written as "0".
                        if (Variables.items.get(j).getD_yes_no()
                                .equalsIgnoreCase("true")) {

                            if (String.valueOf(Variables.items.get(j).getID()).equalsIgnoreCase("23")||String.valueOf(Variables.items.get(j).getID()).equalsIgnoreCase("24")) {
                                flag_for_diabeties=1;
                            }
                            Variables.items.get(j).setD_yes_no("1");
                        } else {
                            Variables.items.get(j).setD_yes_no("0");
                        }
                    }
                }


                try {
                    // The task arguments, in order, are Variables.STR_HRA_ID, the date from
                    // Utils.getDate, an empty string, the user id and the MAC address.
                    addMedicinAndDosesTask ADDdATA = new addMedicinAndDosesTask(
                            context);
                    ADDdATA.execute(new String[]{Variables.STR_HRA_ID,
                            Utils.getDate(), "", Variables.STR_USREID, macAddress});
                } catch (Exception e) {

                    // If creating or starting the task throws, an alert is shown with the
                    // exception message appended.
                    Utils.showAlert(
                            context,
                            R.id.home,
                            ""
                                    + context
                                    .getResources()
                                    .getString(
                                            R.string.str_ok),
                            "",
                            "Error while fetching data"
                                    + e.getMessage());

                }
            } else {
                Utils.showAlert(context, R.drawable.close, ""
                                + getResources().getString(R.string.str_ok),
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

}
