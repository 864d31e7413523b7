/*
 * Robolectric tests that drive the health risk assessment screens of homeScreenActivity through
 * clicks and typed text, then check the alerts, toasts, the health card and what the service
 * stored. A test either logs in and follows the app from screen to screen with screen(), or jumps
 * to one screen with open(flag). The cancel test lists the flags in the same order the full walk
 * reaches the screens: 5, 1, 4, 2, 3, 11, 6. State lives in static fields of Variables,
 * newHraFragment, newHraScreen2Fragment and HeathCardTask, and carries over from one test to the
 * next, so each test sets the ones it relies on. Every wait goes through the helpers at the end,
 * which run the main looper and poll until a progress dialog closes or the next activity starts.
 */
package com.dalderix.hra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalderix.ActivationCodePopupActivity;
import com.dalderix.AppTestSupport;
import com.dalderix.HomeTestSupport;
import com.dalderix.ServiceTestBase;
import com.dalderix.AsyncTask.addMedicationAndDosesScreen2Task;
import com.dalderix.AsyncTask.addMedicationAndDosesScreen3Task;
import com.dalderix.AsyncTask.addMedicationAndDosesScreen4Task;
import com.dalderix.AsyncTask.addMedicationAndDosesScreen5Task;
import com.dalderix.AsyncTask.addMedicationAndDosesScreen7Task;
import com.dalderix.AsyncTask.addMedicinAndDosesTask;
import com.dalderix.AsyncTask.saveSymptomsTask;
import com.dalderix.AsyncTask_educationTools.HeathCardTask;
import com.dalderix.Database.DBHelper;
import com.dalderix.R;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.fragment.HomeFragment;
import com.dalderix.fragment.healthCardFragment;
import com.dalderix.fragment.newHraFragment;
import com.dalderix.fragment.newHraScreen2Fragment;
import com.dalderix.fragment.newHraScreen6Fragment;
import com.dalderix.homeScreenActivity;
import com.dalderix.welcomeScreenActivity;

import java.util.Arrays;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J15: the HRA screens in the order the FLAG chain joins them, against the web-service replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen lays out every row of the disease and symptom lists
public class HraTest extends ServiceTestBase {

	@Before
	public void setUp() throws Exception {
		// Static and set to 1 by the calculator test; left at 1, every later calculator would show
		// the diabetic layout with ll1 hidden.
		newHraFragment.flag_for_diabeties = 0;
		// Cleared so the waits on a non-null response see the card built in this test, not one
		// left from an earlier test.
		HeathCardTask.response = null;
	}

