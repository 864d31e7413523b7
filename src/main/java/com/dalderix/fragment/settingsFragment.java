/*
 * Shows the settings screen for a goal period and goal reminders, and keeps each choice in the
 * "settingsChange" SharedPreferences so the screen is rebuilt from them on the next opening.
 * onCreateView binds the views and restores saved values in this order: time, day boxes, period,
 * reminder mode. Most listeners are attached before the setChecked calls, so restoring a state
 * also runs its listener. Choosing a period stores StartDate as today and EndDate 6, 13 or 29 days
 * on. Changes to the mode, the time, the period and, in Weekly mode, the days end in
 * checkEverydayOronDay, which reads mHour, mMinute and the checked views. It then schedules
 * AlarmReceiver broadcasts through AlarmManager: one daily alarm, or one weekly alarm per checked
 * day after CancelAlarm clears request codes 0 to 7.
 */
package com.dalderix.fragment;

import android.app.AlarmManager;
import android.app.Fragment;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dalderix.R;
import com.dalderix.Utils.AlarmReceiver;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Variables;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * UI references and scheduling state live in fields so that the listeners created in onCreateView
 * and the alarm methods below share them.
 */
public class settingsFragment extends Fragment {
    public static WebView wv1;
    RadioGroup rg_about_goal;
    RadioButton rb_about_weekly, rb_about_byweekly, rb_about_monthly, rb_reminder_Everyday, rb_reminder_weekly;
    TextView txtUsername;
    /**
     * value holds the saved period name, value2 the saved reminder mode and value4 the
     * rg_reminder_At entry; each is read once in onCreateView.
     */
    String value, value2, value4, value5, value3, value6;
    Context context;
    /**
     * Holds the AM or PM suffix of the last picked time; onTimeSet sets it just before building
     * the display string.
     */
    String format;

    /**
     * The one preferences file behind this screen, with keys mon..sun, rg_reminderforgoal,
     * rg_about_goal, StartDate, EndDate, txt_displaytime_reminder, reminder_hour and
     * reminder_minute; it is assigned in onCreateView, which the listeners rely on.
     */
    SharedPreferences preferences_rg_about_goal;
    LinearLayout llday;
    EditText edtTime;
    CheckBox chkmon, chktue, chkwed, chkthu, chkfri, chksat, chksun;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * The reminder time defaults to 08:00 until the time picker sets another value, which is saved.
     */
    private int mHour = 8;
    /**
     * Minute of the reminder, 0 by default; together with mHour it is what checkEverydayOronDay
     * passes to both alarm methods.
     */
    private int mMinute = 0;
    /**
     * Calendar shared by several listeners and reassigned by each; the period listener leaves it
     * at EndDate before handing it to checkEverydayOronDay.
     */
    Calendar c;
    Button btn_email;
    ArrayList<String> nameList;
    ArrayList<String> phoneList;
    ArrayList<String> emailList;

    /**
     * The PendingIntent and AlarmManager last used by setAlarmEveryDay or setAlarmdayInWeek; each
     * call overwrites them, and CancelAlarm builds its own instead of reading them.
     */
    private PendingIntent alarmIntent;
    private AlarmManager alarmMgr;


