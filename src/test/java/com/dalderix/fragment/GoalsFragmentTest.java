/*
 * Checks the goals section that the dashboard's goals link opens: choosing a condition of the
 * finished HRA, walking the goal levels to a confirmation popup, saving goals only once an HRA row
 * exists, and the review list of goal days. setUp logs in through loginTask and waits until the
 * dashboard has stored the profile name. hra inserts a NewHRAData row whose Goal_Diseases codes
 * decide which conditions the picker offers, with the latest row counting. saved joins the goal
 * history rows with their master row into "client|codes|condition|level ids|text" strings. pick,
 * pickFirstGoal and click idle the main looper after each click, so its handlers run before the
 * next check.
 */
package com.dalderix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dalderix.AppTestSupport;
import com.dalderix.AsyncTask.getHRACompletionTask;
import com.dalderix.AsyncTask.loginTask;
import com.dalderix.Database.DBHelper;
import com.dalderix.R;
import com.dalderix.ServiceTestBase;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.homeScreenActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J24 and J25: goals set up and reviewed in the goals screen that the Home "goals" link opens. */
@RunWith(RobolectricTestRunner.class)
public class GoalsFragmentTest extends ServiceTestBase {
	/**
	 * The home screen opened by the login, which every helper reads from.
	 */
	private homeScreenActivity home;

	@Before
	public void setUp() throws Exception {
		// A plain Activity gives loginTask a context; the task itself opens the home screen.
		Activity start = Robolectric.buildActivity(Activity.class).setup().get();
		new loginTask(start).execute("demo", "demo1234");
		home = AppTestSupport.waitForActivity(homeScreenActivity.class);
		// the dashboard stores the profile name "Patel, Asha" that the goals screen greets with
		AppTestSupport.waitUntil(() -> home.getSharedPreferences("username", 0).getString("name", "").contains(", "));
	}

