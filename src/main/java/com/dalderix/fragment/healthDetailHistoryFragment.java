/*
 * Shows the health detail history. It inflates the layout, publishes its list and no-data views in
 * static fields, and starts a fetchHealthDetailHistory task with the argument "0" as soon as the
 * view is created, if the device is online.
 */
package com.dalderix.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalderix.AsyncTask_educationTools.fetchHealthDetailHistory;
import com.dalderix.R;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;

public class healthDetailHistoryFragment extends Fragment {
    Context context;
    /**
     * Static, so these always point at the views of the most recently created instance.
     */
    public static ListView lst_history;
    public static TextView txt_nodata;
    int selected_radio = 0;
    RadioButton rb1, rb2, rb3, rb4;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_healthdetail_history, container,
                false);
        setHasOptionsMenu(true);


        context = getActivity();

        lst_history = (ListView) rootView.findViewById(R.id.lst_history);
        txt_nodata = (TextView) rootView.findViewById(R.id.txt_nodata);






        // Runs on every view creation, so returning to this screen requests the history again.
        fetchData("0");
        return rootView;
    }


    /**
     * Resets Variables.FLAG to 0, then passes FLAG as the task's only argument. When offline, no
     * task starts and only an alert is shown.
     */
    public void fetchData(String FLAG) {
        Variables.FLAG = 0;


        if (Utils.isConnectingToInternet(context)) {
            fetchHealthDetailHistory task1 = new fetchHealthDetailHistory(
                    context);
            task1.execute(new String[] { String.valueOf(FLAG) });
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
