/*
 * Builds one page of a health questionnaire. It sets the app locale from Constant.LANG_FLAG,
 * inflates the form and wires its counters, choice buttons, checkboxes and range checks. When the
 * page opens and the device is online, fetchHraMessage asks the web service for the last HRA id
 * and message. Depending on Variables.FLAG_hra_copy_flag and Variables.flag_for_hra, it then runs
 * fetchHealthWellbeing either directly or from a dialog, and that task fills the form with saved
 * answers for STR_HRA_ID. On Next, the answers are copied into public static strings that outlive
 * this instance, and a generateNewHRAidTask is started.
 */
package com.dalderix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalderix.AsyncTask.generateNewHRAidTask;
import com.dalderix.Model.model_dieses;
import com.dalderix.R;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.homeScreenActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class newHraScreen2Fragment extends Fragment {

	/**
	 * et_que_1 and the two sub-title views are looked up in onCreateView; each sub-title gets the
	 * user's display name prepended to its layout text.
	 */
	TextView et_que_1, txt_sub_title1, txt_sub_title2;

	/**
	 * Numeric answer boxes, each edited by a +/- button pair and capped by a TextWatcher. Loaded
	 * fields map as: et_ans_1 EmergencyRoomVisits, et_ans_3 HospitalOvernightStay, et_ans_15
	 * HoursOfSleep, et_ans_17 MissedDaysDueToHealthReason, et_ans_18 MissedDaysDueToStress.
	 * et_ans_6 is the dental exam year.
	 */
	EditText et_ans_1, et_ans_3, et_ans_6, et_ans_15, et_ans_17, et_ans_18;

	// Answers of this screen, numbered by question
	public static String str4, str5, str7, str8, str9,
			str10, str13, str16, str17,
			str18, str15, str6, str3,
			str2;

	/**
	 * On Next, cb4, cb5, cb7 through cb10, cb13 and cb16 become "True"/"False" answer strings.
	 * cb11, cb12 and cb14 are set only from the stressed, motivation and sleep values that
	 * fetchHealthWellbeing loads.
	 */
	CheckBox cb4, cb5, cb7, cb8, cb9, cb10, cb11, cb12, cb13, cb14, cb16;
	/**
	 * On Next, each group's answer comes from the position of its checked child: index 0 gives
	 * "True" and anything else gives "False".
	 */
	RadioGroup rg_stress, rg_sleep, rg_motivation;
	/**
	 * r1 to r6 act as one six-way general health question, and click listeners keep only one of
	 * them checked. The rb_true/rb_false pairs are checked from loaded stressed, motivation and
	 * sleep values.
	 */
	RadioButton r1, r2, r3, r4, r5, r6, rb_true1, rb_false1, rb_true2,
			rb_false2, rb_true3, rb_false3;

	/**
	 * tb_last_physicalexam is hidden when the age is under 40, and tb_last_eye is hidden when
	 * Variables.fLAG_for_eye_checkup is 0.
	 */
	TableRow tb_last_physicalexam, tb_missed_health1, tb_missed_health2,
			tb_missed_stress1, tb_missed_stress2, tb_last_eye;
	/**
	 * Each increment/decrement pair parses its box, changes it by one through increment/decrement
	 * and writes it back; btn_cancel is wired to leave the form.
	 */
	Button btn_increment1, btn_decrement1, btn_increment3, btn_decrement3,
			btn_increment6, btn_decrement6, btn_increment15, btn_decrement15,
			btn_increment17, btn_decrement17, btn_increment18, btn_decrement18,
			btn_next, btn_cancel;

	// General health choice, stress, motivation and sleep answers
	public static String str1 = "0", str11 = "False",
			str12 = "False", str14 = "False";

	/*********************** Checking for Integers *******************************/
	public static boolean isInteger(String input) {
		// True only when the whole string parses as an int. For example "45" gives true, while "45
		// Years", "" and "4.5" give false because parseInt throws.
		try {
			Integer.parseInt(input);
			return true;
		} catch (NumberFormatException e) {
			return false;
		} catch (NullPointerException n) {
			return false;
		}
	}

	/*********************** Variable Declaration ******************************/
	Context context;
	/**
	 * Holds the locale chosen from Constant.LANG_FLAG at the start of onCreateView.
	 */
	Locale myLocale;
	/**
	 * Set true by the dental year focus listener when the year is below 2010. While it is true,
	 * Next shows an alert instead of saving.
	 */
	boolean FLAG_YEAR = false;
	/**
	 * Filled by fetchHraMessage from the server reply. fetchHealthWellbeing sends STR_HRA_ID,
	 * which is forced to "0" when previous answers should not be loaded.
	 */
	public static String STR_HRA_ID, STR_HRA_MSG;

	/********************** Default Constructor *****************************/
	public newHraScreen2Fragment() {
	}

	/********************* onCreateView **************************************/
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		/************************ Convert Labels in Selected Language **********/
		if (Constant.LANG_FLAG == 1) {
			// LANG_FLAG 1 selects English, 2 Hindi and 3 Gujarati; any other value keeps the
			// current locale. updateConfiguration changes the shared Resources, so it must run
			// before the inflate below for the layout strings to come out in that language.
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

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_newhra_screen2,
				container, false);
		// The hosting Activity. It is cast to Activity when cancelling, and the alerts and the
		// async tasks use it.
		context = getActivity();

		/************************** Id Initialization *************************/
		tb_last_physicalexam = (TableRow) rootView
				.findViewById(R.id.tableRow17);

		et_que_1 = (TextView) rootView.findViewById(R.id.txt_q_1);
		et_ans_1 = (EditText) rootView.findViewById(R.id.et_ans_2);

		et_ans_3 = (EditText) rootView.findViewById(R.id.et_ans_3);

		et_ans_6 = (EditText) rootView.findViewById(R.id.et_ans_6);
		et_ans_15 = (EditText) rootView.findViewById(R.id.et_ans_15);
		et_ans_17 = (EditText) rootView.findViewById(R.id.et_ans_17);
		et_ans_18 = (EditText) rootView.findViewById(R.id.et_ans_18);

		tb_missed_health1 = (TableRow) rootView.findViewById(R.id.tableRow24);
		tb_missed_health2 = (TableRow) rootView.findViewById(R.id.tableRow25);

		tb_missed_stress1 = (TableRow) rootView.findViewById(R.id.tableRow22);
		tb_missed_stress2 = (TableRow) rootView.findViewById(R.id.tableRow23);

		tb_last_eye = (TableRow) rootView.findViewById(R.id.tableRow21);

		r1 = (RadioButton) rootView.findViewById(R.id.radio_1);
		r2 = (RadioButton) rootView.findViewById(R.id.radio_2);
		r3 = (RadioButton) rootView.findViewById(R.id.radio_3);
		r4 = (RadioButton) rootView.findViewById(R.id.radio_4);
		r5 = (RadioButton) rootView.findViewById(R.id.radio_5);
		r6 = (RadioButton) rootView.findViewById(R.id.radio_6);

		cb4 = (CheckBox) rootView.findViewById(R.id.cb_4);
		cb5 = (CheckBox) rootView.findViewById(R.id.cb_5);
		cb7 = (CheckBox) rootView.findViewById(R.id.cb_7);
		cb8 = (CheckBox) rootView.findViewById(R.id.cb_8);
		cb9 = (CheckBox) rootView.findViewById(R.id.cb_9);
		cb10 = (CheckBox) rootView.findViewById(R.id.cb_10);

		cb11 = (CheckBox) rootView.findViewById(R.id.cb_11);
		cb12 = (CheckBox) rootView.findViewById(R.id.cb_12);
		cb13 = (CheckBox) rootView.findViewById(R.id.cb_13);
		cb14 = (CheckBox) rootView.findViewById(R.id.cb_14);
		cb16 = (CheckBox) rootView.findViewById(R.id.cb_16);

		rb_true1 = (RadioButton) rootView.findViewById(R.id.radio_true1);
		rb_false1 = (RadioButton) rootView.findViewById(R.id.radio_false1);
		rb_true2 = (RadioButton) rootView.findViewById(R.id.radio_true2);
		rb_false2 = (RadioButton) rootView.findViewById(R.id.radio_false2);
		rb_true3 = (RadioButton) rootView.findViewById(R.id.radio_true3);
		rb_false3 = (RadioButton) rootView.findViewById(R.id.radio_false3);

		txt_sub_title1 = (TextView) rootView.findViewById(R.id.txt_notice);
		txt_sub_title2 = (TextView) rootView.findViewById(R.id.txt_notice_2);

		// Strips commas from the display name, trims it and prepends it to the label. For example
		// "X, " becomes "X" followed by the layout text.
		txt_sub_title1.setText(Variables.STR_DISP_USERNAME.replace(",", "")
				.trim() + txt_sub_title1.getText().toString());
		txt_sub_title2.setText(Variables.STR_DISP_USERNAME.replace(",", "")
				.trim() + txt_sub_title2.getText().toString());

		rg_stress = (RadioGroup) rootView.findViewById(R.id.radio_stress);
		rg_sleep = (RadioGroup) rootView.findViewById(R.id.radio_sleep);
		rg_motivation = (RadioGroup) rootView.findViewById(R.id.radio_motivate);

		// Every button gets Utils.buttonEffect before its listener is attached further down.
		btn_increment1 = (Button) rootView.findViewById(R.id.btn_incrment2);
		Utils.buttonEffect(btn_increment1);
		btn_decrement1 = (Button) rootView.findViewById(R.id.btn_decrement2);
		Utils.buttonEffect(btn_decrement1);

		btn_increment3 = (Button) rootView.findViewById(R.id.btn_incrment3);
		Utils.buttonEffect(btn_increment3);
		btn_decrement3 = (Button) rootView.findViewById(R.id.btn_decrement3);
		Utils.buttonEffect(btn_decrement3);

		btn_increment6 = (Button) rootView.findViewById(R.id.btn_incrment6);
		Utils.buttonEffect(btn_increment6);
		btn_decrement6 = (Button) rootView.findViewById(R.id.btn_decrement6);
		Utils.buttonEffect(btn_decrement6);

		btn_increment15 = (Button) rootView.findViewById(R.id.btn_incrment15);
		Utils.buttonEffect(btn_increment15);
		btn_decrement15 = (Button) rootView.findViewById(R.id.btn_decrement15);
		Utils.buttonEffect(btn_decrement15);

		btn_increment17 = (Button) rootView.findViewById(R.id.btn_incrment17);
		Utils.buttonEffect(btn_increment17);
		btn_decrement17 = (Button) rootView.findViewById(R.id.btn_decrement17);
		Utils.buttonEffect(btn_decrement17);

		btn_increment18 = (Button) rootView.findViewById(R.id.btn_incrment18);
		Utils.buttonEffect(btn_increment18);
		btn_decrement18 = (Button) rootView.findViewById(R.id.btn_decrement18);
		Utils.buttonEffect(btn_decrement18);

		btn_next = (Button) rootView.findViewById(R.id.btn_next);
		Utils.buttonEffect(btn_next);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_clear);
		Utils.buttonEffect(btn_cancel);

		/****************** CANCEL FORM ************************/
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Variables.FLAG is reset to 0, then the home screen is started and this activity
				// is finished, so Back does not return to the half-filled form.
				Variables.FLAG = 0;
				Intent i = new Intent(context, homeScreenActivity.class);
				startActivity(i);
				((Activity) context).finish();
			}
		});

		// Takes the first whitespace-separated token of the age text. For example "38 Years" gives
		// 38, which hides the physical exam row, while "45 Years" leaves the row shown. A
		// non-numeric token also leaves the row visible.
		String str_ag = Variables.STR_AGE;

		String[] parts = str_ag.split("\\s");
		if (isInteger(parts[0].trim())) {
			int age_int = Integer.parseInt(parts[0].trim());
			if (age_int < 40) {
				tb_last_physicalexam.setVisibility(View.GONE);
			}
		}
		if (Variables.fLAG_for_eye_checkup == 0) {
			tb_last_eye.setVisibility(View.GONE);
		}

		// The saved-answer load starts only with a connection. The user id and flag_for_hra are
		// sent as ClientId and OptionId; offline, only an alert is shown and the form stays empty.
		if (Utils.isConnectingToInternet(context)) {

			fetchHraMessage TASK0 = new fetchHraMessage(context);
			TASK0.execute(Variables.STR_USREID,
					String.valueOf(Variables.flag_for_hra));

		} else {
			Utils.showAlert(
					context,
					R.drawable.close,
					"" + getResources().getString(R.string.str_ok),
					"" + "INTERNET PROBLEM",
					"It seems device is having an issue connecting with our server, please try later.");
		}

		/********************** Embedded Listeners *********************************/
		rg_stress
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Only the ids radio_male and radio_female change str11; any other checked
						// id leaves it as it is. Next recomputes str11 from the checked child's
						// index, so the value set here lasts only until then.
						switch (checkedId) {
						case R.id.radio_male:
							str11 = "True";
							break;

						case R.id.radio_female:
							str11 = "False";
							break;
						}

					}
				});

		rg_sleep.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Same id test as the stress group, writing str14. Next recomputes str14 from the
				// checked child's position.
				switch (checkedId) {
				case R.id.radio_male:
					str14 = "True";
					break;

				case R.id.radio_female:
					str14 = "False";
					break;
				}

			}
		});

		rg_motivation
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Same id test, writing str12. Next replaces it from the child index of
						// rg_motivation.
						switch (checkedId) {
						case R.id.radio_male:
							str12 = "True";
							break;

						case R.id.radio_female:
							str12 = "False";
							break;
						}

					}
				});

		et_ans_6.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The year is checked only when the field loses focus. For example, 2009 shows the
				// dental exam alert and sets FLAG_YEAR; 2015 or an empty box clears it.
				// Non-numeric text throws and is swallowed, leaving FLAG_YEAR false from the reset
				// just above.
				if (hasFocus == false) {

					FLAG_YEAR = false;
					if (et_ans_6.getText().toString().length() > 0) {
						try {
							int current_year = Integer.parseInt(et_ans_6
									.getText().toString());
							int last_year = 2010;

							if (current_year < last_year) {

								Utils.showAlert(
										context,
										R.drawable.close,
										"" + getResources().getString(R.string.str_ok),
										"",
										""
												+ getResources().getString(R.string.str_Msgdentalexam));
								FLAG_YEAR = true;
							} else {
								FLAG_YEAR = false;
							}
						} catch (Exception e) {

						}
					} else {
						FLAG_YEAR = false;
					}
				}
			}
		});

		// Each of the six choice listeners unchecks the other five and stores its own number, 1 to
		// 6, in str1. str1 stays "0" until a choice is clicked or loaded.
		r1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				r2.setChecked(false);
				r3.setChecked(false);
				r4.setChecked(false);
				r5.setChecked(false);
				r6.setChecked(false);
				str1 = "1";

			}
		});

		r2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				r3.setChecked(false);
				r4.setChecked(false);
				r5.setChecked(false);
				r6.setChecked(false);
				r1.setChecked(false);
				str1 = "2";
			}
		});

		r3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				r2.setChecked(false);
				r1.setChecked(false);
				r4.setChecked(false);
				r5.setChecked(false);
				r6.setChecked(false);
				str1 = "3";
			}
		});

		r4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				r2.setChecked(false);
				r3.setChecked(false);
				r1.setChecked(false);
				r5.setChecked(false);
				r6.setChecked(false);
				str1 = "4";
			}
		});

		r5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				r2.setChecked(false);
				r3.setChecked(false);
				r4.setChecked(false);
				r1.setChecked(false);
				r6.setChecked(false);
				str1 = "5";
			}
		});

		r6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				r2.setChecked(false);
				r3.setChecked(false);
				r4.setChecked(false);
				r5.setChecked(false);
				r1.setChecked(false);
				str1 = "6";
			}
		});

		/****************** CALCULATION FOR COUNTERS *********************************/

		btn_increment1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The box text is parsed again on every click, so typed edits are counted. Empty
				// or non-numeric text counts as 0, so + on an empty box shows "1".
				try {
					counter = Integer.parseInt(et_ans_1.getText().toString());
				} catch (Exception e) {
					counter = 0;
				}
				counter = increment(counter);
				et_ans_1.setText("" + counter);
			}
		});
		btn_decrement1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					counter = Integer.parseInt(et_ans_1.getText().toString());
				} catch (Exception e) {
					counter = 0;
				}
				// decrement floors at zero, so - on an empty box or on "0" shows "0".
				counter = decrement(counter);
				et_ans_1.setText("" + counter);
			}
		});

		btn_increment3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					counter3 = Integer
							.parseInt(et_ans_3.getText().toString());
				} catch (Exception e) {
					counter3 = 0;
				}
				counter3 = increment(counter3);
				et_ans_3.setText("" + counter3);
			}
		});
		btn_decrement3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					counter3 = Integer
							.parseInt(et_ans_3.getText().toString());
				} catch (Exception e) {
					counter3 = 0;
				}
				counter3 = decrement(counter3);
				et_ans_3.setText("" + counter3);
			}
		});

		btn_increment6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					counter6 = Integer
							.parseInt(et_ans_6.getText().toString());
				} catch (Exception e) {
					// An empty or unparsable year defaults to 2009, so the first + shows 2010, the
					// lowest year the checks accept.
					counter6 = 2009;
				}
				counter6 = increment(counter6);
				et_ans_6.setText("" + counter6);
			}
		});
		btn_decrement6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A year already below 2010 triggers an alert and is reset to 2010; otherwise it
				// drops by one. For example, 2012 becomes 2011, and 2008 alerts and becomes 2010.
				int last_year = 2010;

				try {
					int current_year = Integer.parseInt(et_ans_6.getText()
							.toString());

					if (current_year < last_year) {
						Utils.showAlert(
								context,
								R.drawable.close,
								""
										+ getResources().getString(
												R.string.str_ok),
								"",
								"Last dental exam Year should not be less than "
										+ last_year);
						counter6 = last_year;
						et_ans_6.setText("" + counter6);

					} else {
						counter6 = Integer.parseInt(et_ans_6.getText()
								.toString());
						counter6 = decrement(counter6);
						et_ans_6.setText("" + counter6);
					}
				} catch (Exception e) {
					// With empty or non-numeric text, only counter6 is set to 2010; the box is
					// left untouched.
					counter6 = last_year;
				}

			}
		});

		btn_increment15.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					counter15 = Integer.parseInt(et_ans_15.getText()
							.toString());
				} catch (Exception e) {
					// Same parse-or-zero pattern as the other counters. The hours box is also
					// capped at 24 by its TextWatcher.
					counter15 = 0;
				}
				counter15 = increment(counter15);
				et_ans_15.setText("" + counter15);
			}
		});
		btn_decrement15.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					counter15 = Integer.parseInt(et_ans_15.getText()
							.toString());
				} catch (Exception e) {
					counter15 = 0;
				}
				counter15 = decrement(counter15);
				et_ans_15.setText("" + counter15);
			}
		});

		btn_increment17.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					counter17 = Integer.parseInt(et_ans_17.getText()
							.toString());
				} catch (Exception e) {
					counter17 = 0;
				}
				counter17 = increment(counter17);
				et_ans_17.setText("" + counter17);
			}
		});
		btn_decrement17.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					counter17 = Integer.parseInt(et_ans_17.getText()
							.toString());
				} catch (Exception e) {
					counter17 = 0;
				}
				counter17 = decrement(counter17);
				et_ans_17.setText("" + counter17);
			}
		});

		btn_increment18.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					counter18 = Integer.parseInt(et_ans_18.getText()
							.toString());
				} catch (Exception e) {
					counter18 = 0;
				}
				counter18 = increment(counter18);
				et_ans_18.setText("" + counter18);
			}
		});
		btn_decrement18.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					counter18 = Integer.parseInt(et_ans_18.getText()
							.toString());
				} catch (Exception e) {
					counter18 = 0;
				}
				counter18 = decrement(counter18);
				et_ans_18.setText("" + counter18);
			}
		});

		/************************** Addition of Text Watchers ******************/
		et_ans_15.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Blank text is ignored. Any value above 24 is cleared with an alert. Clearing the box
			// runs this watcher again with empty text, which returns at the first check, so the
			// alert does not repeat.
			public void afterTextChanged(Editable s) {
				if (String.valueOf(s).trim().length() == 0) {
					return;
				} else if (Integer.parseInt(String.valueOf(s)) > 24) {
					et_ans_15.setText("");
					Utils.showAlert(context, 0, "Ok", "",
							"Hours cannot be greater than 24.");
				}
			}
		});

		et_ans_1.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			// Same check as the hours box with a cap of 365. For example, typing "400" clears the
			// box and shows the invalid-days alert.
			public void afterTextChanged(Editable s) {
				if (String.valueOf(s).trim().length() == 0) {
					return;
				} else if (Integer.parseInt(String.valueOf(s)) > 365) {
					et_ans_1.setText("");
					Utils.showAlert(context, 0, "Ok", "",
							"Invalid numbers of days are entered.");
				}
			}
		});

		et_ans_3.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			// Caps the overnight-stay count at 365, as for et_ans_1.
			public void afterTextChanged(Editable s) {
				if (String.valueOf(s).trim().length() == 0) {
					return;
				} else if (Integer.parseInt(String.valueOf(s)) > 365) {
					et_ans_3.setText("");
					Utils.showAlert(context, 0, "Ok", "",
							"Invalid numbers of days are entered.");
				}
			}
		});

		et_ans_17.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			// Caps missed days for health reasons at 365.
			public void afterTextChanged(Editable s) {
				if (String.valueOf(s).trim().length() == 0) {
					return;
				} else if (Integer.parseInt(String.valueOf(s)) > 365) {
					et_ans_17.setText("");
					Utils.showAlert(context, 0, "Ok", "",
							"Invalid numbers of days are entered.");
				}
			}
		});

		et_ans_18.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			// Caps missed days due to stress at 365.
			public void afterTextChanged(Editable s) {
				if (String.valueOf(s).trim().length() == 0) {
					return;
				} else if (Integer.parseInt(String.valueOf(s)) > 365) {
					et_ans_18.setText("");
					Utils.showAlert(context, 0, "Ok", "",
							"Invalid numbers of days are entered.");
				}
			}
		});

		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Answers are saved only when the dental year check has not flagged the year;
				// otherwise the else branch alerts and moves focus back to the year box.
				if (FLAG_YEAR == false) {

					if (str1.length() <= 0) {
						str1 = "0";
					}

					str2 = et_ans_1.getText().toString();
					str3 = et_ans_3.getText().toString();
					str6 = et_ans_6.getText().toString();
					str15 = et_ans_15.getText().toString();
					str17 = et_ans_17.getText().toString();
					str18 = et_ans_18.getText().toString();

					// Blank or whitespace-only boxes become "0", so every numeric answer sent on
					// is a digit string. This mirrors fetchHealthWellbeing, which shows a loaded
					// "0" as an empty box.
					if (str2.trim().length() <= 0) {
						str2 = "0";
					}
					if (str3.trim().length() <= 0) {
						str3 = "0";
					}
					if (str6.trim().length() <= 0) {
						str6 = "0";
					}
					if (str15.trim().length() <= 0) {
						str15 = "0";
					}
					if (str17.trim().length() <= 0) {
						str17 = "0";
					}
					if (str18.trim().length() <= 0) {
						str18 = "0";
					}

					// Each checkbox answer is stored as a string rather than a boolean.
					if (cb4.isChecked()) {
						str4 = "True";
					} else {
						str4 = "False";
					}

					if (cb5.isChecked()) {
						str5 = "True";
					} else {
						str5 = "False";
					}

					if (cb7.isChecked()) {
						str7 = "True";
					} else {
						str7 = "False";
					}

					if (cb8.isChecked()) {
						str8 = "true";
					} else {
						str8 = "False";
					}

					if (cb9.isChecked()) {
						str9 = "True";
					} else {
						str9 = "False";
					}

					if (cb10.isChecked()) {
						str10 = "True";
					} else {
						str10 = "False";
					}

					// No selection gives id -1, findViewById returns null for that id, and
					// indexOfChild(null) returns -1. So an unanswered group is stored as "False",
					// the same as choosing the second option.
					int selectedId = rg_stress.getCheckedRadioButtonId();
					View rd = rg_stress.findViewById(selectedId);
					int idx = rg_stress.indexOfChild(rd);

					if (idx == 0) {
						str11 = "True";

					} else {
						str11 = "False";
					}

					int selectedId2 = rg_motivation.getCheckedRadioButtonId();
					View rd2 = rg_motivation.findViewById(selectedId2);
					int idx2 = rg_motivation.indexOfChild(rd2);

					if (idx2 == 0) {
						str12 = "True";

					} else {
						str12 = "False";
					}

					if (cb13.isChecked()) {
						str13 = "True";
					} else {
						str13 = "False";
					}

					int selectedId3 = rg_sleep.getCheckedRadioButtonId();
					View rd3 = rg_sleep.findViewById(selectedId3);
					int idx3 = rg_sleep.indexOfChild(rd3);

					if (idx3 == 0) {
						str14 = "True";

					} else {
						str14 = "False";
					}

					if (cb16.isChecked()) {
						str16 = "True";
					} else {
						str16 = "False";
					}

					/***************************** Testing Internet Connectivity ********************************************/
					if (Utils.isConnectingToInternet(context)) {

						Log.d("TEST", "HERE HRA IS IS : " + Variables.STR_HRA_ID);
						// The Wi-Fi MAC address is read through the Activity's WifiManager and
						// passed to the task below as one of its arguments.
						WifiManager manager = (WifiManager) context
								.getSystemService(Context.WIFI_SERVICE);
						WifiInfo info = manager.getConnectionInfo();
						final String address = info.getMacAddress();

						// Request a new HRA id
						generateNewHRAidTask GetHraId = new generateNewHRAidTask(
								context);
						// Arguments in order: "0", two empty strings, organisation id, user id,
						// MAC address, current date from Utils.getDate and "true". What each one
						// means is defined by generateNewHRAidTask.
						GetHraId.execute("0", "", "", Variables.STR_ORGID,
								Variables.STR_USREID, address,
								Utils.getDate(), "true");

					} else {
						Utils.showAlert(
								context,
								R.drawable.close,
								"" + getResources().getString(R.string.str_ok),
								"" + "INTERNET PROBLEM",
								"It seems device is having an issue connecting with our server, please try later.");
					}

				} else {

					Utils.showAlert(context, R.drawable.close, ""
							+ getResources().getString(R.string.str_ok),
							"Invalid data",
							"Please enter proper informtion for fields");
					// Returns focus to the year box so that leaving it again re-runs the year
					// check.
					et_ans_6.requestFocus();
				}
			}
		});

		return rootView;

	}

	/*********************** Increment value *************************************/
	public int increment(int counter) {
		// Returns 0 whenever the next value would be negative. That covers any counter below -1
		// and the wraparound at Integer.MAX_VALUE; otherwise it returns counter + 1.
		if ((counter + 1) < 0) {
			return 0;
		}
		return (counter + 1);
	}

	/*********************** Decrement value ***********************************/
	public int decrement(int counter) {
		// Floors at zero. For example, 5 gives 4 and 0 stays 0.
		if ((counter - 1) < 0) {
			return 0;
		}
		return (counter - 1);
	}

	/********************** HRA Counters *************************************/

	int counter = 0, counter3 = 0, counter6 = 2009, counter15 = 0,
			counter17 = 0, counter18 = 0;

	/*********************** User Defined Asynch Task ***************************/
	public class fetchHraMessage extends AsyncTask<String, Void, Void> {

		/**
		 * Created and shown in onPreExecute on the main thread, and dismissed on both the success
		 * and the error path of onPostExecute.
		 */
		ProgressDialog progressBar;
		/**
		 * Written in doInBackground and read in onPostExecute. AsyncTask makes the background
		 * result visible to the main thread.
		 */
		String response;
		XMLParser xmlparser;
		List<NameValuePair> nameValuePairList;
		private Context mContext;

		/**
		 * mContext is the Activity passed in. It is used for the progress dialog, the choice
		 * dialogs and the error alert.
		 */
		public fetchHraMessage(Context context) {
			mContext = context;

		}

		@Override
		protected Void doInBackground(String... params) {

			// Runs off the main thread. It posts the two parameters as ClientId and OptionId form
			// fields and keeps the raw XML reply for onPostExecute.
			xmlparser = new XMLParser();

			BasicNameValuePair clientId = new BasicNameValuePair("ClientId",
					params[0]);
			BasicNameValuePair optionId = new BasicNameValuePair("OptionId",
					params[1]);

			nameValuePairList = new ArrayList<NameValuePair>();

			nameValuePairList.add(clientId);
			nameValuePairList.add(optionId);

			response = xmlparser
					.getXmlFromUrl(
							"https://health-service.example/WebService/BusinessLogic.asmx/GetLastHRAId",
							nameValuePairList);

			Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			ArrayList<model_dieses> items = new ArrayList<model_dieses>();
			super.onPostExecute(result);
			// An empty reply only dismisses the progress dialog and shows a fetch error; the form
			// keeps its current values.
			if (response.length() > 0) {
				Element e;
				NodeList nl;
				Document doc = xmlparser.getDomElement(response);
				nl = doc.getElementsByTagName("Records");

				Log.d("TEST", "SIZE IS : " + nl.getLength());

				for (int i = 0; i < nl.getLength(); i++) {
					e = (Element) nl.item(i);

					Log.d("TEST", "" + xmlparser.getValue(e, "HRAId"));
					Log.d("TEST", "" + xmlparser.getValue(e, "HRAMessage"));

					// Each Records element overwrites both statics. With several records, the last
					// one's values remain and the branch below runs once per record.
					STR_HRA_ID = xmlparser.getValue(e, "HRAId");
					STR_HRA_MSG = xmlparser.getValue(e, "HRAMessage");

					// If copying is off, the id is forced to "0" and an empty load runs without
					// asking. flag_for_hra 1 shows a non-cancelable yes/no dialog; flag_for_hra 0
					// and any other value show a cancelable dialog with only OK.
					if (Variables.FLAG_hra_copy_flag == false) {
						STR_HRA_ID = "0";

						fetchHealthWellbeing task1 = new fetchHealthWellbeing(
								context);
						task1.execute();
					} else if (Variables.flag_for_hra == 1) {

						// The dialog has no title, is non-cancelable, and has a ColorDrawable(0)
						// background, which is fully transparent.
						final Dialog dialoglayout = new Dialog(mContext);
						dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialoglayout.setContentView(R.layout.activity_firstscreenpopu);
						dialoglayout.setCancelable(false);

						dialoglayout.setCanceledOnTouchOutside(false);

						dialoglayout.getWindow()
								.setBackgroundDrawable(
										new ColorDrawable(0));

						ImageView imgHraClose = (ImageView) dialoglayout
								.findViewById(R.id.imgHraClose);
						imgHraClose
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										// The close icon skips the load. It dismisses the dialog
										// and asks the home activity, through its static
										// getInstance, to show view 0.
										dialoglayout.dismiss();
										homeScreenActivity.getInstance()
												.displayView(0);

									}
								});

						Button btn_yes = (Button) dialoglayout
								.findViewById(R.id.btn_yes);
						Button btn_no = (Button) dialoglayout
								.findViewById(R.id.btn_no);
						Button btn_ok = (Button) dialoglayout
								.findViewById(R.id.btn_ok);
						TextView txt_msg = (TextView) dialoglayout
								.findViewById(R.id.txt_msg);

						// Shows the display name without commas, then ", " and the server message.
						// Literal backslash-n pairs in the message become line breaks, so "A\nB"
						// sent as text shows on two lines.
						txt_msg.setText(Variables.STR_DISP_USERNAME.replace(",",
								"").trim()
								+ ", " + STR_HRA_MSG.replace("\\n", "\n\r"));

						btn_yes.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {

								// Yes keeps the server's STR_HRA_ID, so the previous answers are
								// loaded into the form.
								dialoglayout.dismiss();

								fetchHealthWellbeing task1 = new fetchHealthWellbeing(
										context);
								task1.execute();

							}
						});
						btn_no.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialoglayout.dismiss();
								// No resets the id to "0" before loading, so fetchHealthWellbeing
								// requests the record for id "0".
								STR_HRA_ID = "0";

								fetchHealthWellbeing task1 = new fetchHealthWellbeing(
										context);
								task1.execute();

							}
						});

						// Only Yes and No are offered in this branch.
						btn_ok.setVisibility(View.GONE);

						dialoglayout.show();

					} else if (Variables.flag_for_hra == 0) {

						final Dialog dialoglayout = new Dialog(mContext);
						dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialoglayout.setContentView(R.layout.activity_firstscreenpopu);
						dialoglayout.setCancelable(true);
						dialoglayout.setCanceledOnTouchOutside(true);
						// Unlike the yes/no dialog, this one can be cancelled and fills the
						// window.
						dialoglayout.getWindow().setLayout(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
						dialoglayout.getWindow()
								.setBackgroundDrawable(
										new ColorDrawable(0));

						Button btn_yes = (Button) dialoglayout
								.findViewById(R.id.btn_yes);
						Button btn_no = (Button) dialoglayout
								.findViewById(R.id.btn_no);
						Button btn_ok = (Button) dialoglayout
								.findViewById(R.id.btn_ok);
						TextView txt_msg = (TextView) dialoglayout
								.findViewById(R.id.txt_msg);

						txt_msg.setText(Variables.STR_DISP_USERNAME.replace(",",
								"").trim()
								+ ", " + STR_HRA_MSG.replace("\\n", "\n\r"));

						// Only OK is shown. It loads the answers for the server's id and then
						// dismisses the dialog.
						btn_yes.setVisibility(View.GONE);
						btn_no.setVisibility(View.GONE);

						btn_ok.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								fetchHealthWellbeing task1 = new fetchHealthWellbeing(
										context);
								task1.execute();

								dialoglayout.dismiss();

							}
						});

						dialoglayout.show();

					} else {

						final Dialog dialoglayout = new Dialog(mContext);
						dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialoglayout.setContentView(R.layout.activity_firstscreenpopu);
						// Same OK-only dialog as the flag_for_hra 0 branch, used for every other
						// flag value.
						dialoglayout.setCancelable(true);
						dialoglayout.setCanceledOnTouchOutside(true);
						dialoglayout.getWindow().setLayout(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
						dialoglayout.getWindow()
								.setBackgroundDrawable(
										new ColorDrawable(0));

						Button btn_yes = (Button) dialoglayout
								.findViewById(R.id.btn_yes);
						Button btn_no = (Button) dialoglayout
								.findViewById(R.id.btn_no);
						Button btn_ok = (Button) dialoglayout
								.findViewById(R.id.btn_ok);
						TextView txt_msg = (TextView) dialoglayout
								.findViewById(R.id.txt_msg);

						txt_msg.setText(Variables.STR_DISP_USERNAME.replace(",",
								"").trim()
								+ ", " + STR_HRA_MSG.replace("\\n", "\n\r"));

						btn_yes.setVisibility(View.GONE);
						btn_no.setVisibility(View.GONE);

						btn_ok.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								fetchHealthWellbeing task1 = new fetchHealthWellbeing(
										context);
								task1.execute();

								dialoglayout.dismiss();

							}
						});
						dialoglayout.show();
					}

					Log.d("TEST", "size of array is" + items.size());

				}
				// Dismissed only after every record has been handled.
				progressBar.dismiss();
			} else {
				progressBar.dismiss();
				Utils.showAlert(mContext, R.drawable.close,
						"" + mContext.getResources().getString(R.string.str_ok),
						"", "Error while fetching data");
			}

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// A non-cancelable spinner keeps the user from editing the form while the request
			// runs.
			progressBar = new ProgressDialog(mContext);
			progressBar.setCancelable(false);
			progressBar.setMessage("Please Wait...");
			progressBar.show();

		}

	}

	/*********************** User Defined Asynch Task ***************************/
	public class fetchHealthWellbeing extends AsyncTask<String, Void, Void> {

		/**
		 * Same progress, reply and parser fields as fetchHraMessage, with the same thread handoff.
		 */
		ProgressDialog progressBar;
		String response;
		XMLParser xmlparser;
		List<NameValuePair> nameValuePairList;
		private Context mContext;

		public fetchHealthWellbeing(Context context) {
			mContext = context;

		}

		@Override
		protected Void doInBackground(String... params) {

			xmlparser = new XMLParser();

			// Sends the user id and STR_HRA_ID as read when the background step runs. The dialog
			// buttons set STR_HRA_ID before starting this task.
			BasicNameValuePair userId = new BasicNameValuePair("UserId",
					Variables.STR_USREID);
			BasicNameValuePair HRA = new BasicNameValuePair("HRAId", STR_HRA_ID);

			nameValuePairList = new ArrayList<NameValuePair>();

			nameValuePairList.add(userId);
			nameValuePairList.add(HRA);

			response = xmlparser
					.getXmlFromUrl(
							"https://health-service.example/WebService/BusinessLogic.asmx/GetEmpWellBeingDetail",
							nameValuePairList);

			Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			ArrayList<model_dieses> items = new ArrayList<model_dieses>();
			super.onPostExecute(result);
			if (response.length() > 0) {
				Element e;
				NodeList nl;
				Document doc = xmlparser.getDomElement(response);
				// Every GetEmpWellBeingDetail element is written into the form, so the last one's
				// values remain if there are several.
				nl = doc.getElementsByTagName("GetEmpWellBeingDetail");

				Log.d("TEST", "SIZE IS : " + nl.getLength());

				for (int i = 0; i < nl.getLength(); i++) {
					e = (Element) nl.item(i);

					String strGenHealth = xmlparser
							.getValue(e, "GeneralHealth");

					// GeneralHealth must parse as an int. Values 1 to 6 check the matching choice
					// and uncheck the rest; for example "3" checks r3. Other values still set str1
					// but leave the buttons as they are.
					int generalHealth = Integer.parseInt(strGenHealth);
					str1 = String.valueOf(generalHealth);

					if (generalHealth == 1) {
						r1.setChecked(true);
						r2.setChecked(false);
						r3.setChecked(false);
						r4.setChecked(false);
						r5.setChecked(false);
						r6.setChecked(false);

					} else if (generalHealth == 2) {
						r2.setChecked(true);
						r1.setChecked(false);
						r3.setChecked(false);
						r4.setChecked(false);
						r5.setChecked(false);
						r6.setChecked(false);

					} else if (generalHealth == 3) {
						r3.setChecked(true);
						r2.setChecked(false);
						r1.setChecked(false);
						r4.setChecked(false);
						r5.setChecked(false);
						r6.setChecked(false);
					}

					else if (generalHealth == 4) {
						r4.setChecked(true);
						r2.setChecked(false);
						r3.setChecked(false);
						r1.setChecked(false);
						r5.setChecked(false);
						r6.setChecked(false);

					} else if (generalHealth == 5) {
						r5.setChecked(true);
						r2.setChecked(false);
						r3.setChecked(false);
						r4.setChecked(false);
						r1.setChecked(false);
						r6.setChecked(false);
					} else if (generalHealth == 6) {
						r6.setChecked(true);
						r2.setChecked(false);
						r3.setChecked(false);
						r4.setChecked(false);
						r5.setChecked(false);
						r1.setChecked(false);
					}

					String strEmerVist = xmlparser
							.getValue(e, "EmergencyRoomVisits");

					// A count of "0" is shown as an empty box. Next turns an empty box back into
					// "0", so the value round-trips.
					if (strEmerVist.equals("0")) {
						et_ans_1.setText("");
					} else {
						et_ans_1.setText(strEmerVist);
					}

					String strOverNight = xmlparser.getValue(e,
							"HospitalOvernightStay");

					if (strOverNight.equals("0")) {
						et_ans_3.setText("");
					} else {
						et_ans_3.setText(strOverNight);
					}

					String strFloss = xmlparser.getValue(e, "FlossEveryDay");

					// Boolean.valueOf gives true only for "true" in any letter case; any other
					// text, including empty, unchecks the box.
					cb7.setChecked(Boolean.valueOf(strFloss));

					String strStressed = xmlparser.getValue(e,
							"FeelStressedSadAngry");

					// The stressed value sets both cb11 and the rb_true2/rb_false2 pair.
					cb11.setChecked(Boolean.valueOf(strStressed));
					if (Boolean.valueOf(strStressed)) {
						rb_true2.setChecked(true);
					} else {
						rb_false2.setChecked(true);
					}

					String strMotivation = xmlparser.getValue(e,
							"LessMotivation");

					// The motivation value sets cb12 and the rb_true3/rb_false3 pair in the same
					// way.
					cb12.setChecked(Boolean.valueOf(strMotivation));
					if (Boolean.valueOf(strMotivation)) {
						rb_true3.setChecked(true);
					} else {
						rb_false3.setChecked(true);
					}

					String strLastPhylex = xmlparser.getValue(e,
							"LastPhysicalExam");

					cb13.setChecked(Boolean.valueOf(strLastPhylex));

					String strSleepWell = xmlparser.getValue(e,
							"DontSleepWell");

					// The sleep value sets cb14 and the rb_true1/rb_false1 pair.
					cb14.setChecked(Boolean.valueOf(strSleepWell));

					if (Boolean.valueOf(strSleepWell)) {
						rb_true1.setChecked(true);
					} else {
						rb_false1.setChecked(true);
					}

					String strHrSleep = xmlparser.getValue(e, "HoursOfSleep");

					// Setting these boxes runs the TextWatchers set in onCreateView. For example,
					// a loaded HoursOfSleep of 30 is cleared and triggers the 24-hour alert.
					if (strHrSleep.equals("0")) {
						et_ans_15.setText("");
					} else {
						et_ans_15.setText(strHrSleep);
					}

					String strEyeExam = xmlparser.getValue(e, "LastEyeExam");

					// LastEyeExam is loaded even when the eye exam row was hidden in onCreateView.
					cb16.setChecked(Boolean.valueOf(strEyeExam));

					String strMissHealth = xmlparser.getValue(e,
							"MissedDaysDueToHealthReason");

					if (strMissHealth.equals("0")) {
						et_ans_17.setText("");
					} else {
						et_ans_17.setText(strMissHealth);
					}

					String strMissStress = xmlparser.getValue(e,
							"MissedDaysDueToStress");

					// As with the other counts, a loaded "0" leaves the missed-days box empty.
					if (strMissStress.equals("0")) {
						et_ans_18.setText("");

					} else {
						et_ans_18.setText(strMissStress);
					}
				}
				progressBar.dismiss();
			} else {
				progressBar.dismiss();
				// An empty reply shows the same fetch error as fetchHraMessage and leaves the form
				// unchanged.
				Utils.showAlert(mContext, R.drawable.close,
						"" + mContext.getResources().getString(R.string.str_ok),
						"", "Error while fetching data");
			}

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// The progress dialog is created before the request, so it exists when either path of
			// onPostExecute dismisses it.
			progressBar = new ProgressDialog(mContext);
			progressBar.setCancelable(false);
			progressBar.setMessage("Please Wait...");
			progressBar.show();

		}

	}
}