	@Test
	public void hraFromTheDashboardReachesTheCardAndTheNextHraComesBackFilled() throws Exception {
		// login() returns the dashboard fragment, and the HRA is reached from its card link.
		Fragment home = login();
		click(home, R.id.txt_new_heathcard);
		Fragment s2 = screen();
		// the last HRA (seeded) is offered for copying: Yes fills the screen from it
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		// Yes starts loading the last HRA in the background, so the test polls until a copied
		// value appears rather than reading it at once.
		AppTestSupport.waitUntil(() -> text(s2, R.id.et_ans_15).equals("7"));
		assertEquals("2", text(s2, R.id.et_ans_17));
		// These values replace the copied ones, and the second HRA at the end of the test must
		// show exactly them.
		click(s2, R.id.radio_2);
		type(s2, R.id.et_ans_2, "2");
		type(s2, R.id.et_ans_6, "2024");
		type(s2, R.id.et_ans_15, "6");
		type(s2, R.id.et_ans_17, "4");
		click(s2, R.id.btn_next);

		Fragment s3 = screen();
		assertEquals("68", text(s3, R.id.et_ans_1_3));
		type(s3, R.id.et_ans_1_3, "75");
		// Typing alone does not update the BMI; the field's focus-loss listener computes it, so
		// blur runs that listener directly.
		blur(s3, R.id.et_ans_1_3);
		assertEquals("Your BMI: 28.32", text(s3, R.id.txt_bmi));
		// Cholesterol 230 and blood pressure 142 / 91 come back later in the card HTML and on the
		// copied measures screen.
		type(s3, R.id.et_q_2_1, "230");
		type(s3, R.id.et_q_4_1, "142");
		type(s3, R.id.et_q_4_2, "91");
		click(s3, R.id.btn_next);

		Fragment s4 = screen();
		assertEquals("3", text(s4, R.id.et_ans_1));
		type(s4, R.id.et_ans_1, "5");
		type(s4, R.id.et_ans_2, "40");
		click(s4, R.id.btn_next);

		Fragment s5 = screen();
		click(s5, R.id.cb_2);
		click(s5, R.id.radio_2);
		click(s5, R.id.radio_23);
		click(s5, R.id.btn_next);

		// diseases: the copied one in the checked list, the full list behind "load more"
		Fragment s1 = screen();
		// By the time the disease screen shows, the substance-use answers from the previous screen
		// must already be on the service, so the test queries it here with the current user and
		// HRA id.
		String su = new XMLParser().getXmlFromUrl("/GetEmpSubstanceUseHistoryDetail_V1", Arrays.<NameValuePair>asList(
				new BasicNameValuePair("UserId", Variables.STR_USREID), new BasicNameValuePair("HRAId", Variables.STR_HRA_ID)));
		assertTrue(su, su.contains("<SmokeStatus>3</SmokeStatus>") && su.contains("<TobaccoStatus>1</TobaccoStatus>"));
		ListView full = s1.getView().findViewById(R.id.lst_data);
		ListView checked = s1.getView().findViewById(R.id.lst_data_checked);
		// A disease copied from the last HRA starts checked in the short checked list, not in the
		// full list.
		assertTrue(((CheckBox) row(checked, "High cholesterol").findViewById(R.id.cb_check)).isChecked());
		// The load-more link in the checked list's footer swaps in the full list, and idle lets
		// its rows bind before row() looks for them.
		checked.findViewById(R.id.txtloadmore22).performClick();
		idle();
		View hbp = row(full, "High blood pressure");
		hbp.findViewById(R.id.cb_check).performClick();
		// The dose button opens an alert whose negative button keeps the dose: disease(18) later
		// holds the medication typed here.
		hbp.findViewById(R.id.btn_add_dose).performClick();
		AlertDialog dose = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dose.findViewById(R.id.et_m_1)).setText("Amlodipine");
		((EditText) dose.findViewById(R.id.et_d_1)).setText("5 mg");
		dose.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Next sits in the list's footer view, so it is found through the list rather than the
		// fragment.
		full.findViewById(R.id.btn_next).performClick();

		// 46 years old: the diabetes calculator comes next, filled from the last HRA
		Fragment s7 = screen();
		// The seeded HRA answered the second option of the first question, and the calculator
		// shows it preselected.
		assertEquals(1, checkedIndex(s7, R.id.rg_1));
		// The second option chosen here must come back on the copied calculator near the end of
		// the test.
		pick(s7, R.id.rg_2, 1);
		click(s7, R.id.btn_next);

		Fragment s6 = screen();
		ListView symptoms = s6.getView().findViewById(R.id.lst_data);
		assertTrue(((CheckBox) row(symptoms, "Frequent headaches").findViewById(R.id.cb_check)).isChecked());
		row(symptoms, "Dizziness").findViewById(R.id.cb_check).performClick();
		symptoms.findViewById(R.id.btn_next).performClick();

