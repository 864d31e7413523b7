/*
 * Builds and runs the sign-up form. It applies the language chosen in Constant.LANG_FLAG, fills
 * the month and year spinners, starts a country-list fetch and GCM registration, and wires the
 * listeners. On Register, registerUser first checks the birth month and year, then each required
 * field in a fixed order, shows one alert for the first failure, and passes the collected values
 * to registerationTask. Leaving the first-name field may start generateUsernameTask, depending on
 * flag_for_fetch_username, which the username field's focus listener sets. The country dialog
 * reports clicks through onItemClick, which sets the static selected_country that registerUser and
 * checkForNull_EMAIL both read.
 */
package com.dalderix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.dalderix.Adapter.CustomAlertAdapter;
import com.dalderix.AsyncTask.fetchCountryListTask;
import com.dalderix.AsyncTask.generateUsernameTask;
import com.dalderix.AsyncTask.registerationTask;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class registerNewUserActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * onCreateDialog builds a DatePickerDialog only for this id and returns null for any other.
	 */
	static final int DATE_PICKER_ID = 1111;
	Button btn_register, btn_clear, btn_sel_bdate, btn_sel_country;
	/**
	 * arr_title holds every country entry as "key-value". array_sort holds the entries currently
	 * shown, is rebuilt on each filter keystroke, and is what onItemClick indexes into.
	 */
	private ArrayList<String> arr_title, array_sort;
	EditText et_latsname, et_firstname, et_middlename, et_suffix, et_conf_pass, et_password, et_add1, et_add2, et_zip,
			et_city, et_state, et_phone, et_email, et_skype, et_home_phone;
	String str_latsname, str_firstname, str_middlename, str_suffix, str_conf_pass, str_password, str_add1, str_add2,
			str_zip, str_city, str_state, str_phone, str_home_phone, str_email, str_skype;
	/* date */
	String current_date;
	/**
	 * Static, so the static checkForNull_EMAIL can read it, and its value outlives any one
	 * instance of the activity. -1 means no country has been chosen; any other value is the number
	 * parsed from the front of the chosen entry.
	 */
	public static int selected_country = -1;
	/**
	 * year, month and day start as today and are overwritten when a date is picked. year1 keeps
	 * the current year for the age check in registerUser.
	 */
	private int year, year1;
	private int month;
	private int day;
	private AlertDialog myalertDialog = null;
	public static String str_new_username, str_old_username;
	/**
	 * 0 lets a username fetch start when the first-name field loses focus; 1 blocks it.
	 */
	int flag_for_fetch_username = 0;
	Locale myLocale;
	private PowerManager.WakeLock wakeLock;
	static Context context;
	RadioGroup rg_gender;
	/**
	 * Public and static, so it can be reached without an instance of this activity.
	 */
	public static EditText et_username;
	int textlength = 0;
	/**
	 * Holds "M", "F" or "" for none. Both the radio group and the gender spinner write it and the
	 * last change wins; registerUser requires it to be non-empty.
	 */
	String str_radio = "";
	String selected_date_disp;
	Spinner sp_gender, sp_month, sp_year;
	/**
	 * Holds the birth date as month-day-year with a trailing space, or "" when none has been set;
	 * registerUser rejects it while it is empty.
	 */
	String selected_date = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The locale is set before setContentView so the inflated layout uses that language's
		// strings. Value 1 gives English, 2 Hindi and 3 Gujarati; any other value keeps the device
		// locale.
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
		}
		else if (Constant.LANG_FLAG == 2) {
			myLocale = new Locale("hi");
			Resources res = getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);
		}
		setContentView(R.layout.activity_register);
		// context is static and holds this activity. The listeners, tasks and helper methods
		// all use it.
		context = registerNewUserActivity.this;
		
		this.setTitle(Variables.app_title);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_clear = (Button) findViewById(R.id.btn_clear);
		btn_sel_bdate = (Button) findViewById(R.id.btn_dob);
		btn_sel_country = (Button) findViewById(R.id.btn_country);

		sp_gender = (Spinner) findViewById(R.id.sp_gender);
		sp_month = (Spinner) findViewById(R.id.spinner_month);
		sp_year = (Spinner) findViewById(R.id.spinner_year);

		

		Utils.buttonEffect(btn_register);
		Utils.buttonEffect(btn_clear);
		Utils.buttonEffect(btn_sel_bdate);
		Utils.buttonEffect(btn_sel_country);

		/* getting input fields */
		et_latsname = (EditText) findViewById(R.id.et_lastname);
		et_firstname = (EditText) findViewById(R.id.et_firstname);
		et_middlename = (EditText) findViewById(R.id.et_middlename);
		et_suffix = (EditText) findViewById(R.id.et_suffix);
		et_username = (EditText) findViewById(R.id.et_userid);
		et_password = (EditText) findViewById(R.id.et_password);
		et_conf_pass = (EditText) findViewById(R.id.et_repassword);
		et_add1 = (EditText) findViewById(R.id.et_add1);
		et_add2 = (EditText) findViewById(R.id.et_add2);
		et_zip = (EditText) findViewById(R.id.et_zip);
		et_city = (EditText) findViewById(R.id.et_city);
		et_state = (EditText) findViewById(R.id.et_state);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_home_phone = (EditText) findViewById(R.id.et_homephone);
		et_email = (EditText) findViewById(R.id.et_email);
		et_skype = (EditText) findViewById(R.id.et_skypeid);
		rg_gender = (RadioGroup) findViewById(R.id.radioGroup1);
		if (Constant.LANG_FLAG == 3) {
			Typeface.createFromAsset(getAssets(), "SHRUTI.TTF");
		} else if (Constant.LANG_FLAG == 2) {
			Typeface.createFromAsset(getAssets(), "APARAJ.TTF");
		
		}

		// current_date is today as day-month-year with a one-based month and a trailing space; for
		// example, day 5 of month index 2 gives "5-3-" followed by the year.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		year1 = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		current_date = ("" + day + "-" + (month + 1) + "-" + year + " ");

		/* month adapter */
		
		String[] p_values = new String[13];
		// Index 0 is the "Month" label and indexes 1 to 12 hold the month numbers, so a spinner
		// position equals its month number.
		p_values[0] = getResources().getString(R.string.str_month);
		p_values[1] = "1";
		p_values[2] = "2";
		p_values[3] = "3";
		p_values[4] = "4";
		p_values[5] = "5";
		p_values[6] = "6";
		p_values[7] = "7";
		p_values[8] = "8";
		p_values[9] = "9";
		p_values[10] = "10";
		p_values[11] = "11";
		p_values[12] = "12";
		ArrayAdapter<String> adpter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line,
				p_values);
		sp_month.setAdapter(adpter);

		/* year adapter */
		ArrayList<String> arr_year = new ArrayList<String>();
		arr_year.add(getResources().getString(R.string.str_year));
		// After the "Year" label come 84 years, from 17 years ago back to 100 years ago, newest
		// first.
		for (int i = year - 17; i >= (year - 100); i--) {
			arr_year.add(String.valueOf(i));
		}
		ArrayAdapter<String> adpter_year = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line,
				arr_year);
		sp_year.setAdapter(adpter_year);

		// The country list is fetched only when a connection exists; otherwise the dialog shows
		// whatever Variables.arr_countrylist already holds.
		if (Utils.isConnectingToInternet(context)) {
			fetchCountryListTask fetchCountry = new fetchCountryListTask(context);
			fetchCountry.execute();
		}
		
		// GCM Registration
		try {
			// checkDevice and checkManifest throw when GCM cannot be used. Any exception in this
			// block jumps to the catch, which skips both the receiver registration and the id
			// request.
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			// The receiver reacts only to the "com.dalderix.DISPLAY_MESSAGE" action and reads
			// the "message" extra.
			registerReceiver(mHandleMessageReceiver,
					new IntentFilter(Config.DISPLAY_MESSAGE_ACTION));
			Variables.regId = GCMRegistrar.getRegistrationId(this);
			// An empty id starts GCM registration. Any other stored id is kept.
			if (Variables.regId.equals("")) {
				GCMRegistrar.register(this, Config.GOOGLE_SENDER_ID);
			}
		}catch (Exception e) {
			Variables.regId="excecption";
		}
		

		btn_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation and the registration request run only when the device reports a
				// connection.
				if (Utils.isConnectingToInternet(context)) {
					registerUser(et_latsname, et_firstname, et_middlename, et_suffix, et_username, et_password,
							et_conf_pass, et_add1, et_add2, et_zip, et_city, et_state, et_phone, et_email, et_skype,
							rg_gender);
				} else {
					Utils.showAlert(context, R.drawable.close, "" + getResources().getString(R.string.str_ok),
							"INTERNET PROBLEM",
							"It seems device is having an issue connecting with our server, please try later.");
				}

			}
		});

		btn_clear.setOnClickListener(new View.OnClickListener() {
          
			@Override
			public void onClick(View v) {
				// This button does not empty the form; it opens MainActivity and closes this
				// screen.
				Intent i = new Intent(context, MainActivity.class);
				startActivity(i);
				finish();

			}
		});

		btn_sel_bdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		btn_sel_country.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCountry();
			}
		});
		
	
		et_firstname.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
				} else {

					// When the field loses focus, a new username is requested only while flag 0
					// shows that the username field has not been edited.
					Log.d("TEST", "HERE FLAG IS : " + flag_for_fetch_username);
					checkForUserDialogVisisble();
					if (flag_for_fetch_username == 0) {
						getUserName(et_firstname, et_latsname);
					}

				}
			}

		});

		et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {

				} else {

					// str_old_username is null until a fetch sets it, and no field text equals
					// null. Flag 0 means the field still holds that stored value, so
					// leaving the first-name field may fetch a new name. Flag 1, set once the user
					// has edited the field, stops that.
					if (et_username.getText().toString().equals(str_old_username)) {
						flag_for_fetch_username = 0;
					} else {
						flag_for_fetch_username = 1;
					}

				}
			}
		});

		rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The male and female radio ids map to "M" and "F"; any other id leaves str_radio
				// as it is.
				switch (checkedId) {
				case R.id.radio_male:
					str_radio = "M";
					break;
				case R.id.radio_female:
					str_radio = "F";
				default:
					break;
				}
			}
		});

		sp_gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Spinner position 0 clears the gender, position 1 gives "M" and position 2 gives
				// "F".
				if (sp_gender.getSelectedItemPosition() == 0) {
					str_radio = "";
				}
				else if (sp_gender.getSelectedItemPosition() == 1) {
					str_radio = "M";

				}
				if (sp_gender.getSelectedItemPosition() == 2) {
					str_radio = "F";
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		
	}

	@Override
	protected void onDestroy() {
		try {
			// The catch covers the case where the GCM block failed before registerReceiver ran,
			// which leaves nothing to unregister.
			unregisterReceiver(mHandleMessageReceiver);
		} catch (IllegalArgumentException e) {
			// receiver was not registered
		}
		super.onDestroy();
	}

	private void checkForUserDialogVisisble() {
		
	}

	private void registerUser(EditText et_latsname, EditText et_firstname, EditText et_middlename, EditText et_suffix,
			EditText et_username, EditText et_password, EditText et_conf_pass, EditText et_add1, EditText et_add2,
			EditText et_zip, EditText et_city, EditText et_state, EditText et_phone, EditText et_email,
			EditText et_skype, RadioGroup rg_gender) {
		
		// Both values are read as display text, so an unselected spinner yields its label rather
		// than a number.
		String str_year = sp_year.getSelectedItem().toString();
		String str_month = sp_month.getSelectedItem().toString();
		
		// position 0 is the "Year" label, which is not a number
		if(sp_year.getSelectedItemPosition() > 0 && Integer.parseInt(str_year) < year1-18 && !str_year.contains("Year") && !str_month.contains("Month"))
		{
			 // The year must come before year1 minus 18. If the current year is Y, the entry Y-19
			 // passes, while Y-17 and Y-18 fail and fall through to the age alert. The day is
			 // always fixed at 1, so month 7 with year Y-30 gives "7-1-" followed by that year and
			 // a space. This replaces any date set by the picker.
			 selected_date = "" + str_month + "-" + "1" + "-" + str_year
						+ " ";
		// Checks run in order: last name, first name, password, confirmation, password match,
		// username, phone, birth date, gender, country, then email. Only the first failure shows
		// an alert; each else branch matches its check from the innermost check outward.
		if (Utils.checkForNull(et_latsname)) {
			if (Utils.checkForNull(et_firstname)) {

				if (Utils.checkForNull(et_password)) {
					if (Utils.checkForNull(et_conf_pass)) {
						if (Utils.checkForMatchPass(et_password, et_conf_pass)) {
							if (Utils.checkForNull(et_username)) {
								if (Utils.checkForNull(et_phone)) {
									if (selected_date.length() > 0) {
										if (str_radio.length() > 0) {
											if (selected_country != -1) {
												if (checkForNull_EMAIL(et_email)) {

													/* getting MAC ID */
													WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
													WifiInfo wInfo = wifiManager.getConnectionInfo();
													// The MAC address is read from the current Wi-Fi
													// connection info and sent as the first task
													// argument.
													String macAddress = wInfo.getMacAddress();

													String str_username = et_username.getText().toString();
													str_password = et_password.getText().toString();
													str_firstname = et_firstname.getText().toString();
													str_middlename = et_middlename.getText().toString();
													str_latsname = et_latsname.getText().toString();
													str_suffix = et_suffix.getText().toString();
													String str_dob = selected_date;
													str_add1 = et_add1.getText().toString();
													str_add2 = et_add2.getText().toString();
													str_city = et_city.getText().toString();
													str_state = et_state.getText().toString();
													str_zip = et_zip.getText().toString();
													str_email = et_email.getText().toString();
													String str_country = String.valueOf(selected_country);
													str_phone = et_phone.getText().toString();
													str_home_phone = et_home_phone.getText().toString();
													str_skype = et_skype.getText().toString();

													Variables.str_for_register = 1;
													// the log in that follows registration uses these
													Variables.STR_USERNAME = str_username;
													Variables.STR_PASSWORD = str_password;
													registerationTask registration = new registerationTask(context);
													// The task receives its arguments by position, so
													// this order must match what registerationTask
													// reads. Note that city sits between the two address
													// lines.
													registration.execute(macAddress, str_username, str_password,
															str_firstname, str_middlename, str_latsname, str_suffix,
															str_dob, str_radio, str_add1, str_city, str_add2,
															str_state, str_zip, str_email, str_country, str_phone,
															str_home_phone, str_skype);

												} else {
													// Reached only when the email is empty and the
													// country is not 102; checkForNull_EMAIL passes in
													// every other case.
													Utils.showAlert(context, R.id.home, ""
															+ getResources().getString(R.string.str_ok),
															getResources().getString(R.string.str_MsgConfirmTitle),
															getResources().getString(R.string.str_MsgEmail));
												}
											} else {
												Utils.showAlert(context, R.id.home, ""
														+ getResources().getString(R.string.str_ok),
														getResources().getString(R.string.str_MsgConfirmTitle),
														"Choose your Country");
											}
										} else {
											Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok),
													getResources().getString(R.string.str_MsgConfirmTitle),
													"Select Your Gender");
										}
									} else {
										 Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok),
										 getResources().getString(R.string.str_MsgConfirmTitle),
										 "Select Your Birthdate");
									}
								}
								 else {
									 Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok),
									 getResources().getString(R.string.str_MsgConfirmTitle),
									 getResources().getString(R.string.str_MsgForgotPass));
								 }

							} else {
								Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok),
										getResources().getString(R.string.str_MsgConfirmTitle),
										getResources().getString(R.string.str_Msgusername));
							}
						} else {
							Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok),
									getResources().getString(R.string.str_MsgConfirmTitle),
									getResources().getString(R.string.str_MsgConfirmPass));
						}

					} else {
						Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok),
								getResources().getString(R.string.str_MsgConfirmPass),
								getResources().getString(R.string.str_MsgConfirmPass));
					}
				} else {
					Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok),
							getResources().getString(R.string.str_MsgConfirmTitle),
							getResources().getString(R.string.str_MsgConfirm) + "  -"
									+ getResources().getString(R.string.str_password));
				}
			} else {
				Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok),
						getResources().getString(R.string.str_MsgConfirmTitle),
						getResources().getString(R.string.str_MsgConfirm) + "  -"
								+ getResources().getString(R.string.str_FirstName));
			}
		} else {
			Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok),
					getResources().getString(R.string.str_MsgConfirmTitle),
					getResources().getString(R.string.str_MsgConfirm) + "  -"
							+ getResources().getString(R.string.str_LastName));
		}
		}
		else{
			// Shown when the year is still the label, is too recent, or the month is still the
			// label.
			Utils.showAlert(context, R.drawable.close, getResources().getString(R.string.str_ok), "", getResources().getString(R.string.str_Msgagevalidation));
		}
	}

	/**
	 * Empties the listed text inputs. Gender, birth date, country and spinner choices are held
	 * elsewhere and are not reset here.
	 */
	private void clearAllFields() {
		et_latsname.setText("");
		et_firstname.setText("");
		et_middlename.setText("");
		et_suffix.setText("");
		et_username.setText("");
		et_password.setText("");
		et_conf_pass.setText("");
		et_add1.setText("");
		et_add2.setText("");
		et_zip.setText("");
		et_city.setText("");
		et_phone.setText("");
		et_email.setText("");
		et_skype.setText("");
	}

	private void getUserName(EditText et_fname, EditText et_lastname) {

		// Needs a non-empty first name, then a non-empty last name, then a connection; the first
		// missing one shows its own alert. The task gets first name, last name and an empty third
		// argument.
		if (Utils.checkForNull(et_fname)) {
			if (Utils.checkForNull(et_lastname)) {
				if (Utils.isConnectingToInternet(context)) {
					generateUsernameTask fetchuser = new generateUsernameTask(context);
					fetchuser.execute(et_fname.getText().toString(), et_lastname.getText().toString(), "");
				} else {
					Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok), "",
							"Internet connection required");
				}
			} else {
				Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok),
						"All Fields Required", "Enter lastname");
			}
		} else {
			Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok), "All Fields Required",
					"Enter firstname");
		}
	}

	public void compareDatesByCompareTo(DateFormat df, Date oldDate, Date newDate) {

		// The button gets the picked date, as day-month-year, only when oldDate is after newDate.
		// Equal or earlier dates produce a toast and leave the button text as it was.
		if (oldDate.compareTo(newDate) == 0) {
			Utils.toast(context, "you can't select future date as your birthdate");

		}
		if (oldDate.compareTo(newDate) < 0) {
			Utils.toast(context, "you can't select current date as your birthdate");

		}

		if (oldDate.compareTo(newDate) > 0) {
			btn_sel_bdate.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year)
					.append(" "));

		}
	}

	private void selectCountry() {

		AlertDialog.Builder myDialog = new AlertDialog.Builder(context);
		final EditText editText = new EditText(context);
		final ListView listview = new ListView(context);

		array_sort = new ArrayList<String>();
		arr_title = new ArrayList<String>();
		// Each map entry becomes "key-value". The part before the first hyphen must parse as an
		// integer, because onItemClick turns it into selected_country.
		for (HashMap<String, String> map : Variables.arr_countrylist) {

			for (Map.Entry<String, String> mapEntry : map.entrySet()) {
				String key = mapEntry.getKey();
				String value = mapEntry.getValue();

				array_sort.add(key + "-" + value);
				arr_title.add(key + "-" + value);
			}
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(editText);
		layout.addView(listview);
		myDialog.setView(layout);

		CustomAlertAdapter arrayAdapter = new CustomAlertAdapter(registerNewUserActivity.this, array_sort);
		listview.setAdapter(arrayAdapter);
		listview.setOnItemClickListener(registerNewUserActivity.this);

		editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				// On each change, array_sort is rebuilt from arr_title, keeping entries at least
				// as long as the query whose lowercase text contains the trimmed, lowercased
				// query. For example, "ab" keeps "12-Abc", while an empty query keeps every entry.
				// A new adapter is then set so positions match the filtered list.
				textlength = editText.getText().length();
				array_sort.clear();
				for (int i = 0; i < arr_title.size(); i++) {
					if (textlength <= arr_title.get(i).length()) {
						if (arr_title.get(i).toLowerCase().contains(editText.getText().toString().toLowerCase().trim())) {
							array_sort.add(arr_title.get(i));
						}
					}
				}
				listview.setAdapter(new CustomAlertAdapter(registerNewUserActivity.this, array_sort));
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		myDialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		// The shown dialog is kept so onItemClick can dismiss it.
		myalertDialog = myDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		myalertDialog.dismiss();
		// The entry is split on "-": the first part becomes the numeric country id and the second
		// part the button text. An entry like "7-North-East" shows "North" and sets the id to 7,
		// and a key that is not numeric throws NumberFormatException.
		String[] separated = array_sort.get(position).split("-");
		String str1 = separated[0];
		String str2 = separated[1];
		btn_sel_country.setText(str2);
		selected_country = Integer.parseInt(str1);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// The picker opens preset to the year, month and day fields, which are today until a date
		// is picked.
		switch (id) {
		case DATE_PICKER_ID:

			dialog = new DatePickerDialog(this,
					pickerListener,
					year,
					month,
					day);

            break;
		default:
			break;
           
		}
		return dialog;
	}

	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		// called when a date is set in the dialog
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// selected_date is stored as month-day-year and selected_date_disp as day-month-year,
			// both with the one-based month. Parse errors are caught and ignored, so the button
			// text stays as it was.
			selected_date = "" + (month + 1) + "-" + day + "-" + year + " ";
			selected_date_disp = "" + day + "-" + (month + 1) + "-" + year + " ";
			try {
				DateFormat df = new SimpleDateFormat("dd-MM-yyyy");

				compareDatesByCompareTo(df, df.parse(current_date), df.parse(selected_date));

			} catch (Exception e) {
			}
		}
	};

	public static final boolean checkForNull_EMAIL(EditText et_name) {
		boolean flag;
		// True when the email text is non-empty or the country id is 102, so email is optional
		// only for that country.
		if ((et_name.getText().toString() != null && et_name.getText().toString().length() > 0) || selected_country == 102) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the Config.EXTRA_MESSAGE extra from the broadcast, then holds a wake lock only
			// while the toast is posted.
			String newMessage = intent.getExtras().getString(Config.EXTRA_MESSAGE);
			// Waking up mobile if it is sleeping
			acquireWakeLock(getApplicationContext());

			// Display message on the screen
			Toast.makeText(getApplicationContext(), "Got Message: " + newMessage, Toast.LENGTH_LONG).show();

			releaseWakeLock();
		}
	};

	/**
	 * Acquiring wakelock if device is sleeping
	 */
	public void acquireWakeLock(Context context) {
		// Any lock already held is released first, so this activity holds at most one. The flags
		// turn the screen on bright, and ON_AFTER_RELEASE keeps it lit briefly after release.
		if (wakeLock != null)
			wakeLock.release();

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "WakeLock");

		wakeLock.acquire();
	}

	/**
	 * Release the wakelock after utilizing it
	 */
	public void releaseWakeLock() {
		if (wakeLock != null)
			wakeLock.release();
		// Clearing the field stops a later acquire or release from releasing the same lock again.
		wakeLock = null;
	}

}
