/*
 * Checks the settings section, shown by displayView(7). The goal period radio buttons write start
 * and end dates to the "settingsChange" preferences, and the reminder choices schedule alarms in
 * AlarmManager. A daily reminder keeps one alarm that repeats every day, and a weekly reminder
 * keeps one alarm for each checked weekday that repeats every seven days. Firing an alarm posts
 * notification 1, whose tap opens MainActivity. alarms reads the current schedule from the shadow
 * AlarmManager, and inDays formats a date the same way the preferences store it.
 */
package com.dalderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;


import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServiceTestBase {

	/**
	 * Reads the shadow's list on each call, so every call sees the alarms added or cancelled since
	 * the last one.
	 */
	private static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		Context app = RuntimeEnvironment.getApplication();
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/**
	 * Today plus days in the "MMM dd, yyyy" pattern and default locale, the form of the stored
	 * EndDate; for example, inDays(6) gives the date six days from today.
	 */
	private static String inDays(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(c.getTime());
	}

	@Test
	public void periodAndReminderSetTheAlarmThatPostsTheNotification() throws Exception {
		homeScreenActivity home = HomeTestSupport.login();
		home.displayView(7);
		View screen = HomeTestSupport.shown(home).getView();
		SharedPreferences prefs = home.getSharedPreferences("settingsChange", Context.MODE_PRIVATE);
		// By default, opening settings gives a monthly period ending 29 days from today and one
		// daily reminder alarm.
		assertEquals("Monthly", prefs.getString("rg_about_goal", ""));
		assertEquals(inDays(29), prefs.getString("EndDate", ""));
		assertEquals(1, alarms().size());
		assertEquals(AlarmManager.INTERVAL_DAY, alarms().get(0).interval);

		((CompoundButton) screen.findViewById(R.id.rb_about_weekly)).setChecked(true);
		// Weekly puts the end date six days ahead, so today counts as the first day of a seven-day
		// period.
		assertEquals(inDays(6), prefs.getString("EndDate", ""));
		((CompoundButton) screen.findViewById(R.id.rb_reminder_forGoal_weekly)).setChecked(true);
		// The weekday boxes are shown only in weekly reminder mode.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llday).getVisibility());
		((CompoundButton) screen.findViewById(R.id.chkmon)).setChecked(true);
		((CompoundButton) screen.findViewById(R.id.chkwed)).setChecked(true);
		// A checked day is stored as "1" under its short name.
		assertEquals("1", prefs.getString("mon", ""));
		screen.findViewById(R.id.edtTime).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(18, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The picked time reaches the label, preferences and alarms through the main looper, so it
		// is idled before any of them is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("6:30 PM", ((TextView) screen.findViewById(R.id.edtTime)).getText().toString());
		assertEquals("6:30 PM", prefs.getString("txt_displaytime_reminder", ""));
		// one weekly alarm a checked day, Monday and Wednesday at 18:30
		assertEquals(2, alarms().size());
		for (ShadowAlarmManager.ScheduledAlarm a : alarms()) {
			// 7 × 24 × 3600 × 1000 = 604,800,000 ms, one week.
			assertEquals(7L * 24 * 3600 * 1000, a.interval);
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(a.triggerAtTime);
			int day = at.get(Calendar.DAY_OF_WEEK);
			assertTrue(day == Calendar.MONDAY || day == Calendar.WEDNESDAY);
			assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
			assertEquals(30, at.get(Calendar.MINUTE));
		}
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);

		// fireAlarm sends the alarm's PendingIntent, whose receiver posts notification id 1.
		shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(nm).getNotification(1);
		assertEquals("Title Display here", shadowOf(posted).getContentTitle().toString());
		assertEquals(MainActivity.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

		((CompoundButton) screen.findViewById(R.id.rb_reminder_forGoal_everyday)).setChecked(true);
		// Switching to everyday replaces both weekly alarms with one daily alarm; switching back
		// to weekly restores one alarm each for Monday and Wednesday, which are still checked.
		assertEquals(1, alarms().size());
		assertEquals(AlarmManager.INTERVAL_DAY, alarms().get(0).interval);
		((CompoundButton) screen.findViewById(R.id.rb_reminder_forGoal_weekly)).setChecked(true);
		assertEquals(2, alarms().size());
		assertEquals(7L * 24 * 3600 * 1000, alarms().get(0).interval);
	}

	@Test
	public void remindersLieAheadFollowTheDaysAndKeepTimeAndPeriodWhenReopened() throws Exception {
		homeScreenActivity home = HomeTestSupport.login();
		home.displayView(7);
		View screen = HomeTestSupport.shown(home).getView();
		screen.findViewById(R.id.edtTime).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(0, 0); // midnight, already past today
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A time already past today is moved ahead, so the first trigger lies in the future.
		assertTrue(alarms().get(0).triggerAtTime > System.currentTimeMillis());
		((CompoundButton) screen.findViewById(R.id.rb_reminder_forGoal_weekly)).setChecked(true);
		// Weekly mode with no day checked leaves no alarm.
		assertEquals(0, alarms().size());
		// checking a day in Weekly mode schedules it; Sunday midnight of this week has passed
		((CompoundButton) screen.findViewById(R.id.chksun)).setChecked(true);
		assertEquals(1, alarms().size());
		assertTrue(alarms().get(0).triggerAtTime > System.currentTimeMillis());

		SharedPreferences prefs = home.getSharedPreferences("settingsChange", Context.MODE_PRIVATE);
		prefs.edit().putString("StartDate", "Dec 01, 2026").commit(); // a period started earlier
		// Leaving settings and opening it again rebuilds the section from the preferences; the
		// stored start date must survive, and the alarm must keep hour 0.
		home.displayView(0);
		home.displayView(7);
		HomeTestSupport.shown(home);
		assertEquals("Dec 01, 2026", prefs.getString("StartDate", ""));
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarms().get(0).triggerAtTime);
		assertEquals(0, at.get(Calendar.HOUR_OF_DAY));
	}
}