		// completion: the e-mail is asked for, the cell number from the login is kept
		AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_email) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		// The login stored a cell number, so the dialog hides the cell field and only the e-mail
		// is asked for.
		assertEquals(View.GONE, done.findViewById(R.id.et_cellno).getVisibility());
		((EditText) done.findViewById(R.id.et_email)).setText("asha@example.com");
		done.findViewById(R.id.btn_ok).performClick();

		Fragment card = screen();
		assertTrue(card instanceof healthCardFragment);
		// The number from the login is still the one in use after completion.
		assertEquals("9800000001", Variables.STR_MOBILE_NUM);
		assertTrue(text(card, R.id.txt_name).startsWith("Asha , based on Health Risk Assessment"));
		AppTestSupport.waitUntil(() -> HeathCardTask.response != null);
		// Each string is checked on its own, with the string as the failure message, so a failure
		// names what the card HTML lacks.
		for (String shown : new String[] { "75 kgs", "<td>BMI</td><td>28.4</td>", "142 / 91", "<td>Cholesterol</td><td>230</td>",
				"<td>200</td>", "Drinks alcohol", "<td>Hours of sleep</td><td>6</td>", "High blood pressure, High cholesterol",
				"Frequent headaches, Dizziness" }) {
			assertTrue(shown, HeathCardTask.response.contains(shown));
		}
		// The new HRA is also saved in the local database, and its id is the first row
		// Get_AllNewHRA returns.
		assertEquals(Variables.STR_HRA_ID, new DBHelper(card.getActivity()).Get_AllNewHRA().get(0).getHRANO());

		// the next HRA copies this one: every screen comes back as entered
		android.app.Activity host = card.getActivity();
		click(card, R.id.btn_remind);
		settle();
		Fragment home2 = host.getFragmentManager().findFragmentById(R.id.frame_container);
		assertTrue(home2 instanceof HomeFragment);
		// This starts the second HRA from the dashboard's other new health card entry.
		click(home2, R.id.ll_new_healthcard);
		Fragment n2 = screen();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		AppTestSupport.waitUntil(() -> text(n2, R.id.et_ans_15).equals("6"));
		assertTrue(((RadioButton) n2.getView().findViewById(R.id.radio_2)).isChecked());
		// Two fields are joined into one string so a single assertion shows both values when it
		// fails.
		assertEquals("2 4", text(n2, R.id.et_ans_2) + " " + text(n2, R.id.et_ans_17));
		click(n2, R.id.btn_next);
		Fragment n3 = screen();
		assertEquals("75 230 142 91", text(n3, R.id.et_ans_1_3) + " " + text(n3, R.id.et_q_2_1) + " "
				+ text(n3, R.id.et_q_4_1) + " " + text(n3, R.id.et_q_4_2));
		click(n3, R.id.btn_next);
		Fragment n4 = screen();
		assertEquals("5 40", text(n4, R.id.et_ans_1) + " " + text(n4, R.id.et_ans_2));
		click(n4, R.id.btn_next);
		Fragment n5 = screen();
		assertTrue(((CheckBox) n5.getView().findViewById(R.id.cb_2)).isChecked());
		assertTrue(((RadioButton) n5.getView().findViewById(R.id.radio_2)).isChecked());
		assertTrue(((RadioButton) n5.getView().findViewById(R.id.radio_23)).isChecked());
		assertTrue(((RadioButton) n5.getView().findViewById(R.id.radio_11)).isChecked());
		click(n5, R.id.btn_next);
		Fragment n1 = screen();
		ListView checked2 = n1.getView().findViewById(R.id.lst_data_checked);
		// row() throws when a title is missing, so these two calls assert that both diseases are
		// in the checked list.
		row(checked2, "High cholesterol");
		row(checked2, "High blood pressure");
		checked2.findViewById(R.id.btn_next).performClick();
		// what the checked list sends: both diseases, the dose kept
		assertEquals("1 1 Amlodipine", disease(18).getD_yes_no() + " " + disease(20).getD_yes_no() + " " + disease(18).getMad1());
		Fragment n7 = screen();
		assertEquals(1, checkedIndex(n7, R.id.rg_2));
		click(n7, R.id.btn_next);
		Fragment n6 = screen();
		assertTrue(((CheckBox) row(n6.getView().findViewById(R.id.lst_data), "Dizziness").findViewById(R.id.cb_check)).isChecked());
	}

	@Test
	public void theCopiedGeneralHealthIsSentWithoutAClick() throws Exception {
		login();
		// Reset to its start-up value so the copied general health answer has to be sent without
		// any option being clicked.
		newHraScreen2Fragment.str1 = "0"; // as at start-up: no option clicked yet
		Fragment s2 = open(5);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		AppTestSupport.waitUntil(() -> text(s2, R.id.et_ans_15).equals("7"));
		click(s2, R.id.btn_next);
		screen();
		// The value copied from the seeded HRA, 3, reaches the service even though no option was
		// clicked.
		assertTrue(section("/GetEmpWellBeingDetail").contains("<GeneralHealth>3</GeneralHealth>"));
	}

	@Test
	public void theDiseaseListsToggleBackAndForth() throws Exception {
		login();
		// A directly opened disease screen loads the diseases of HRA 1.
		newHraScreen2Fragment.STR_HRA_ID = "1";
		Fragment s1 = open(3);
		ListView full = s1.getView().findViewById(R.id.lst_data), checked = s1.getView().findViewById(R.id.lst_data_checked);
		// binding a row announces no change, which would bind the rows again
		int[] changes = { 0 };
		// The observer counts onChanged calls on the checked list's adapter; binding one row must
		// not notify a change, because a change would bind every row again.
		newHraFragment.myDataAdapter2.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		newHraFragment.myDataAdapter2.getView(0, null, checked);
		assertEquals(0, changes[0]);
		// expanded and collapsed by the toggle: the checked list works again
		newHraFragment.txt_load_more2.performClick();
		newHraFragment.txt_load_more2.performClick();
		assertTrue(checked.isEnabled());
		// expanded, then left by the full list's own link: the toggle expands it again
		newHraFragment.txt_load_more2.performClick();
		newHraFragment.txt_load_more.performClick();
		assertEquals(View.GONE, full.getVisibility());
		newHraFragment.txt_load_more2.performClick();
		assertEquals(View.VISIBLE, full.getVisibility());
	}

	@Test
	public void afterRegistrationTheHraStartsBlankSkipsTheCalculatorAndAsksForEmailAndCell() throws Exception {
		welcomeScreenActivity welcome = Robolectric.buildActivity(welcomeScreenActivity.class).setup().get();
		welcome.findViewById(R.id.btn_ok).performClick();
		// No on the first dialog opens the registration dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
		Dialog reg = ShadowDialog.getLatestDialog();
		((EditText) reg.findViewById(R.id.et_username)).setText("Ravi");
		((android.widget.Spinner) reg.findViewById(R.id.spinner_month)).setSelection(3);
		((android.widget.Spinner) reg.findViewById(R.id.spinner_year)).setSelection(8); // 25 years ago
		reg.findViewById(R.id.radio_male).performClick();
		reg.findViewById(R.id.btn_register).performClick();
		// the new account is activated with the code the service sent
		ActivationCodePopupActivity popup = AppTestSupport.waitForActivity(ActivationCodePopupActivity.class);
		((EditText) popup.findViewById(R.id.et_activationcode)).setText(AppTestSupport.lastCode(service));
		popup.findViewById(R.id.btn_ok).performClick();

		// no cell number given: the username is generated; on into the HRA, nothing to copy
		Fragment s2 = screen();
		// A new account has no earlier HRA, so the HRA id is 0, nothing is offered for copying and
		// the fields start empty.
		assertEquals("0", newHraScreen2Fragment.STR_HRA_ID);
		assertEquals("", text(s2, R.id.et_ans_15));
		click(s2, R.id.btn_next);
		Fragment s3 = screen();
		// On the measures screen next first asks for the height, then for the weight, one alert at
		// a time.
		click(s3, R.id.btn_next);
		assertEquals(s3.getString(R.string.str_height_3), alert());
		type(s3, R.id.et_ans_1_1, "67");
		click(s3, R.id.btn_next);
		assertEquals(s3.getString(R.string.str_weight_3), alert());
		type(s3, R.id.et_ans_1_3, "65");
		click(s3, R.id.btn_next);
		// These two screens take next with nothing entered.
		click(screen(), R.id.btn_next);
		click(screen(), R.id.btn_next);
		Fragment s1 = screen();
		ListView full = s1.getView().findViewById(R.id.lst_data);
		row(full, "Asthma").findViewById(R.id.cb_check).performClick();
		full.findViewById(R.id.btn_next).performClick();
		Fragment s6 = screen();
		// The diseases are followed straight by the symptom screen: the diabetes calculator is
		// skipped for this user.
		assertTrue(s6 instanceof newHraScreen6Fragment);
		s6.getView().findViewById(R.id.lst_data).findViewById(R.id.btn_next).performClick();

		AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_email) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		EditText cell = done.findViewById(R.id.et_cellno), email = done.findViewById(R.id.et_email);
		// The completion dialog checks its fields in this order: cell present, cell long enough,
		// e-mail present, then e-mail shape; a five-digit cell and an address without a dot in its
		// domain are both refused.
		done.findViewById(R.id.btn_ok).performClick();
		assertEquals("Please enter phone no", alert());
		cell.setText("98123");
		done.findViewById(R.id.btn_ok).performClick();
		assertEquals("Invalid cell phone no", alert());
		cell.setText("9812345678");
		done.findViewById(R.id.btn_ok).performClick();
		assertEquals("Please enter email", alert());
		email.setText("ravi@example");
		done.findViewById(R.id.btn_ok).performClick();
		assertEquals("Please enter a valid email address", alert());
		email.setText("ravi@example.com");
		done.findViewById(R.id.btn_ok).performClick();

		Fragment card = screen();
		assertTrue(card instanceof healthCardFragment);
		// Both values typed into the completion dialog become the ones in use.
		assertEquals("9812345678 ravi@example.com", Variables.STR_MOBILE_NUM + " " + Variables.STR_EMAIL);
		AppTestSupport.waitUntil(() -> HeathCardTask.response != null);
		assertTrue(HeathCardTask.response.contains("65 kgs"));
		// The only disease checked is the only one in the card's health conditions.
		assertTrue(HeathCardTask.response.contains("<h3>Health conditions</h3><p>Asthma</p>"));
	}

	@Test
	public void wellBeingChecksDaysSleepAndDentalYear() throws Exception {
		login();
		Fragment s2 = open(5);
		// No declines the copy, so every field starts empty.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
		settle();
		// Each of the four day fields refuses 366 as soon as it is typed and clears itself.
		for (int days : new int[] { R.id.et_ans_2, R.id.et_ans_3, R.id.et_ans_17, R.id.et_ans_18 }) {
			type(s2, days, "366");
			assertEquals("Invalid numbers of days are entered.", alert());
			assertEquals("", text(s2, days));
		}
		// Hours of sleep above 24 are refused.
		type(s2, R.id.et_ans_15, "25");
		assertEquals("Hours cannot be greater than 24.", alert());
		type(s2, R.id.et_ans_6, "2009");
		// A dental exam year of 2009 is reported on focus loss, and while it stays in the field
		// next refuses to leave the screen.
		blur(s2, R.id.et_ans_6);
		assertEquals(s2.getString(R.string.str_Msgdentalexam), alert());
		click(s2, R.id.btn_next);
		assertEquals("Please enter proper informtion for fields", alert());
		// nextStarted() returns null when no new activity was started, so the screen was not left.
		assertNull(AppTestSupport.nextStarted());
		// Decrementing below the allowed year shows the message and leaves the field at 2010.
		click(s2, R.id.btn_decrement6);
		assertEquals("Last dental exam Year should not be less than 2010", alert());
		assertEquals("2010", text(s2, R.id.et_ans_6));
	}

	@Test
	public void measuresChecksTheLabRangesAndBlocksNext() throws Exception {
		login();
		newHraScreen2Fragment.STR_HRA_ID = "0";
		Fragment s3 = open(1);
		// Each row holds a field id, an out-of-range value for it and the text that follows "Range
		// of " in the alert.
		Object[][] ranges = { { R.id.et_q_2_1, "1000", "cholesterol must be less than 999" },
				{ R.id.et_q_2_2, "100", "HDL must be less than 100" }, { R.id.et_q_2_3, "1000", "LDL must be less than 999" },
				{ R.id.et_q_2_4, "1000", "Triglycerides must be less than 999" }, { R.id.et_q_3_1, "41", "A1C must be less than 50" },
				{ R.id.et_q_3_2, "1000", "Fasting Glucose must be less than 999" },
				{ R.id.et_q_3_3, "1000", "Non-Fasting Glucose must be less than 999" },
				{ R.id.et_q_4_1, "1000", "Systolic must be less than 999" }, { R.id.et_q_4_2, "101", "diastolic must be less than 100" },
				{ R.id.et_q_4_3, "1000", "pulse rate must be less than 999" } };
		for (Object[] r : ranges) {
			type(s3, (Integer) r[0], (String) r[1]);
			blur(s3, (Integer) r[0]);
			assertEquals("Range of " + r[2], alert());
		}
		type(s3, R.id.et_ans_1_1, "67");
		type(s3, R.id.et_ans_1_3, "70");
		blur(s3, R.id.et_ans_1_3);
		// Height 67 and weight 70 give the BMI shown here.
		assertEquals("Your BMI: 24.12", text(s3, R.id.txt_bmi));
		// Next with fields out of range shows no new alert: the same alert stays the latest and no
		// activity starts.
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		click(s3, R.id.btn_next);
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
		assertNull(AppTestSupport.nextStarted());
		// all back in range but LDL: a valid triglycerides value does not lift LDL's block
		for (Object[] r : ranges) {
			// LDL keeps its refused value; every other field gets 1.
			if ((Integer) r[0] != R.id.et_q_2_3) {
				type(s3, (Integer) r[0], "1");
				blur(s3, (Integer) r[0]);
			}
		}
		click(s3, R.id.btn_next);
		// No progress dialog appears, so the save was not started while LDL is out of range.
		assertSame(last, ShadowDialog.getLatestDialog()); // no upload started
	}

	@Test
	public void exerciseDaysAndQuitDatesAreChecked() throws Exception {
		login();
		newHraScreen2Fragment.STR_HRA_ID = "0";
		Fragment s4 = open(4);
		type(s4, R.id.et_ans_1, "8");
		click(s4, R.id.btn_next);
		assertEquals("Days in week are not more than 7", alert());
		// The alert's title names the error along with its message.
		assertEquals("Invalid day", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(AppTestSupport.nextStarted());

		Fragment s5 = open(2);
		// Today's date is refused first; the same Calendar moved on one day is then refused as a
		// future date.
		Calendar today = Calendar.getInstance();
		quitDate(s5, R.id.btn_sel_date_1, today);
		assertEquals("you can't select current date as your date quite substance", ShadowToast.getTextOfLatestToast());
		today.add(Calendar.DAY_OF_MONTH, 1);
		quitDate(s5, R.id.btn_sel_date_2, today);
		assertEquals("you can't select future date as your date for quite substance", ShadowToast.getTextOfLatestToast());
		Calendar past = Calendar.getInstance();
		past.set(2020, Calendar.MARCH, 15);
		// A past date is taken and shown in the button as its label.
		quitDate(s5, R.id.btn_sel_date_1, past);
		assertEquals("Mar 15, 2020", text(s5, R.id.btn_sel_date_1));
		// the refused date is not sent
		Variables.STR_HRA_ID = "1";
		click(s5, R.id.btn_next);
		screen();
		String su = section("/GetEmpSubstanceUseHistoryDetail_V1");
		// The service holds the accepted date as month-day-year with a one-based month.
		assertTrue(su, su.contains("<QuitSmoking>3-15-2020 </QuitSmoking>"));
		// Calendar.MONTH is zero-based, hence the + 1; the refused date, tomorrow by now, must not
		// be in what was sent.
		assertFalse(su, su.contains((today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH) + "-"));

		// no answer from the service: the error is shown and the screen is not left blocked
		service.stop();
		open(4);
		assertEquals("Error while fetching data", alert());
		assertFalse(AppTestSupport.progressShowing());
	}

	@Test
	public void calculatorAsksForEveryAnswerItShows() throws Exception {
		login();
		newHraScreen2Fragment.STR_HRA_ID = "0";
		Fragment s7 = open(11);
		// Answering only the third question is not enough: next asks for every visible answer.
		pick(s7, R.id.rg_3, 0);
		click(s7, R.id.btn_next);
		assertEquals(s7.getString(R.string.str_Msg1), alert());
		// a diabetic answers the steroid question only
		newHraFragment.flag_for_diabeties = 1;
		Fragment d7 = open(11);
		// For a diabetic the ll1 block is hidden, but next still asks for the one question left.
		assertEquals(View.GONE, d7.getView().findViewById(R.id.ll1).getVisibility());
		click(d7, R.id.btn_next);
		assertEquals(s7.getString(R.string.str_Msg1), alert());
		assertNull(AppTestSupport.nextStarted());
	}

	@Test
	public void aSaveTheServiceRefusesShowsItsMessageAndStays() throws Exception {
		android.app.Activity host = login().getActivity();
		// Thirty answers of "0" are passed to every save task.
		String[] answers = new String[30];
		Arrays.fill(answers, "0");
		Variables.STR_HRA_ID = "0"; // no such HRA
		com.dalderix.Adapter.diesesListAdapter.listarray = new java.util.ArrayList<>();
		for (android.os.AsyncTask<String, Void, Void> save : Arrays.<android.os.AsyncTask<String, Void, Void>>asList(
				new addMedicationAndDosesScreen2Task(host), new addMedicationAndDosesScreen3Task(host),
				new addMedicationAndDosesScreen4Task(host), new addMedicationAndDosesScreen5Task(host),
				new addMedicinAndDosesTask(host), new addMedicationAndDosesScreen7Task(host), new saveSymptomsTask(host))) {
			// The alert from the previous task is cleared so waitForAlert waits for this task's
			// answer.
			ShadowAlertDialog.reset();
			save.execute(answers);
			waitForAlert();
			// The task's class name is the failure message, so a failure names the task whose
			// refusal was not shown.
			assertEquals(save.getClass().getSimpleName(), "No HRA found.", alert());
			assertNull(AppTestSupport.nextStarted());
		}
	}

	@Test
	public void emptyDiseaseAndSymptomListsCloseTheirProgressDialog() throws Exception {
		login();
		newHraScreen2Fragment.STR_HRA_ID = "0";
		service.stop();
		// Flags 3 and 6 open the disease and symptom screens, the two list screens.
		for (int flag : new int[] { 3, 6 }) {
			open(flag);
			waitForAlert();
			assertEquals("Error while fetching data", alert());
			assertFalse(AppTestSupport.progressShowing());
			// Cleared so the next pass waits for its own alert rather than reading this one.
			ShadowAlertDialog.reset();
		}
	}

	@Test
	public void completionSendsTheStoredEmailWithTheCell() throws Exception {
		login();
		newHraScreen2Fragment.STR_HRA_ID = "0";
		Variables.STR_HRA_ID = "1"; // the demo account's HRA
		android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_PREF", 0);
		// the e-mail stored, the cell missing: only the cell is asked for
		prefs.edit().putString("EmailId", "asha@example.com").putString("MobileNo", "").commit();
		// The first pass types a cell; the second types none and still gets past the dialog with
		// the number the first pass kept.
		for (String cell : new String[] { "9811111111", null }) {
			Fragment s6 = open(6);
			// Cleared so the wait below sees only the dialog opened by this next, which is why it
			// checks for null first.
			ShadowDialog.reset();
			s6.getView().findViewById(R.id.lst_data).findViewById(R.id.btn_next).performClick();
			AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_email) != null);
			Dialog done = ShadowDialog.getLatestDialog();
			assertEquals(View.GONE, done.findViewById(R.id.et_email).getVisibility());
			if (cell != null) {
				((EditText) done.findViewById(R.id.et_cellno)).setText(cell);
			}
			done.findViewById(R.id.btn_ok).performClick();
			screen();
			assertEquals("9811111111 asha@example.com", Variables.STR_MOBILE_NUM + " " + Variables.STR_EMAIL);
		}
	}

	@Test
	public void cancelOnEveryScreenReturnsToTheDashboard() throws Exception {
		login();
		newHraScreen2Fragment.STR_HRA_ID = "0";
		for (int flag : new int[] { 5, 1, 4, 2, 3, 11, 6 }) {
			Fragment f = open(flag);
			View lists = f.getView().findViewById(R.id.lst_data);
			(flag == 3 || flag == 6 ? lists : f.getView()).findViewById(R.id.btn_clear).performClick();
			// Cancel resets Variables.FLAG to 0 and shows the dashboard.
			assertEquals(0, Variables.FLAG);
			assertTrue(screen() instanceof HomeFragment);
		}
	}

	// ---- helpers ----

	/** Logs in as the seeded demo user through the login screen and waits for the dashboard. */
	static Fragment login() throws Exception {
		// Sets Variables.flag_card to 1 before the login is typed.
		Variables.flag_card = 1;
		HomeTestSupport.typeLogin("demo1234");
		return screen();
	}

	/** The section homeScreenActivity shows for flag, started directly. */
	static Fragment open(int flag) throws Exception {
		// Starts homeScreenActivity for the given flag, then returns its current fragment once it
		// has settled.
		return shown(HomeTestSupport.open(flag));
	}

	/** The section of the homeScreenActivity the app starts next, once its tasks have answered. */
	static Fragment screen() throws Exception {
		// Waits until the app starts the next homeScreenActivity, then returns its fragment once
		// loading ends.
		return shown(AppTestSupport.waitForActivity(homeScreenActivity.class));
	}

	/**
	 * Runs the queued main-thread work, waits for any progress dialog to close, and returns the
	 * fragment in frame_container.
	 */
	static Fragment shown(homeScreenActivity home) throws Exception {
		idle();
		settle();
		return home.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	/** Waits until no progress dialog is up. */
	static void settle() throws InterruptedException {
		// Also passes when no dialog was ever shown, since instanceof is false for null.
		AppTestSupport.waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
				|| !ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Runs every task posted to the main looper, so click handlers and task callbacks finish
	 * before the test goes on.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for an alert that is not a progress dialog. */
	static void waitForAlert() throws InterruptedException {
		// A progress dialog is itself an AlertDialog, so it is excluded; otherwise the wait would
		// end on the loading spinner.
		AppTestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
	}

	static String alert() {
		// Reads the message of the latest alert; it fails when no alert has been shown.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String text(Fragment f, int id) {
		return ((TextView) f.getView().findViewById(id)).getText().toString();
	}

	/**
	 * Setting the text does not fire focus listeners; blur does that when a check depends on them.
	 */
	static void type(Fragment f, int id, String text) {
		((EditText) f.getView().findViewById(id)).setText(text);
	}

	static void click(Fragment f, int id) {
		// Idles the looper after the click so work the click posts has run.
		f.getView().findViewById(id).performClick();
		idle();
	}

	static void blur(Fragment f, int id) {
		View v = f.getView().findViewById(id);
		// Calls the listener directly because Robolectric does not move focus; a field without a
		// listener throws here.
		v.getOnFocusChangeListener().onFocusChange(v, false);
	}

	static void pick(Fragment f, int group, int index) {
		((RadioButton) ((RadioGroup) f.getView().findViewById(group)).getChildAt(index)).performClick();
	}

	static int checkedIndex(Fragment f, int group) {
		RadioGroup g = f.getView().findViewById(group);
		// Returns the position of the checked option; with none checked the id is View.NO_ID,
		// findViewById gives null and indexOfChild returns -1.
		return g.indexOfChild(g.findViewById(g.getCheckedRadioButtonId()));
	}

	static View row(ListView list, String title) {
		// Only rows laid out as child views are searched, which is why the class asks for a tall
		// screen.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = list.getChildAt(i).findViewById(R.id.txt_title);
			if (t != null && t.getText().toString().equals(title)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** What the service holds for the current user and HRA, as a Get...Detail method returns it. */
	static String section(String method) {
		// Queries the service with the current user id and HRA id, the same request used by the
		// first test.
		return new XMLParser().getXmlFromUrl(method, Arrays.<NameValuePair>asList(
				new BasicNameValuePair("UserId", Variables.STR_USREID), new BasicNameValuePair("HRAId", Variables.STR_HRA_ID)));
	}

	static com.dalderix.Model.model_dieses disease(int id) {
		// Looks the disease up by its numeric ID in Variables.items and fails the test when no
		// entry has it.
		for (com.dalderix.Model.model_dieses m : Variables.items) {
			if (m.getID() == id) {
				return m;
			}
		}
		throw new AssertionError("no disease " + id);
	}

	static void quitDate(Fragment f, int button, Calendar day) {
		// The click opens a date picker; its date is set and confirmed with the positive button,
		// and idle runs the screen's date check.
		click(f, button);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
