/*
 * Builds the home dashboard. It applies a language chosen by Constant.LANG_FLAG to the app
 * resources, inflates the layout and keeps many of its views in static fields. When the device is
 * online it starts dashboard1task with the organisation id. Most links do not open a screen
 * directly: they write a code into Variables.FLAG (7 for the education links, 5 or 10 for the
 * others), sometimes set Variables.flag_card too, then start homeScreenActivity and finish the
 * current activity. The goals link instead swaps a goalsFragment into frame_container. A marquee
 * text line is set up at creation and again on every touch of the health comment WebView.
 */
package com.dalderix.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalderix.AsyncTask_dashboard.dashboard1task;
import com.dalderix.R;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.homeScreenActivity;

import java.util.Locale;

@SuppressLint("NewApi")
public class HomeFragment extends Fragment {

	Context context;
	/**
	 * These view fields are static, so each onCreateView overwrites them, and any class can read
	 * them through HomeFragment without an instance.
	 */
	public static TextView txt_name, txt_gen, txt_age, txt_height, txt_weight, txt_waist,
			txt_bmi;
	public static ListView lst_annoucement;
	public static ListView lst_education_tools;
	TextView mtxt_goals;
	Locale myLocale;
	public static LinearLayout ll_annoucement, ll_header_marquee;
	public static ImageView img_thumb, img_mascoat;
	TextView txt_edu_detail, txt_edusnapshot_detail,
			txt_view_hcard, txt_new_hcard, txt_new_hra,
			txt_view_edutool;
	public static TextView txt_title_edu, txt_health_comment, txt1;
	ScrollView sv1;
	LinearLayout ll_new_healthcard,ll_view_healthcard,ll_1,ll_export;
	public static WebView wv_health_comment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// The locale is set before the layout is inflated, so strings resolved during inflation
		// use it. Value 1 gives "en", 2 gives "hi" and 3 gives "gu"; any other value leaves the
		// current configuration untouched. Each branch repeats the steps of setLocale.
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

