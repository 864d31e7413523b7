/*
 * Covers the health card: loading it from the dashboard link or from a history row, mailing it
 * through the service, the mail form's checks, and deleting history entries. card waits on the
 * static WebView of the card fragment. send presses Submit and returns the latest alert at once,
 * which fits the checks the mail screen makes before any service call. Activities the app starts
 * are built from the started intent, and service.stop() forces the failure paths so the tests can
 * check that wait dialogs are dismissed.
 */
package com.dalderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalderix.Utils.Variables;
import com.dalderix.fragment.healthCardFragment;
import com.dalderix.fragment.healthDetailHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HealthCardTest extends ServiceTestBase {

	/** The card the health card screen shows, once its task has loaded it. */
	private static String card() throws InterruptedException {
		// The card arrives from a background task, so its WebView is polled until some HTML has
		// been loaded.
		AppTestSupport.waitUntil(() -> shadowOf(healthCardFragment.wv1).getLastLoadDataWithBaseURL() != null);
		return shadowOf(healthCardFragment.wv1).getLastLoadDataWithBaseURL().data;
	}

	private static String send(sendMailActivity mail, String from, String to) {
		// Null leaves the From field as the screen filled it.
		if (from != null) {
			((EditText) mail.findViewById(R.id.et_emailid)).setText(from);
		}
		((EditText) mail.findViewById(R.id.et_to)).setText(to);
		mail.findViewById(R.id.btn_submit).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Null if no alert has been shown yet; otherwise "title: message".
		return alert == null ? null : shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage();
	}

	@Test
	public void dashboardCardIsEmailedByTheService() throws Exception {
		homeScreenActivity home = HomeTestSupport.login();
		HomeTestSupport.dashboardLoaded();
		Variables.HRA_Id = "99"; // left by a card viewed from the history, since deleted: the link still asks for the latest
		home.findViewById(R.id.txt_view_heathcard).performClick();
		// The link restarts the home screen, which is built here from the intent it started.
		home = Robolectric.buildActivity(homeScreenActivity.class, AppTestSupport.nextStarted()).setup().get();
		assertTrue(card().contains("<h2>Health Card</h2>"));
		// The card's HTML is shown with JavaScript off, both here and in the mail preview.
		assertFalse(healthCardFragment.wv1.getSettings().getJavaScriptEnabled());
		HomeTestSupport.shown(home).getView().findViewById(R.id.btn_send_email).performClick();
		Intent next = AppTestSupport.nextStarted();
		sendMailActivity mail = Robolectric.buildActivity(sendMailActivity.class, next).setup().get();
		// The sender is filled in from the logged-in user's e-mail, behind a "From : " prefix.
		assertEquals("From : asha.patel@example.com", ((TextView) mail.findViewById(R.id.et_emailid)).getText().toString());
		assertTrue(((TextView) mail.findViewById(R.id.et_subject)).getText().toString().endsWith("Health Card of Asha"));
		assertFalse(((WebView) mail.findViewById(R.id.wv_healthcard)).getSettings().getJavaScriptEnabled());
		// Typed with the same prefixes the fields show; the outbox checks below show the mail went
		// to the bare address.
		send(mail, "From : asha.patel@example.com", "To :friend@example.com");
		// Waits until the service's answer, titled "Message", replaces any earlier alert.
		AppTestSupport.waitUntil(() -> "Message".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Health card sent to friend@example.com", shadowOf(answer).getMessage().toString());
		assertTrue(service.readOutbox().contains("friend@example.com"));
		assertTrue(service.readOutbox().contains("From: asha.patel@example.com"));
		answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the OK handler finish the mail activity.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mail.isFinishing());
	}

	@Test
	public void mailChecksTheSenderAndTheBlankFields() throws Exception {
		HomeTestSupport.login();
		sendMailActivity mail = Robolectric.buildActivity(sendMailActivity.class).setup().get();
		// A bad sender is reported by its own text.
		assertEquals("Invalid Email Format: not-an-email", send(mail, "From : not-an-email", "To :friend@example.com"));
		assertEquals("Invalid Email Format: not-an-email",
				send(mail, "From : asha.patel@example.com", "To :friend@example.com, not-an-email"));
		assertEquals("All Fields Required: From/To Email ID Can't be blank.", send(mail, "", "To :friend@example.com"));
		// With no e-mail on record, the new mail screen starts with an empty sender, which gives
		// the From-only message.
		Variables.STR_EMAIL = "";
		mail = Robolectric.buildActivity(sendMailActivity.class).setup().get();
		assertEquals("All Fields Required: From Email ID Can't be blank.", send(mail, null, "To :friend@example.com"));
		// None of the refused forms reached the service.
		assertTrue(service.readOutbox().isEmpty());
	}

	@Test
	public void historyRowOpensItsCardAndDeleteEmptiesTheList() throws Exception {
		homeScreenActivity home = HomeTestSupport.login();
		home.displayView(3);
		HomeTestSupport.shown(home);
		// The history list loads in the background.
		AppTestSupport.waitUntil(() -> healthDetailHistoryFragment.lst_history.getAdapter() != null);
		ListView list = healthDetailHistoryFragment.lst_history;
		// The demo account has one history entry.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("High cholesterol", ((TextView) row.findViewById(R.id.txt_hra_name)).getText().toString());
		row.findViewById(R.id.btn_hra_view).performClick();
		// Viewing a row finishes the home screen and starts a new one that shows that row's card.
		assertTrue(home.isFinishing());
		home = Robolectric.buildActivity(homeScreenActivity.class, AppTestSupport.nextStarted()).setup().get();
		assertTrue(HomeTestSupport.shown(home) instanceof healthCardFragment);
		assertTrue(card().contains("Health risk assessment 1 of"));

		home.displayView(3);
		HomeTestSupport.shown(home);
		AppTestSupport.waitUntil(() -> healthDetailHistoryFragment.lst_history.getAdapter() != null);
		list = healthDetailHistoryFragment.lst_history;
		// Deleting the only row empties the list, so the no-data label replaces it and the id list
		// is cleared.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_hra_delete).performClick();
		AppTestSupport.waitUntil(() -> healthDetailHistoryFragment.txt_nodata.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, healthDetailHistoryFragment.lst_history.getVisibility());
		assertTrue(Variables.arr_hra_histrory_id.isEmpty());
	}

	@Test
	public void failedDeleteTakesDownItsWaitDialog() throws Exception {
		homeScreenActivity home = HomeTestSupport.login();
		home.displayView(3);
		HomeTestSupport.shown(home);
		AppTestSupport.waitUntil(() -> healthDetailHistoryFragment.lst_history.getAdapter() != null);
		// Stopped after the list has loaded, so only the delete call fails.
		service.stop();
		ListView list = healthDetailHistoryFragment.lst_history;
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_hra_delete).performClick();
		AppTestSupport.waitUntil(() -> "Error while fetching data".equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// The failed delete must still close its wait dialog.
		assertFalse(AppTestSupport.progressShowing());
	}
}