    /**
     * The framework recreates fragments through a public no-argument constructor, so this one has
     * to stay.
     */
    public settingsFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container,
                false);
        // The hosting activity becomes context; the alarm methods use it later, so they depend on
        // onCreateView having run first.
        context = getActivity();
        //Gets shared preferences and assign it to the gobal variable preferences_rg_about_goal
        preferences_rg_about_goal = context.getSharedPreferences("settingsChange", Context.MODE_PRIVATE);
        //connecting variables to their respective layout elements
        rg_about_goal = (RadioGroup) rootView.findViewById(R.id.rg_about_goal);
        rb_about_weekly = (RadioButton) rootView.findViewById(R.id.rb_about_weekly);
        rb_about_byweekly = (RadioButton) rootView.findViewById(R.id.rb_about_byweekly);
        rb_about_monthly = (RadioButton) rootView.findViewById(R.id.rb_about_monthly);
        rb_reminder_Everyday = (RadioButton) rootView.findViewById(R.id.rb_reminder_forGoal_everyday);
        rb_reminder_weekly = (RadioButton) rootView.findViewById(R.id.rb_reminder_forGoal_weekly);
        edtTime = (EditText) rootView.findViewById(R.id.edtTime);
        llday = (LinearLayout) rootView.findViewById(R.id.llday);
        txtUsername = (TextView) rootView.findViewById(R.id.txtUsername);

        chkmon = (CheckBox) rootView.findViewById(R.id.chkmon);
        chktue = (CheckBox) rootView.findViewById(R.id.chktue);
        chkwed = (CheckBox) rootView.findViewById(R.id.chkwed);
        chkthu = (CheckBox) rootView.findViewById(R.id.chkthu);
        chkfri = (CheckBox) rootView.findViewById(R.id.chkfri);
        chksat = (CheckBox) rootView.findViewById(R.id.chksat);
        chksun = (CheckBox) rootView.findViewById(R.id.chksun);
        // An empty saved string means no time has been picked yet, and the field keeps its layout
        // text.
        if (!preferences_rg_about_goal.getString("txt_displaytime_reminder", "").isEmpty()) {
            edtTime.setText(preferences_rg_about_goal.getString("txt_displaytime_reminder", ""));
        }
        // The last chosen reminder time, so the alarms rescheduled below keep it.
        mHour = preferences_rg_about_goal.getInt("reminder_hour", mHour);
        mMinute = preferences_rg_about_goal.getInt("reminder_minute", mMinute);

        // One listener serves all seven day boxes: it picks the key from the view id and writes
        // "1" or "0" with commit(), which writes synchronously, so the value is stored before any
        // rescheduling.
        CompoundButton.OnCheckedChangeListener chklistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.chkmon:
                        if (isChecked)
                            preferences_rg_about_goal.edit().putString("mon", "1").commit();

                        else
                            preferences_rg_about_goal.edit().putString("mon", "0").commit();

                        break;
                    case R.id.chktue:
                        Log.e("Log", "ID=" + buttonView.getId());
                        if (isChecked)
                            preferences_rg_about_goal.edit().putString("tue", "1").commit();
                        else
                            preferences_rg_about_goal.edit().putString("tue", "0").commit();
                        break;
                    case R.id.chkwed:
                        Log.e("Log", "ID=" + buttonView.getId());
                        if (isChecked)
                            preferences_rg_about_goal.edit().putString("wed", "1").commit();
                        else
                            preferences_rg_about_goal.edit().putString("wed", "0").commit();
                        break;
                    case R.id.chkthu:
                        Log.e("Log", "ID=" + buttonView.getId());
                        if (isChecked)
                            preferences_rg_about_goal.edit().putString("thu", "1").commit();
                        else
                            preferences_rg_about_goal.edit().putString("thu", "0").commit();
                        break;
                    case R.id.chkfri:
                        Log.e("Log", "ID=" + buttonView.getId());
                        if (isChecked)
                            preferences_rg_about_goal.edit().putString("fri", "1").commit();
                        else
                            preferences_rg_about_goal.edit().putString("fri", "0").commit();
                        break;
                    case R.id.chksat:
                        Log.e("Log", "ID=" + buttonView.getId());
                        if (isChecked)
                            preferences_rg_about_goal.edit().putString("sat", "1").commit();
                        else
                            preferences_rg_about_goal.edit().putString("sat", "0").commit();
                        break;
                    case R.id.chksun:
                        Log.e("Log", "ID=" + buttonView.getId());
                        if (isChecked)
                            preferences_rg_about_goal.edit().putString("sun", "1").commit();
                        else
                            preferences_rg_about_goal.edit().putString("sun", "0").commit();

                        break;
                }
                // In Weekly mode a checked or unchecked day reschedules the reminders at once.
                if (rb_reminder_weekly.isChecked())
                    checkEverydayOronDay(Calendar.getInstance());
            }
        };


        chkmon.setOnCheckedChangeListener(chklistener);
        chktue.setOnCheckedChangeListener(chklistener);
        chkwed.setOnCheckedChangeListener(chklistener);
        chkthu.setOnCheckedChangeListener(chklistener);
        chkfri.setOnCheckedChangeListener(chklistener);
        chksat.setOnCheckedChangeListener(chklistener);
        chksun.setOnCheckedChangeListener(chklistener);
        // Choosing Everyday hides the day row, clears every alarm and schedules one daily alarm at
        // mHour:mMinute; unchecking it does nothing here, because the Weekly listener handles that
        // side.
        rb_reminder_Everyday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Log.e("Log", "checked point");
                    // The button's own text is stored as the mode, so the restore code below
                    // compares against that same text.
                    preferences_rg_about_goal.edit()
                            .putString("rg_reminderforgoal", rb_reminder_Everyday.getText().toString()).commit();
                    llday.setVisibility(View.GONE);
                    CancelAlarm(context);
                    c = Calendar.getInstance();
                    checkEverydayOronDay(c);
                }

            }
        });

        // Choosing Weekly shows the day row and replaces all alarms with one per checked day; with
        // no day checked, no alarm remains.
        rb_reminder_weekly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Log.e("Log", "checked not point");
                    preferences_rg_about_goal.edit()
                            .putString("rg_reminderforgoal", rb_reminder_weekly.getText().toString()).commit();
                    llday.setVisibility(View.VISIBLE);
                    CancelAlarm(context);
                    // The group unchecks Everyday only after this listener returns.
                    rb_reminder_Everyday.setChecked(false);
                    c = Calendar.getInstance();
                    checkEverydayOronDay(c);
                }

            }
        });

        // Days are stored as "1"/"0" strings. A missing key reads as "" and leaves the box
        // unchecked. Setting it checked here calls chklistener, which writes the same "1" back;
        // the reminder mode is restored further down, so nothing is rescheduled here.
        if (preferences_rg_about_goal.getString("mon", "").equalsIgnoreCase("1"))
            chkmon.setChecked(true);

        if (preferences_rg_about_goal.getString("tue", "").equalsIgnoreCase("1"))
            chktue.setChecked(true);
        if (preferences_rg_about_goal.getString("wed", "").equalsIgnoreCase("1"))
            chkwed.setChecked(true);
        if (preferences_rg_about_goal.getString("thu", "").equalsIgnoreCase("1"))
            chkthu.setChecked(true);
        if (preferences_rg_about_goal.getString("fri", "").equalsIgnoreCase("1"))
            chkfri.setChecked(true);
        if (preferences_rg_about_goal.getString("sat", "").equalsIgnoreCase("1"))
            chksat.setChecked(true);
        if (preferences_rg_about_goal.getString("sun", "").equalsIgnoreCase("1"))
            chksun.setChecked(true);

        // Name and age are read from the static Variables fields only when the view is created, so
        // a later change there appears on the next onCreateView.
        txtUsername.setText(Variables.STR_DISP_USERNAME + " Age " + Variables.STR_AGE);

        setHasOptionsMenu(true);

        // Saves the chosen goal period and restarts its window: StartDate is today in the default
        // date format and EndDate is the last day of the period in "MMM dd, yyyy".
        rg_about_goal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                boolean isChecked = checkedRadioButton.isChecked();
                // Only a period other than the saved one restarts StartDate/EndDate.
                if (isChecked && !checkedRadioButton.getText().toString()
                        .equals(preferences_rg_about_goal.getString("rg_about_goal", ""))) {


                    SharedPreferences.Editor editor = preferences_rg_about_goal.edit();
                    editor.putString("rg_about_goal", checkedRadioButton.getText().toString());
                    editor.commit();

                    String txtcheck = checkedRadioButton.getText().toString();
                    // A button with blank text still has its name saved, but no dates are written.
                    if (txtcheck.trim().length() > 0) {

                        // Matching is on the literal labels "Weekly", "Bi Weekly", "Monthly" and
                        // "Prompt"; a button whose text differs gets its name saved but no dates.
                        if (txtcheck.equals("Weekly")) {
                            String dateInString = DateFormat.getDateInstance().format(new Date());

                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            c = Calendar
                                    .getInstance();
                            try {
                                // c starts at the current moment; when the parse succeeds it moves
                                // to the start of that day, and a ParseException is only printed,
                                // leaving c at the current time.
                                c.setTime(sdf.parse(dateInString));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Adding 6 days makes a seven-day window counting today: a start on
                            // the 1st ends on the 7th.
                            c.add(Calendar.DATE, 6);
                            SimpleDateFormat sdf1 = new SimpleDateFormat(
                                    "MMM dd, yyyy");

                            Date resultdate = new Date(c.getTimeInMillis());
                            dateInString = sdf1.format(resultdate);

                            SharedPreferences.Editor editor2 = preferences_rg_about_goal.edit();
                            editor2.putString("StartDate",
                                    String.valueOf(DateFormat.getDateInstance().format(new Date())));
                            editor2.putString("EndDate", dateInString);
                            editor2.commit();
                            // Rescheduling here does not depend on EndDate: setAlarmEveryDay
                            // resets c to now, and the weekly path does not read c.
                            checkEverydayOronDay(c);
                        } else if (txtcheck.equals("Bi Weekly")) {

                            String dateInString = DateFormat.getDateInstance().format(new Date());

                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            c = Calendar
                                    .getInstance();
                            try {
                                c.setTime(sdf.parse(dateInString));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Adding 13 days gives a fourteen-day window: a start on the 1st ends
                            // on the 14th.
                            c.add(Calendar.DATE, 13);
                            SimpleDateFormat sdf1 = new SimpleDateFormat(
                                    "MMM dd, yyyy");

                            Date resultdate = new Date(c.getTimeInMillis());
                            dateInString = sdf1.format(resultdate);

                            SharedPreferences.Editor editor2 = preferences_rg_about_goal.edit();
                            editor2.putString("StartDate",
                                    String.valueOf(DateFormat.getDateInstance().format(new Date())));
                            editor2.putString("EndDate", dateInString);
                            editor2.commit();
                            checkEverydayOronDay(c);
                        } else if (txtcheck.equals("Monthly")) {
                            String dateInString = DateFormat.getDateInstance()
                                    .format(new Date());

                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            c = Calendar
                                    .getInstance();
                            try {
                                c.setTime(sdf.parse(dateInString));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Adding 29 days gives a thirty-day window, not a calendar month: a
                            // start on 1 February ends on 2 March in a non-leap year.
                            c.add(Calendar.DATE, 29);
                            SharedPreferences.Editor editor2 = preferences_rg_about_goal.edit();
                            SimpleDateFormat sdf1 = new SimpleDateFormat(
                                    "MMM dd, yyyy");

                            Date resultdate = new Date(c.getTimeInMillis());
                            dateInString = sdf1.format(resultdate);


                            editor2.putString("StartDate",
                                    String.valueOf(DateFormat.getDateInstance().format(new Date())));
                            editor2.putString("EndDate", dateInString);
                            editor2.commit();
                            checkEverydayOronDay(c);
                        } else if (txtcheck.equals("Prompt")) {


                        }
                    }


                }


            }
        });


        // The saved period name is matched against the current texts of the three buttons.
        value = preferences_rg_about_goal.getString("rg_about_goal", "");
        String week = String.valueOf(rb_about_weekly.getText().toString());
        String byweek = String.valueOf(rb_about_byweekly.getText().toString());
        String monthly = String.valueOf(rb_about_monthly.getText().toString());

        if (value.trim().length() > 0) {


            // The rg_about_goal listener is already attached, so restoring the selection here runs
            // it again. It finds the saved period and leaves StartDate/EndDate as they are.
            if (value.equals(week)) {

                rb_about_weekly.setChecked(true);

            } else if (value.equals(byweek)) {

                rb_about_byweekly.setChecked(true);


            } else if (value.equals(monthly)) {
                rb_about_monthly.setChecked(true);

            }
        } else {
            // With no saved period, checking Monthly runs the group listener, which saves that
            // button's text and, if it reads "Monthly", writes dates; the same thirty-day window
            // is then written again here regardless.
            String dateInString = "";
            rb_about_monthly.setChecked(true);
            dateInString = DateFormat.getDateInstance().format(new Date());

            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd");
            c = Calendar
                    .getInstance();
            try {
                c.setTime(sdf.parse(dateInString));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.add(Calendar.DATE, 29);
            SimpleDateFormat sdf1 = new SimpleDateFormat(
                    "MMM dd, yyyy");

            Date resultdate = new Date(c.getTimeInMillis());
            dateInString = sdf1.format(resultdate);

            SharedPreferences.Editor editor2 = preferences_rg_about_goal.edit();
            editor2.putString("StartDate",
                    String.valueOf(DateFormat.getDateInstance().format(new Date())));
            editor2.putString("EndDate", dateInString);
            editor2.commit();

            // This runs before the reminder mode below is restored, so it follows whatever checked
            // state Everyday has at this moment.
            checkEverydayOronDay(c);
        }


        // value2 is the saved mode text; an empty value, as on first use, falls back to Everyday,
        // the same as a saved Everyday.
        value2 = preferences_rg_about_goal.getString("rg_reminderforgoal", "");
        String everyday = String.valueOf(rb_reminder_Everyday.getText().toString());
        String weekly = String.valueOf(rb_reminder_weekly.getText().toString());

        if (value2.isEmpty()) {
            llday.setVisibility(View.GONE);
            rb_reminder_Everyday.setChecked(true);

        } else if (value2.equals(everyday)) {
            llday.setVisibility(View.GONE);
            rb_reminder_Everyday.setChecked(true);

        } else if (value2.equals(weekly)) {
            // Checking Weekly runs its listener, which schedules one alarm per checked day; the
            // day boxes were restored above, so the listener sees them.
            rb_reminder_weekly.setChecked(true);
            llday.setVisibility(View.VISIBLE);
        }

        value4 = preferences_rg_about_goal.getString("rg_reminder_At", "");

        preferences_rg_about_goal.getString(
                "txt_displaytime_reminder", "");

        // Tapping the time field opens a 12-hour picker; a chosen time is shown, saved and used to
        // reschedule at once.
        edtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Time
                final Calendar c = Calendar.getInstance();
                // mHour and mMinute are set to now so that the dialog opens at the current time,
                // not the saved one.
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(
                        context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {

                        // Alarms are scheduled with the 24-hour value
                        int selectedHour = hourOfDay;

                        // Display Selected time in textbox

                        if (hourOfDay == 0) {

                            hourOfDay += 12;

                            format = "AM";
                        } else if (hourOfDay == 12) {

                            format = "PM";

                        } else if (hourOfDay > 12) {

                            hourOfDay -= 12;

                            format = "PM";

                        } else {

                            format = "AM";
                        }

                        edtTime.setText(hourOfDay + ":" + minute + " " + format);

                        // mHour takes the value kept before conversion, so 14 stays 14 for the
                        // alarms while the field shows 2.
                        mHour = selectedHour;

                        mMinute = minute;

                        SharedPreferences.Editor editor = preferences_rg_about_goal.edit();
                        // The display string and the 24-hour mHour and mMinute are persisted; the
                        // next opening reschedules at this time.
                        editor.putString("txt_displaytime_reminder", edtTime.getText().toString());
                        editor.putInt("reminder_hour", mHour);
                        editor.putInt("reminder_minute", mMinute);
                        editor.commit();
                        // Passes the Calendar local to onClick, not the field; setAlarmEveryDay
                        // resets it to now before applying mHour and mMinute.
                        checkEverydayOronDay(c);


                    }
                }, mHour, mMinute, false);
                timePickerDialog.show();

            }
        });


        return rootView;
    }

    /**
     * Cancels the reminder alarms that target AlarmReceiver.
     */
    public void CancelAlarm(Context context) {

        // Intent matching for PendingIntents compares the target component and ignores extras, so
        // this bare intent is enough to match.
        Intent intent = new Intent(context, AlarmReceiver.class);

        // Same target class as the PendingIntents built in setAlarmEveryDay (request code 0) and
        // setAlarmdayInWeek (the day, 1..7), so these match them and cancel() removes every one.



        // Get the AlarmManager service

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Calendar.SATURDAY is 7, so codes 0 through 7 are cancelled: 0 for the daily alarm and 1
        // (SUNDAY) to 7 for the weekdays; a code with no alarm is simply a no-op.
        for (int code = 0; code <= Calendar.SATURDAY; code++)
            alarmManager.cancel(PendingIntent.getBroadcast(context, code, intent, 0));

    }


    /**
     * Sets a repeating daily alarm at h:m:s today, or tomorrow once that time has passed,
     * repeating every AlarmManager.INTERVAL_DAY.
     */
    public void setAlarmEveryDay(Calendar calendar, int h, int m, int s) {
        Log.e("Log", "h=" + h);
        Log.e("Log", "m=" + m);
        Log.e("Log", "s=" + s);
        // The calendar argument is reset to now, so only h, m and s count. Example: at 09:30 with
        // h=8, m=0, 08:00 today has passed and the first trigger moves to 08:00 tomorrow; an
        // exactly equal time also moves.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, h);
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.SECOND, s);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.DATE, 1);


        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Request code 0 with this intent yields the same PendingIntent each time, and
        // AlarmManager replaces an existing alarm for the same PendingIntent, so only one daily
        // alarm exists.
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);


        // setInexactRepeating lets the system shift triggers to batch alarms, so the daily
        // reminder may fire somewhat after h:m.
        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }


    /**
     * Schedules one weekly alarm for a Calendar day constant, SUNDAY (1) to SATURDAY (7), which is
     * also its request code, so each day's alarm is separate and CancelAlarm reaches it.
     */
    public void setAlarmdayInWeek(int day, int h, int m, int s) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // DAY_OF_WEEK is set within the calendar's current week. A day and time already past this
        // week move to the next, so the first trigger is never in the past; the weekly interval
        // repeats it from there.
        calendar.set(Calendar.DAY_OF_WEEK, day);
        calendar.set(Calendar.HOUR_OF_DAY, h);
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.SECOND, s);
        // Example: on a Wednesday at 10:00 in a Sunday-first week, day=MONDAY with h=9 lands on
        // this week's Monday, already past, and moves 7 days to next Monday 09:00.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.DATE, 7);

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(context, day, intent, 0);

        // 7 * 24 * 3600 * 1000 is 604,800,000 ms, one week, which fits in int arithmetic without
        // overflow.
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                7 * 24 * 3600 * 1000, alarmIntent);
    }


    /**
     * Schedules alarms from the current UI state, meaning Everyday's checked state, the seven
     * boxes and mHour:mMinute; c is used only in the Everyday branch.
     */
    public void checkEverydayOronDay(Calendar c) {
        if (rb_reminder_Everyday.isChecked()) {

            // This branch cancels nothing itself: the new daily alarm replaces the earlier one on
            // request code 0, and weekday alarms are cleared by CancelAlarm in the Everyday
            // listener.
            setAlarmEveryDay(c, mHour, mMinute, 0);
        } else {
            // Clears the daily alarm and every weekday alarm first, so a day that is no longer
            // checked loses its alarm before the checked days are set again.
            CancelAlarm(context);
            // f records whether any day box is checked; each branch below that schedules a day
            // sets it.
            boolean f = false;

            if (chksun.isChecked()) {
                f = true;
                setAlarmdayInWeek(Calendar.SUNDAY, mHour, mMinute, 0);
            }
            if (chkmon.isChecked()) {
                f = true;
                setAlarmdayInWeek(Calendar.MONDAY, mHour, mMinute, 0);
            }
            if (chktue.isChecked()) {
                f = true;
                setAlarmdayInWeek(Calendar.TUESDAY, mHour, mMinute, 0);
            }
            if (chkwed.isChecked()) {
                f = true;
                setAlarmdayInWeek(Calendar.WEDNESDAY, mHour, mMinute, 0);
            }
            if (chkthu.isChecked()) {
                f = true;
                setAlarmdayInWeek(Calendar.THURSDAY, mHour, mMinute, 0);
            }
            if (chkfri.isChecked()) {
                f = true;
                setAlarmdayInWeek(Calendar.FRIDAY, mHour, mMinute, 0);
            }
            if (chksat.isChecked()) {
                f = true;
                setAlarmdayInWeek(Calendar.SATURDAY, mHour, mMinute, 0);
            }

            if (!f)
                CancelAlarm(context);

        }
    }


}