		// This policy permits every operation, network access included, on the calling thread,
		// which here is the main thread. It stays in force for that thread after this fragment is
		// gone.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		View rootView = inflater.inflate(R.layout.fragment_home_new3, container,
				false);
		context = getActivity();

		lst_annoucement = (ListView) rootView.findViewById(R.id.lst_announcement);

		mtxt_goals = (TextView) rootView.findViewById(R.id.txt_goals);

		txt_name = (TextView) rootView.findViewById(R.id.txt_name);
		txt_gen = (TextView) rootView.findViewById(R.id.txt_gen);
		txt_age = (TextView) rootView.findViewById(R.id.txt_age);
		txt_height = (TextView) rootView.findViewById(R.id.txt_height);
		txt_weight = (TextView) rootView.findViewById(R.id.txt_weight);
		txt_waist = (TextView) rootView.findViewById(R.id.txt_waist);
		txt_bmi = (TextView) rootView.findViewById(R.id.txt_bmi);

		ll_annoucement = (LinearLayout) rootView
				.findViewById(R.id.ll_annoucement);
		ll_header_marquee = (LinearLayout) rootView
				.findViewById(R.id.ll_header_marquee);

		img_thumb = (ImageView) rootView.findViewById(R.id.img_thumb);
		img_mascoat = (ImageView) rootView.findViewById(R.id.img_mascoat);

		txt_edu_detail = (TextView) rootView.findViewById(R.id.txt_edu_detai);
		txt_edu_detail.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

		txt_edusnapshot_detail = (TextView) rootView
				.findViewById(R.id.txt_educationsnapshot_detail);
		txt_edusnapshot_detail.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

		wv_health_comment = (WebView) rootView
				.findViewById(R.id.wv_health_comment);

		txt_title_edu = (TextView) rootView.findViewById(R.id.txt_title_edu);
		txt_new_hra = (TextView) rootView
				.findViewById(R.id.txt_educationsnapshot_new);
		txt_new_hra.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

		txt_view_hcard = (TextView) rootView
				.findViewById(R.id.txt_view_heathcard);
		txt_new_hcard = (TextView) rootView
				.findViewById(R.id.txt_new_heathcard);

		txt_view_edutool = (TextView) rootView
				.findViewById(R.id.txt_view_edutool);

		sv1 = (ScrollView) rootView.findViewById(R.id.scrollView1);
		lst_education_tools = (ListView) rootView
				.findViewById(R.id.lst_education_tools);

		txt_health_comment = (TextView) rootView
				.findViewById(R.id.txt_health_comment);
		txt1 = (TextView) rootView.findViewById(R.id.txt1);


		// These health card links are optional in the layout
		try{
			// If either view is missing, findViewById returns null and the next listener call
			// throws. The catch then skips the rest of the block, so a missing ll_view_healthcard
			// also leaves ll_new_healthcard without a listener.
			ll_new_healthcard = (LinearLayout) rootView.findViewById(R.id.ll_new_healthcard);
			ll_view_healthcard = (LinearLayout) rootView.findViewById(R.id.ll_view_healthcard);


			ll_view_healthcard.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Unlike txt_view_hcard and txt_new_hcard below, these two handlers leave
					// Variables.flag_card at whatever value it had before.
					Variables.FLAG = 10;
					Intent I = new Intent(context, homeScreenActivity.class);
					startActivity(I);
					getActivity().finish();
				}
			});

			ll_new_healthcard.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Variables.FLAG = 5;
					Intent I = new Intent(context, homeScreenActivity.class);
					startActivity(I);
					getActivity().finish();
				}
			});



		}catch(Exception e){}


		// The replace is not added to the back stack, so Back does not return to the home view.
		// commit schedules the change rather than applying it at once.
		mtxt_goals.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Fragment nextFrag = new goalsFragment();
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager
						.beginTransaction()
						.replace(R.id.frame_container, nextFrag)
						.commit();

			}
		});

		// Returning true consumes every touch, so the WebView itself receives no touch events.
		// Each touch only reapplies the marquee settings of txt1 and moves focus to it.
		wv_health_comment.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				txt1.setFocusable(true);
				txt1.setSelected(true);
				txt1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				txt1.setSingleLine();
				txt1.setMarqueeRepeatLimit(100);
				txt1.setFocusable(true);
				txt1.setHorizontallyScrolling(true);
				txt1.setFocusableInTouchMode(true);
				txt1.requestFocus();
				txt1.setLayoutParams(new TableRow.LayoutParams(
						TableRow.LayoutParams.FILL_PARENT,
						TableRow.LayoutParams.FILL_PARENT));

				return true;
			}
		});

		txt_view_hcard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Variables.FLAG = 10;
				// This link sets flag_card to 0 and the new-card link below sets it to 1. Both
				// also set FLAG, to 10 or 5, before starting homeScreenActivity.
				Variables.flag_card = 0;
				Intent I = new Intent(context, homeScreenActivity.class);
				startActivity(I);
				getActivity().finish();

			}
		});

		txt_new_hcard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Variables.FLAG = 5;
				Variables.flag_card = 1;
				Intent I = new Intent(context, homeScreenActivity.class);
				startActivity(I);
				getActivity().finish();

			}
		});

		txt_view_edutool.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // txt_edu_detail sets the same code 7. EducationToolsFragment reads it to open its
                // third tab with category "2", then resets it to 0.
                Variables.FLAG = 7;

                Intent I = new Intent(context, homeScreenActivity.class);
                startActivity(I);
                getActivity().finish();
            }
        });

		txt_edusnapshot_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Variables.FLAG = 10;

				Intent I = new Intent(context, homeScreenActivity.class);
				startActivity(I);
				getActivity().finish();
			}
		});

		txt_new_hra.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Variables.FLAG = 5;

				Intent I = new Intent(context, homeScreenActivity.class);
				startActivity(I);
				getActivity().finish();
			}
		});

		txt_edu_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Variables.FLAG = 7;

                Intent I = new Intent(context, homeScreenActivity.class);
                startActivity(I);
                getActivity().finish();
            }
        });

		// A marquee scrolls only while the view is selected or focused, which is why selection and
		// focus are requested here. With a repeat limit of 100, the text scrolls 100 times and
		// then stops.
		txt1.setFocusable(true);
		txt1.setSelected(true);
		txt1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		txt1.setSingleLine();
		txt1.setMarqueeRepeatLimit(100);
		txt1.setFocusable(true);
		txt1.setHorizontallyScrolling(true);
		txt1.setFocusableInTouchMode(true);
		txt1.requestFocus();
		// These TableRow.LayoutParams, FILL_PARENT in both directions, replace whatever params the
		// layout gave txt1.
		txt1.setLayoutParams(new TableRow.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.FILL_PARENT));

		// dashboard1task receives only the organisation id. When offline nothing is fetched, and
		// the dashboard views keep their layout defaults.
		if (Utils.isConnectingToInternet(context)) {
			dashboard1task task = new dashboard1task(context);
			task.execute(Variables.STR_ORGID);
		} else {
			Utils.showAlert(
					context,
					R.drawable.close,
					"" + getResources().getString(R.string.str_ok),
					"INTERNET PROBLEM",
					"It seems device is having an issue connecting with our server, please try later.");
		}

		
		return rootView;
	}
	/**
	 * Applies the given language code to the configuration of this fragment's Resources. Views
	 * inflated earlier keep their text until they are created again.
	 */
	public void setLocale(String lang) {
		myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	/**
	 * Returns the name that the default Bluetooth adapter reports for this device.
	 */
	public String getPhoneName() {
		BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
		String deviceName = myDevice.getName();
		return deviceName;
	}

}