	@Test
	public void setsUpAGoalForAConditionOfTheFinishedHra() throws Exception {
		// getHRACompletionTask takes the HRA id from this static field; the wait for its dialog
		// with the cell number field marks the task as done.
		Variables.STR_HRA_ID = "1";
		new getHRACompletionTask(home).execute();
		AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.et_cellno) != null);
		// txt_goals is found through the activity, so the dashboard must be the shown section.
		home.findViewById(R.id.txt_goals).performClick();
		View g = goals();
		assertTrue(g.findViewById(R.id.txt_desc).isShown());
		assertTrue(text(g, R.id.txt_desc).startsWith("Asha, I deeply appreciate your interest in creating Goals"));
		g.findViewById(R.id.btn_create_New_Goal).performClick();
		// The negative button of the intro alert opens the goal-setting panel, whose views change
		// only after the looper idles.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, g.findViewById(R.id.lv_Two).getVisibility());
		assertEquals("Asha, let us pickup each aspect related with your overall health and wellbeing and create goals for that.",
				text(g, R.id.txt_goal_heading));
		assertEquals("1. Setting Goals: Weight", text(g, R.id.txt_diesease));
		// the HRA's goal codes 1,9,10,2,6 name these conditions of the catalogue
		assertEquals(Arrays.asList("Weight", "Exercise", "Stress", "Cholesterol", "Diabetes"), pick(g, 1));
		// Picking a row renumbers the heading, so the row at position 1, Exercise, becomes goal 2.
		assertEquals("2. Setting Goals: Exercise", text(g, R.id.txt_diesease));
		// Each level list appears once the level before it is clicked; level three shows the goal
		// without its time part, which level four completes.
		click(g, R.id.lst_Goal1, 0);
		click(g, R.id.lst_Goal2, 1);
		click(g, R.id.lst_Goal3, 1);
		assertEquals("Walk briskly 5 days a week for 30 minutes ", text(g, R.id.txt_datadisplay));
		click(g, R.id.lst_Goal4, 0);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) popup.findViewById(R.id.txtTitledescription)).getText().toString()
				.startsWith("Walk briskly 5 days a week for 30 minutes in the morning > From: "));
		popup.findViewById(R.id.btncont).performClick();
		// Continue saves one row: client 101, the HRA's codes, condition 2, level ids 3, 5, 2 and
		// 1, and the full text. It then returns to level one for the same condition.
		assertEquals(Arrays.asList("101|1,9,10,2,6|2|3|5|2|1|Walk briskly 5 days a week for 30 minutes in the morning"), saved());
		assertEquals(View.VISIBLE, g.findViewById(R.id.lst_Goal1).getVisibility());
		assertEquals("2. Setting Goals: Exercise", text(g, R.id.txt_diesease));
	}

	@Test
	public void listsTheConditionsOfTheLastHraOrAllWithoutOne() throws Exception {
		// the catalogue's CSV is not shipped: its import fails and keeps the catalogue
		assertFalse(new DBHelper(home).insertExamGoalmsvalues());
		home.findViewById(R.id.txt_goals).performClick();
		// With no HRA row, the picker offers all ten catalogue conditions.
		assertEquals(10, pick(goals(), 0).size());
		// Of two HRA rows only the later one counts, and its codes "8, 10" contain a space, which
		// the list still reads as two codes.
		hra("1,2");
		hra("8, 10");
		// The fragment is replaced so that a new one reads the HRA rows just inserted.
		View g = replaceWithGoals();
		assertEquals("1. Setting Goals: Blood pressure", text(g, R.id.txt_diesease));
		assertEquals(Arrays.asList("Blood pressure", "Diabetes"), pick(g, 1));
		assertEquals("2. Setting Goals: Diabetes", text(g, R.id.txt_diesease));
		// An HRA with no codes offers no condition and shows the no-goals alert instead.
		hra("");
		replaceWithGoals();
		assertEquals("No Goals available for this disease.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void eachPopupButtonSavesTheGoalOnlyAfterAnHra() throws Exception {
		home.findViewById(R.id.txt_goals).performClick();
		View g = goals();
		// Without an HRA row, Continue saves nothing.
		pickFirstGoal(g).findViewById(R.id.btncont).performClick();
		assertEquals(0, saved().size());
		hra("8,10");
		g = replaceWithGoals();
		// btncont saves and stays on the condition, btnmove saves and moves to the next one or
		// shows the congratulations alert after the last, and btnexit saves and returns to the
		// dashboard, giving four rows.
		pickFirstGoal(g).findViewById(R.id.btncont).performClick();
		assertEquals("1. Setting Goals: Blood pressure", text(g, R.id.txt_diesease));
		pickFirstGoal(g).findViewById(R.id.btnmove).performClick();
		assertEquals("2. Setting Goals: Diabetes", text(g, R.id.txt_diesease));
		pickFirstGoal(g).findViewById(R.id.btnmove).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("Congratulations Asha ! You have defined Goals for necessary possibilities at this stage."));
		// The congratulations alert uses the ordinary application window type.
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION,
				ShadowAlertDialog.getLatestAlertDialog().getWindow().getAttributes().type);
		pickFirstGoal(g).findViewById(R.id.btnexit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
		// These conditions open the popup after two levels, so levels three and four are saved
		// empty.
		String bp = "101|8,10|8|15|18|||Cut down on salt in cooking", sugar = "101|8,10|10|19|25|||Cut down on sugary drinks to one a day";
		assertEquals(Arrays.asList(bp, bp, sugar, sugar), saved());
	}

	@Test
	public void reviewListsOneRowPerDayGoalsWereSetNewestFirst() throws Exception {
		// Code 7 gives a single condition, so each Continue below saves a row for it with today's
		// date.
		hra("7");
		home.findViewById(R.id.txt_goals).performClick();
		View g = goals();
		pickFirstGoal(g).findViewById(R.id.btncont).performClick();
		pickFirstGoal(g).findViewById(R.id.btncont).performClick();
		// A row with an earlier AddDate adds a second day.
		new DBHelper(home).getWritableDatabase().execSQL(
				"INSERT INTO Examination_PatientGoalHistory (GoalMasterID, AddDate) VALUES (7, '2026-01-05 10:00:00')");
		g.findViewById(R.id.btn_reviewlist_goal).performClick();
		assertEquals(View.VISIBLE, g.findViewById(R.id.lv_Three).getVisibility());
		ListView list = g.findViewById(R.id.lst_goal_achievement);
		// Two saves today and one on another day give two rows, one for each day, newest first.
		assertEquals(2, list.getAdapter().getCount());
		// The first ten characters of Utils.getDate are today's date part, which starts the newest
		// row.
		assertTrue(rowText(list, 0).startsWith(Utils.getDate().substring(0, 10)));
		assertEquals("2026-01-05 10:00:00", rowText(list, 1));
	}

	private View goals() {
		// Idling runs the pending click or transaction, so the goals fragment is in place before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((goalsFragment) home.getFragmentManager().findFragmentById(R.id.frame_container)).getView();
	}

	private View replaceWithGoals() {
		// commit only schedules the replacement; goals() idles the looper to apply it.
		home.getFragmentManager().beginTransaction().replace(R.id.frame_container, new goalsFragment()).commit();
		return goals();
	}

	/** A NewHRAData row as the HRA completion stores it. */
	private void hra(String goalCodes) {
		new DBHelper(home).getWritableDatabase().execSQL(
				"INSERT INTO NewHRAData (HRANO, HRADate, Goal_Diseases, IS_Completed) VALUES ('5', '12-01-2026', ?, '0')",
				new Object[] { goalCodes });
	}

	/** Opens the condition picker, returns its rows and picks the one at position. */
	private static List<String> pick(View g, int position) {
		g.findViewById(R.id.tr_diesease).performClick();
		// The picker alert's content view holds the ListView as its first child.
		ListView list = (ListView) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(rowText(list, i));
		}
		click(list, position);
		return rows;
	}

	/** Takes the first goal of each level shown until the popup opens. */
	private static Dialog pickFirstGoal(View g) {
		// Only visible level lists are clicked, and clicking stops once a new dialog appears, so
		// levels after the popup are left alone.
		Dialog before = ShadowDialog.getLatestDialog();
		for (int id : new int[] { R.id.lst_Goal1, R.id.lst_Goal2, R.id.lst_Goal3, R.id.lst_Goal4 }) {
			if (g.findViewById(id).getVisibility() == View.VISIBLE && ShadowDialog.getLatestDialog() == before) {
				click(g, id, 0);
			}
		}
		return ShadowDialog.getLatestDialog();
	}

	private List<String> saved() {
		// Each history row is joined to its master row and ordered by GoalHistoryID, so the
		// strings follow the order of saving.
		Cursor c = new DBHelper(home).getReadableDatabase().rawQuery("SELECT m.clientid, m.Goal_Diseases, h.GoalMasterID,"
				+ " h.GoalID1, h.GoalID2, h.GoalID3, h.GoalID4, h.GoalDetails FROM Examination_PatientGoalHistory h"
				+ " JOIN examination_patientgoalhistorymaster m ON m.ExaminationGoalid = h.ExaminationGoalMasterid"
				+ " ORDER BY h.GoalHistoryID", null);
		List<String> rows = new ArrayList<>();
		while (c.moveToNext()) {
			// getString returns null for a NULL column and append writes it as "null", so the
			// empty fields in the expected rows are empty strings.
			StringBuilder b = new StringBuilder(c.getString(0));
			for (int i = 1; i < c.getColumnCount(); i++) {
				b.append('|').append(c.getString(i));
			}
			rows.add(b.toString());
		}
		c.close();
		return rows;
	}

	private static String text(View g, int id) {
		return ((TextView) g.findViewById(id)).getText().toString();
	}

	private static String rowText(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// A row is either a plain TextView or a layout holding text1.
		return ((TextView) (row instanceof TextView ? row : row.findViewById(R.id.text1))).getText().toString();
	}

	private static void click(View g, int id, int position) {
		click((ListView) g.findViewById(id), position);
	}

	private static void click(ListView list, int position) {
		// The row view is passed along with the position, used as both position and id, so the
		// list's item click listener runs as for a tap.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
