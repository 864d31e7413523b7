/*
 * Runs the login screen and the entry points into registration. onCreate binds the views, shows
 * the saved language choice and registers the device with GCM. It also registers a broadcast
 * receiver that shows incoming push messages as a toast. Login validates both fields and passes
 * them to loginTask. Registration opens a full-screen dialog that collects name, mobile number,
 * gender, language and birth month and year, then starts generateUsernameTask. Results are handed
 * on through static fields on this class, Variables, Constant and welcomeScreenActivity. The
 * language index used in the dialogs maps to Constant.LANG_FLAG as 0→1, 1→2 and 2→3.
 */
package com.dalderix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.dalderix.AsyncTask.generateUsernameTask;
import com.dalderix.AsyncTask.loginTask;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MainActivity extends Activity {
	Button btn_login, btn_clear;
	EditText et_userid, et_password, et_sel_lan;
	Typeface font;
	TextView txt_lan, txt_new_user, txt_new_reg, txt_forgot_password,
			txt_userid, txt_password;
	XMLParser xmlparser;
	TableRow tbl_reg;
	Context context;
	/**
	 * Static fields are shared by every instance and survive recreation of this activity, so a
	 * gender chosen in one registration dialog is still set the next time the dialog opens.
	 */
	public static String MACID;
	public static String str_radio = "";
	/**
	 * Held only while a push message is being shown; acquireWakeLock and releaseWakeLock manage
	 * it.
	 */
	private PowerManager.WakeLock wakeLock;
	Locale myLocale;
	Button btn_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			setContentView(R.layout.activity_login);
			context = this;
			setTitle(Variables.app_title);
			// Reset on every creation, which includes the restart that setLocale triggers.
			Variables.flag_check_login_denied = 0;
			Constant.URL_PLAYSTORE = "http://play.google.com/store/apps/details?id="
					+ getApplicationContext().getPackageName();

			txt_lan = (TextView) findViewById(R.id.txt_lang);
			btn_login = (Button) findViewById(R.id.btn_login);
			Utils.buttonEffect(btn_login);
			btn_clear = (Button) findViewById(R.id.btn_clear);
			Utils.buttonEffect(btn_clear);
			et_userid = (EditText) findViewById(R.id.et_userid);
			et_password = (EditText) findViewById(R.id.et_password);
			et_sel_lan = (EditText) findViewById(R.id.txt_sel_lan);
			et_sel_lan.setCursorVisible(false);
			txt_new_user = (TextView) findViewById(R.id.txt_newUser);
			txt_new_reg = (TextView) findViewById(R.id.txt_new_reg);
			tbl_reg = (TableRow) findViewById(R.id.tbl_reg);
			txt_forgot_password = (TextView) findViewById(R.id.txt_forgotpass);
			txt_userid = (TextView) findViewById(R.id.txt_userid);
			txt_password = (TextView) findViewById(R.id.txt_password);

			// Maps LANG_FLAG back to the list index (flag − 1). For example, flag 2 shows
			// charSequences.get(1). Any other value leaves the field with its layout text.
			if (Constant.LANG_FLAG == 3) {
				et_sel_lan.setText(splashScreen.charSequences.get(2));
			} else if (Constant.LANG_FLAG == 2) {
				et_sel_lan.setText(splashScreen.charSequences.get(1));
			} else if (Constant.LANG_FLAG == 1) {
				et_sel_lan.setText(splashScreen.charSequences.get(0));
			}
			et_sel_lan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					// Item 0 selects "en" with flag 1, item 1 selects "hi" with flag 2, and item 2
					// selects "gu" with flag 3. The flag is set before setLocale relaunches the
					// screen, so the new instance shows the matching label.
					builder.setItems(splashScreen.charSequenceArray,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int item) {

									if (item == 0) {
										Constant.LANG_FLAG = 1;
										setLocale("en");

									}
									if (item == 1) {
										Constant.LANG_FLAG = 2;
										setLocale("hi");

									}
									if (item == 2) {
										Constant.LANG_FLAG = 3;
										setLocale("gu");

									}
								}
							});
					AlertDialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(true);
					dialog.setCancelable(true);
					dialog.setTitle("Language :");
					WindowManager.LayoutParams wmlp = dialog.getWindow()
							.getAttributes();
					wmlp.gravity = Gravity.CENTER;
					dialog.show();
				}
			});

			// checkDevice and checkManifest throw when the device or manifest does not support
			// GCM. Catching the exception lets the login screen work without push messages.
			try {
				// Check if device has the right manifest configuration
				GCMRegistrar.checkDevice(this);
				GCMRegistrar.checkManifest(this);
				// The receiver is registered before the registration id is read, so messages
				// broadcast during registration are still shown.
				registerReceiver(mHandleMessageReceiver, new IntentFilter(
						Config.DISPLAY_MESSAGE_ACTION));
				Variables.regId = GCMRegistrar.getRegistrationId(this);
				// Check if regid already presents
				if (Variables.regId.equals("")) {
					GCMRegistrar.register(this, Config.GOOGLE_SENDER_ID);
				}

			} catch (Exception e) {

			}

			btn_login.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (Utils.isConnectingToInternet(context)) {
						Variables.FLAG = 0;
						loginUser(et_userid, et_password);
					} else {
						Utils.showAlert(context, R.drawable.close, ""
								+ getResources().getString(R.string.str_ok),
								"INTERNET PROBLEM",
								"It seems device is having an issue connecting with our server, please try later.");
					}
				}
			});
			txt_forgot_password.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					forgotPassword();

				}
			});
			tbl_reg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					registerNOW();
				}
			});
			txt_new_user.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					newUserRegister();
				}
			});
			btn_clear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clearAllFields();
				}
			});

		} catch (Exception ex) {
			// Any failure while setting up the screen is shown as an alert containing the
			// exception message, and no crash occurs.
			Utils.showAlert(context, R.id.home, ""
					+ getResources().getString(R.string.str_ok), "Error",
					ex.getMessage());
		}

	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver was never
			// registered. That happens when the GCM check in onCreate threw before
			// registerReceiver ran.
			unregisterReceiver(mHandleMessageReceiver);
		} catch (IllegalArgumentException e) {
			// receiver was not registered
		}
		super.onDestroy();
	}

	/**
	 * The user id is checked first, so when both fields are blank only the username message
	 * appears. The task receives (userid, password) in that order.
	 */
	private void loginUser(EditText et_userid, EditText et_password) {
		if (checkForNull(et_userid)) {
			if (checkForNull(et_password)) {

				loginTask task = new loginTask(context);
				task.execute(et_userid.getText().toString(), et_password
						.getText().toString());
			} else {
				Utils.showAlert(context, R.id.home, ""
						+ getResources().getString(R.string.str_ok),
						"All Fields Required", "Password can't be blank");
			}
		} else {
			Utils.showAlert(context, R.id.home, ""
					+ getResources().getString(R.string.str_ok),
					"All Fields Required", "Username can't be blank");
		}
	}

	/**
	 * Unlike forgotPassword, this does not finish MainActivity, so Back returns to the login
	 * screen. A dismissed dialog leaves LANG_FLAG unchanged.
	 */
	private void newUserRegister() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(splashScreen.charSequenceArray,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {

						if (item == 0) {
							Constant.LANG_FLAG = 1;
							Intent i = new Intent(context,
									registerNewUserActivity.class);
							startActivity(i);

						}
						if (item == 1) {
							Constant.LANG_FLAG = 2;
							Intent i = new Intent(context,
									registerNewUserActivity.class);
							startActivity(i);

						}
						if (item == 2) {
							Constant.LANG_FLAG = 3;
							Intent i = new Intent(context,
									registerNewUserActivity.class);
							startActivity(i);
						}
					}

				});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setTitle("Language :");
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.gravity = Gravity.CENTER;
		dialog.show();
	}

	private void forgotPassword() {
		Intent i = new Intent(context, forgotPasswordActivity.class);
		startActivity(i);
		// Finishing here removes the login screen from the back stack.
		finish();
	}

	private void clearAllFields() {
		et_userid.setText("");
		et_password.setText("");
	}

	private boolean checkForNull(EditText et_name) {
		return ((et_name.getText().toString() != null)
				&& (et_name.getText().toString().length() > 0)
				&& (!et_name.getText().toString().trim().equals("")) && (!et_name
				.getText().toString().equals(" ")));
	}

	/**
	 * Handles broadcasts with Config.DISPLAY_MESSAGE_ACTION and reads the text from the
	 * Config.EXTRA_MESSAGE extra. It wakes the screen around showing the toast.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString(Config.EXTRA_MESSAGE);
			acquireWakeLock(getApplicationContext());
			Toast.makeText(getApplicationContext(), "Got Message: " + newMessage,
					Toast.LENGTH_LONG).show();
			releaseWakeLock();
		}
	};

	/**
	 * Any lock already held is released before a new one is created, so the field never refers to
	 * more than one held lock. FULL_WAKE_LOCK together with ACQUIRE_CAUSES_WAKEUP turns the screen
	 * on when the lock is taken.
	 */
	public void acquireWakeLock(Context context) {
		if (wakeLock != null)
			wakeLock.release();
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(
				PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.ON_AFTER_RELEASE, "WakeLock");
		wakeLock.acquire();
	}

	public void releaseWakeLock() {
		if (wakeLock != null)
			wakeLock.release();
		// Clearing the field makes a later releaseWakeLock or acquireWakeLock skip the release
		// step.
		wakeLock = null;
	}

	/**
	 * Updating the shared Resources configuration changes which strings later layouts load.
	 * Relaunching MainActivity with FLAG_ACTIVITY_CLEAR_TOP recreates the existing instance in the
	 * task under the default launch mode, so the screen is rebuilt in the new language.
	 */
	public void setLocale(String lang) {
		myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
		Intent mIntentRefresh = new Intent(context, MainActivity.class);
		mIntentRefresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mIntentRefresh);

	}

	public static String selected_date;

	/**
	 * Builds the registration form as a full-screen Dialog with a transparent background. It
	 * repeats the GCM registration and fills the month and year spinners before showing the form.
	 * The year bounds depend on the fields set from Calendar below, which are assigned before any
	 * click can read them.
	 */
	public void registerNOW() {
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.activity_register_new);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		dialoglayout.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		final EditText et_username = (EditText) dialoglayout
				.findViewById(R.id.et_username);
		final EditText et_mobno = (EditText) dialoglayout
				.findViewById(R.id.et_mobno);

		final Spinner sp_month = (Spinner) dialoglayout
				.findViewById(R.id.spinner_month);
		final Spinner sp_year = (Spinner) dialoglayout
				.findViewById(R.id.spinner_year);

		final TextView txt_detail = (TextView) dialoglayout
				.findViewById(R.id.txt_detail);
		final TextView txt_detailview = (TextView) dialoglayout
				.findViewById(R.id.txt_detail_view);
		txt_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txt_detailview.getVisibility() == TextView.VISIBLE) {
					txt_detailview.setVisibility(TextView.GONE);
				} else {
					txt_detailview.setVisibility(TextView.VISIBLE);
				}

			}
		});

		try {
			// Check if device has the right manifest configuration
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			registerReceiver(mHandleMessageReceiver, new IntentFilter(
					Config.DISPLAY_MESSAGE_ACTION));
			Variables.regId = GCMRegistrar.getRegistrationId(this);
			// Check if regid already presents
			if (Variables.regId.equals("")) {
				GCMRegistrar.register(this, Config.GOOGLE_SENDER_ID);
			}

		} catch (Exception e) {
			// Unlike onCreate, a GCM failure here is recorded by setting regId to the marker
			// "exception".
			Variables.regId = "exception";

		}
		final RadioGroup rg_gender = (RadioGroup) dialoglayout
				.findViewById(R.id.radioGroup1);
		final RadioGroup rg_language = (RadioGroup) dialoglayout
				.findViewById(R.id.radioGroup2);
		final Button btn_next = (Button) dialoglayout
				.findViewById(R.id.btn_register);

		final RadioButton rg_guj = (RadioButton) dialoglayout
				.findViewById(R.id.radio_guj);
		// The bundled asset font is applied only to the Gujarati radio button.
		Typeface font_guj = Typeface.createFromAsset(getAssets(), "SHRUTI.TTF");
		rg_guj.setTypeface(font_guj);

		rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Only the two gender ids change str_radio. Any other id keeps the previous value.
				switch (checkedId) {
				case R.id.radio_male:
					str_radio = "M";
					break;
				case R.id.radio_female:

					str_radio = "F";
					break;

				}
			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getSelectedItem is non-null here because both adapters always hold at least the
				// placeholder entry.
				String str_year = sp_year.getSelectedItem().toString();
				String str_month = sp_month.getSelectedItem().toString();
				String mobno = et_mobno.getText().toString();

				// A birth year and month must be chosen and the user must be at least 18
				if (!str_year.contains("Year")
						&& !str_month.contains("Month")
						&& Integer.parseInt(str_year) <= year1 - 18) {

					// Builds "month-1-year " with day fixed at 1 and a trailing space. For
					// example, month "7" and year "Y" give "7-1-Y ".
					selected_date = str_month + "-" + "1" + "-" + str_year
							+ " ";
					Variables.DATE_SEL = selected_date;
					// The gender check runs only after the date passes, so an invalid date is
					// reported first.
					if (str_radio.trim().length() <= 0) {
						Utils.showAlert(context, R.drawable.close, getResources()
								.getString(R.string.str_ok), "",
								"Please choose your gender");
					} else {
						getUserName(et_username, mobno);
					}
				} else {
					Utils.showAlert(context, R.drawable.close, getResources()
							.getString(R.string.str_ok), "",
							getResources().getString(R.string.str_Msgagevalidation));
				}
			}
		});
		rg_language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
				case R.id.radio_english:
					Constant.LANG_FLAG = 1;
					break;
				case R.id.radio_hindi:
					Constant.LANG_FLAG = 2;
					break;
				case R.id.radio_guj:
					Constant.LANG_FLAG = 3;
					break;

				}

			}
		});
		// Index 0 is the placeholder label and indexes 1 to 12 hold the month numbers as strings.
		String[] p_values = { getResources().getString(R.string.str_month), "1",
				"2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", };
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		year1 = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		ArrayAdapter<String> adpter = new ArrayAdapter<String>(context,
				android.R.layout.simple_dropdown_item_1line, p_values);
		sp_month.setAdapter(adpter);
		ArrayList<String> arr_year = new ArrayList<String>();
		arr_year.add(getResources().getString(R.string.str_year));
		// If the current year is Y, the years run from Y−18 down to Y−100. That gives 83 entries
		// after the placeholder, newest first, so every listed year passes the at-least-18 check.
		for (int i = (year - 18); i >= (year - 100); i--) {
			arr_year.add(String.valueOf(i));
		}
		ArrayAdapter<String> adpter_year = new ArrayAdapter<String>(context,
				android.R.layout.simple_dropdown_item_1line, arr_year);
		sp_year.setAdapter(adpter_year);

		dialoglayout.show();

	}

	public static String firstname;
	private int month, year1, day, year;

	/**
	 * The name is validated before the connection check. The trimmed name is stored in firstname
	 * and Variables.NAME_SEL, and the chosen gender is copied to welcomeScreenActivity. The task
	 * receives (name, "", mobile number), and the mobile number is not validated here.
	 */
	private void getUserName(EditText et_fname, String mobno) {
		if (Utils.checkForNull(et_fname)) {
			if (Utils.isConnectingToInternet(context)) {

				firstname = et_fname.getText().toString().trim();
				Variables.NAME_SEL = firstname;
				welcomeScreenActivity.str_radio = str_radio;
				generateUsernameTask fetchuser = new generateUsernameTask(
						context);
				fetchuser.execute(et_fname.getText().toString().trim(), "",
						mobno);

			} else {
				Utils.showAlert(context, R.id.home, ""
						+ getResources().getString(R.string.str_ok), "",
						"Internet connection required");
			}
		} else {
			Utils.showAlert(context, R.id.home, ""
					+ getResources().getString(R.string.str_ok),
					"All Fields Required", "Enter your name");
		}
	}
}
