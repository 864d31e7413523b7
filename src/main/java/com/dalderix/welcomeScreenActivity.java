/*
 * Runs the first screen a user sees. It applies the chosen app language, records the device's
 * Wi-Fi MAC address, registers for GCM push messages and starts a background task for the welcome
 * views. Pressing OK opens a modal question: yes opens MainActivity, and no opens the registration
 * dialog built by registerNOW. That dialog collects name, mobile number, birth month and year,
 * gender and language, then hands off to getUserName, which starts a username-generation task.
 * Results are shared through static fields here and in Variables and Constant: the birth date,
 * name, gender, language flag and registration id.
 */
package com.dalderix;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.dalderix.AsyncTask.generateUsernameTask;
import com.dalderix.AsyncTask.showWelcomeScreenTask;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class welcomeScreenActivity extends Activity {

    Button btn_ok;
    Context context;
    private int day;
    /**
     * Birth date built when Register is pressed, as month, a fixed day of 1 and the year joined by
     * dashes with a trailing space. It is also copied into Variables.DATE_SEL.
     */
    public static String selected_date;
    private int month;
    private int year;
    /**
     * Current year, assigned in registerNOW and used as the reference for the minimum age of 18.
     * The field year holds the same value and drives the year list.
     */
    private int year1;
    /**
     * Public static, so these welcome views can be reached without a reference to the activity
     * instance.
     */
    public static TextView txt_title, tv1;
    public static WebView wv_msg;
    public static String MACID;
    private PowerManager.WakeLock wakeLock;
    Typeface font;
    Locale myLocale;
    public static String firstname;
    /**
     * Gender code, "M" or "F", from the registration dialog. It starts empty, which blocks
     * registration until a gender is picked. Because it is static, it keeps its value across
     * dialogs and activity instances.
     */
    public static String str_radio = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Maps Constant.LANG_FLAG to a locale: 1 English, 2 Hindi, 3 Gujarati. The resource
        // configuration is updated before setContentView so the layout inflates with the matching
        // strings. Any other value leaves the device locale as it is.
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcomescreen);
        context = this;
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        // Stored in the static MACID so it outlives this call.
        String macAddress = wInfo.getMacAddress();
        MACID = macAddress;
        // Gujarati and Hindi fonts come from bundled assets; for any other flag, font stays null.
        if (Constant.LANG_FLAG == 3) {
            font = Typeface.createFromAsset(getAssets(), "SHRUTI.TTF");
        } else if (Constant.LANG_FLAG == 2) {
            font = Typeface.createFromAsset(getAssets(), "APARAJ.TTF");
        }
        this.setTitle(Variables.app_title);
        txt_title = (TextView) findViewById(R.id.txt_title);
        wv_msg = (WebView) findViewById(R.id.wv_welcome);
        tv1 = (TextView) findViewById(R.id.tv1);

        btn_ok = (Button) findViewById(R.id.btn_ok);
        // getRegistrationId returns an empty string when no id is stored yet, and that triggers a
        // new registration. Any exception, including one from checkDevice or checkManifest, leaves
        // the marker "exception" in Variables.regId instead of an id.
        try {
            GCMRegistrar.checkDevice(this);
            GCMRegistrar.checkManifest(this);
            registerReceiver(mHandleMessageReceiver, new IntentFilter(
                    Config.DISPLAY_MESSAGE_ACTION));
            Variables.regId = GCMRegistrar.getRegistrationId(this);
            if (Variables.regId.equals("")) {
                GCMRegistrar.register(this, Config.GOOGLE_SENDER_ID);
            }
        } catch (Exception e) {
            Variables.regId = "exception";
        }

        // Runs with the activity as context, in parallel with the GCM work above.
        showWelcomeScreenTask welcomeTask = new showWelcomeScreenTask(context);
        welcomeTask.execute();

        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v1) {
                final Dialog dialoglayout = new Dialog(context);
                dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialoglayout.setContentView(R.layout.activity_firstscreenpopu);

                // Back and outside touches are ignored, so the user must answer yes or no.
                dialoglayout.setCancelable(false);
                dialoglayout.setCanceledOnTouchOutside(false);
                // A transparent window background lets the layout's own background show without
                // the default dialog frame.
                dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                Button btn_yes = (Button) dialoglayout.findViewById(R.id.btn_yes);
                Button btn_no = (Button) dialoglayout.findViewById(R.id.btn_no);
                Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
                TextView txt_msg = (TextView) dialoglayout.findViewById(R.id.txt_msg);
                txt_msg.setText("Are you already registered with 360 Health?");
                btn_yes.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        Intent i = new Intent(context, MainActivity.class);
                        context.startActivity(i);

                    }
                });
                btn_no.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        registerNOW();

                    }
                });
                // The popup layout has its own OK button; it is hidden because only yes and no
                // apply here.
                btn_ok.setVisibility(View.GONE);
                dialoglayout.show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered. That happens if checkDevice or checkManifest threw in onCreate before
        // registerReceiver ran.
        try {
            unregisterReceiver(mHandleMessageReceiver);
        } catch (IllegalArgumentException e) {
            // receiver was not registered
        }
        super.onDestroy();
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
    }

    /**
     * Keeps at most one wake lock by releasing any previous one before creating another. The flags
     * keep the screen fully on, turn it on when the lock is acquired, and leave it lit briefly
     * after release.
     */
    public void acquireWakeLock(Context context) {
        if (wakeLock != null)
            wakeLock.release();
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE,
                "WakeLock");
        wakeLock.acquire();

    }

    public void releaseWakeLock() {
        if (wakeLock != null)
            wakeLock.release();
        // Clearing the reference stops a later call from releasing the same lock again.
        wakeLock = null;
    }

    /**
     * Handles Config.DISPLAY_MESSAGE_ACTION broadcasts. It wakes the screen, shows the
     * Config.EXTRA_MESSAGE text as a long toast, and releases the lock at once; the toast stays on
     * screen after the release.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String newMessage = intent.getExtras().getString(Config.EXTRA_MESSAGE);
            acquireWakeLock(getApplicationContext());
            Toast.makeText(getApplicationContext(),
                    "Got Message: " + newMessage, Toast.LENGTH_LONG).show();
            releaseWakeLock();
        }
    };

    /**
     * Builds and shows the full-screen registration dialog, which Back or an outside touch can
     * close. Validation and submission happen in the Register button's listener, which calls
     * getUserName.
     */
    public void registerNOW() {

        final Dialog dialoglayout = new Dialog(context);
        dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoglayout.setContentView(R.layout.activity_register_new);
        dialoglayout.setCancelable(true);
        dialoglayout.setCanceledOnTouchOutside(true);

        dialoglayout.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        final EditText et_username = (EditText) dialoglayout.findViewById(R.id.et_username);
        final EditText et_mobno = (EditText) dialoglayout.findViewById(R.id.et_mobno);
        final Spinner sp_month = (Spinner) dialoglayout.findViewById(R.id.spinner_month);
        final Spinner sp_year = (Spinner) dialoglayout.findViewById(R.id.spinner_year);

        final TextView txt_detail = (TextView) dialoglayout.findViewById(R.id.txt_detail);
        final TextView txt_detailview = (TextView) dialoglayout.findViewById(R.id.txt_detail_view);
        // Tapping the detail label toggles the detail text between visible and gone.
        txt_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_detailview.getVisibility() == View.VISIBLE) {
                    txt_detailview.setVisibility(View.GONE);
                } else {
                    txt_detailview.setVisibility(View.VISIBLE);
                }
            }
        });

        // Repeats the GCM registration from onCreate, so an empty id is requested again when this
        // dialog opens.
        try {
            GCMRegistrar.checkDevice(this);
            GCMRegistrar.checkManifest(this);
            registerReceiver(mHandleMessageReceiver, new IntentFilter(
                    Config.DISPLAY_MESSAGE_ACTION));
            Variables.regId = GCMRegistrar.getRegistrationId(this);
            if (Variables.regId.equals("")) {
                GCMRegistrar.register(this, Config.GOOGLE_SENDER_ID);
            }
        } catch (Exception e) {
            Variables.regId = "exception";
        }

        final RadioGroup rg_gender = (RadioGroup) dialoglayout.findViewById(R.id.radioGroup1);
        RadioGroup rg_language = (RadioGroup) dialoglayout.findViewById(R.id.radioGroup2);
        Button btn_next = (Button) dialoglayout.findViewById(R.id.btn_register);

        RadioButton rg_guj = (RadioButton) dialoglayout.findViewById(R.id.radio_guj);
        Typeface font_guj = Typeface.createFromAsset(getAssets(), "SHRUTI.TTF");
        rg_guj.setTypeface(font_guj);
        // Only the male and female ids change str_radio; any other checked id leaves it as it was.
        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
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
        // Checks run in this order: placeholders, then age, then gender, then the name inside
        // getUserName. Because || short-circuits, parseInt runs only when neither selected text
        // contains "Year" or "Month".
        btn_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_year = sp_year.getSelectedItem().toString();
                String str_month = sp_month.getSelectedItem().toString();
                String mobno = et_mobno.getText().toString();
                // Year and month must be chosen and the user must be at least 18
                if (str_year.contains("Year") || str_month.contains("Month") || Integer.parseInt(str_year) > (year1 - 18)) {
                    Utils.showAlert(context, R.drawable.close,
                            getResources().getString(R.string.str_ok), "", getResources().getString(R.string.str_Msgagevalidation));
                } else {
                    // For example, month "7" gives "7-1-", followed by the selected year and a
                    // space.
                    selected_date = str_month + "-" + "1" + "-" + str_year + " ";
                    Log.d("dat", "dat= " + selected_date);
                    Variables.DATE_SEL = selected_date;
                    // An empty or whitespace-only str_radio means no gender has been chosen yet.
                    if (str_radio.trim().length() <= 0)
                        Utils.showAlert(context, R.drawable.close,
                                getResources().getString(R.string.str_ok), "", "Please choose your gender");
                    else
                        getUserName(et_username, mobno);
                }

            }
        });
        // Only Constant.LANG_FLAG changes, and the screen is not reloaded, so the new locale takes
        // effect the next time onCreate runs.
        rg_language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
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
        // Index 0 holds the localized placeholder and indexes 1 to 12 hold the month numbers as
        // text, so the selected item's text is the month number itself.
        String[] p_values = new String[13];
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
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Assigned after the Register listener that reads it is created, but before the dialog is
        // shown, so it is always set by the time Register can be pressed.
        year1 = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        ArrayAdapter<String> adpter = new ArrayAdapter<String>(context,
                android.R.layout.simple_dropdown_item_1line, p_values);
        sp_month.setAdapter(adpter);
        ArrayList<String> arr_year = new ArrayList<String>();
        arr_year.add(getResources().getString(R.string.str_year));
        // Lists years newest first, from Y−18 down to Y−100 for current year Y. That gives 83
        // entries after the placeholder, so every listed year passes the age check.
        for (int i = year - 18; i >= year - 100; i--) {
            String yr = String.valueOf(i);
            arr_year.add(yr);
        }
        ArrayAdapter<String> adpter_year = new ArrayAdapter<String>(context,
                android.R.layout.simple_dropdown_item_1line, arr_year);
        sp_year.setAdapter(adpter_year);
        dialoglayout.show();
    }

    /**
     * Proceeds only when Utils.checkForNull accepts the name field, and then only with an internet
     * connection; each failure shows its own alert. On success, the trimmed name goes into
     * firstname and Variables.NAME_SEL. generateUsernameTask then receives the name, an empty
     * string and the mobile number, which is not checked here.
     */
    private void getUserName(EditText et_fname, String mobno) {
        // Logs the value of firstname left over from any earlier call, before it is overwritten
        // below.
        Log.d("dat", "dat= n" + firstname);
        if (Utils.checkForNull(et_fname)) {
            if (Utils.isConnectingToInternet(context)) {
                firstname = et_fname.getText().toString().trim();
                Log.d("dat", "dat= n" + firstname);
                Variables.NAME_SEL = firstname;
                generateUsernameTask fetchuser = new generateUsernameTask(context);
                fetchuser.execute(et_fname.getText().toString().trim(), "", mobno);
            } else {
                Utils.showAlert(context, R.id.home,
                        "" + getResources().getString(R.string.str_ok), "", "Internet connection required");
            }
        } else
            Utils.showAlert(context, R.id.home,
                    "" + getResources().getString(R.string.str_ok), "All Fields Required", "Enter your name");
    }
}
