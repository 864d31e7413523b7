/*
 * Shows education tool lists in one ListView, chosen by four radio buttons that map to the
 * category strings "0" to "3" passed to fetchEducationToolsDetail. onCreateView inflates the
 * layout and picks the starting category from Variables.FLAG: 7 selects the third button and
 * category "2", and any other value selects the first button and "0". It then resets FLAG to 0 and
 * only after that attaches the radio listeners. Each listener unchecks the other three buttons and
 * calls fetchData, which runs the task when the device is online and shows an alert otherwise. The
 * list, the no-data text and a count are static fields that other classes can reach through the
 * class.
 */
package com.dalderix.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalderix.AsyncTask_educationTools.fetchEducationToolsDetail;
import com.dalderix.R;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;

public class EducationToolsFragment extends Fragment {

	RadioButton rb1, rb2, rb3, rb4;
	int selected_radio = 0;
	Context context;
	/**
	 * These fields are static, so each onCreateView replaces the views held here, and any class
	 * can reach them through EducationToolsFragment without an instance.
	 */
	public static ListView lst_education_tools;
	public static TextView txt_nodata;
	public static int tot_listview_data = 0;
	Button btn_next, btn_previous;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_edu_tools, container,
				false);

		setHasOptionsMenu(true);

		context = getActivity();

		lst_education_tools = (ListView) rootView
				.findViewById(R.id.lst_education_tools);

		rb1 = (RadioButton) rootView.findViewById(R.id.radio1);
		rb2 = (RadioButton) rootView.findViewById(R.id.radio2);
		rb3 = (RadioButton) rootView.findViewById(R.id.radio3);
		rb4 = (RadioButton) rootView.findViewById(R.id.radio4);
		txt_nodata = (TextView) rootView.findViewById(R.id.txt_nodata);
		btn_next = (Button) rootView.findViewById(R.id.btn_next);
		btn_previous = (Button) rootView.findViewById(R.id.btn_previous);


		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btn_previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Coming from the home screen's education tools link opens the third tab
		if (Variables.FLAG==7) {
			// FLAG is cleared in both branches, so a later creation of this fragment falls back to
			// the first tab unless something sets FLAG to 7 again.
			Variables.FLAG = 0;
			// The button is checked before any listener is attached, so no listener fires and
			// fetchData runs exactly once here.
			rb3.setChecked(true);
			fetchData("2");
		}else {
			rb1.setChecked(true);
			fetchData("0");
			Variables.FLAG = 0;
		}

		// Each listener unchecks the other three buttons by hand. Those calls fire their listeners
		// with isChecked false, which do nothing, so one selection causes one fetch. Example:
		// checking rb2 clears rb1, rb3 and rb4, sets selected_radio to 1 and fetches category "1".
		rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {

				if (isChecked) {
					rb2.setChecked(false);
					rb3.setChecked(false);
					rb4.setChecked(false);
					selected_radio = 0;
					fetchData("0");
				}
			}
		});
		rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {

				if (isChecked) {
					rb1.setChecked(false);
					rb3.setChecked(false);
					rb4.setChecked(false);
					selected_radio = 1;
					fetchData("1");
				}
			}
		});

		rb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {

				if (isChecked) {
					rb2.setChecked(false);
					rb1.setChecked(false);
					rb4.setChecked(false);
					selected_radio = 2;
					fetchData("2");
				}
			}
		});

		rb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {

				if (isChecked) {
					rb2.setChecked(false);
					rb3.setChecked(false);
					rb1.setChecked(false);
					selected_radio = 3;
					fetchData("3");
				}
			}
		});
		return rootView;
	}

	/**
	 * Starts a new fetchEducationToolsDetail task on each call, with the flag as its only
	 * argument. When offline, no task runs and an alert is shown instead, and the list keeps its
	 * current contents.
	 */
	public void fetchData(String flag) {

		if (Utils.isConnectingToInternet(context)) {
			fetchEducationToolsDetail task = new fetchEducationToolsDetail(
					context);
			task.execute(String.valueOf(flag));
		} else {
			Utils.showAlert(
					context,
					R.drawable.close,
					"" + getResources().getString(R.string.str_ok),
					"INTERNET PROBLEM",
					"It seems device is having an issue connecting with our server, please try later.");
		}
	}
}
