/*
 * Checks the change-password screen, shown at position 8 of the home screen, against the service.
 * A successful change updates both the stored login and the service's password, while local checks
 * and a service refusal leave the stored password alone. submit reads the alert straight after the
 * click, which only fits the checks the screen makes before calling the service; answer waits for
 * the service's "Message" alert instead.
 */
package com.dalderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.dalderix.fragment.changePasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends ServiceTestBase {

	private static String alert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage();
	}

	/** Fills the three fields and presses Submit; returns the alert shown at once. */
	private static String submit(View screen, String old, String password, String again) {
		((EditText) screen.findViewById(R.id.et_password)).setText(old);
		((EditText) screen.findViewById(R.id.et_new_password)).setText(password);
		((EditText) screen.findViewById(R.id.et_reenter_password)).setText(again);
		screen.findViewById(R.id.btn_submit).performClick();
		// The screen runs its checks on the click itself, so the latest alert is already their
		// answer.
		return alert();
	}

	/** Submits and waits for the service's answer. */
	private static String answer(View screen, String old, String password) throws InterruptedException {
		submit(screen, old, password, password);
		// Alerts from local checks carry other titles, so waiting on the "Message: " prefix picks
		// out the service's reply.
		AppTestSupport.waitUntil(() -> alert().startsWith("Message: "));
		return alert();
	}

	private static View open() throws InterruptedException {
		homeScreenActivity home = HomeTestSupport.login();
		home.displayView(8);
		assertTrue(HomeTestSupport.shown(home) instanceof changePasswordFragment);
		return HomeTestSupport.shown(home).getView();
	}

	@Test
	public void newPasswordLogsInAndTheOldOneNoLonger() throws Exception {
		View screen = open();
		assertEquals("Message: Your password has been changed successfully.", answer(screen, "demo1234", "fresh567"));
		// A successful change also rewrites the password saved for automatic login.
		assertEquals("fresh567", screen.getContext().getSharedPreferences("LOGIN_PREF", Context.MODE_PRIVATE)
				.getString("password", ""));
		HomeTestSupport.typeLogin("demo1234");
		// The old password now fails at the service, which answers with an untitled alert.
		AppTestSupport.waitUntil(() -> alert().equals(": Invalid user name or password."));
		HomeTestSupport.login("fresh567");
	}

	@Test
	public void checksComeBeforeTheServiceAndItsRefusalKeepsThePassword() throws Exception {
		View screen = open();
		assertEquals("All Fields Required: Please enter your current password.", submit(screen, "", "", ""));
		// A single space counts as no new password.
		assertEquals("All Fields Required: Please enter a new password.", submit(screen, "demo1234", " ", ""));
		assertEquals("All Fields Required: Please fill in this field", submit(screen, "demo1234", "fresh567", ""));
		assertEquals("Password mismatch: Please fill in this field", submit(screen, "demo1234", "fresh567", "fresh568"));
		// A wrong old password passes the local checks, reaches the service and is refused there.
		assertEquals("Message: The old password is not correct.", answer(screen, "wrong", "fresh567"));
		assertEquals("demo1234", screen.getContext().getSharedPreferences("LOGIN_PREF", Context.MODE_PRIVATE)
				.getString("password", ""));
		screen.findViewById(R.id.btn_clear).performClick();
		assertEquals("", ((EditText) screen.findViewById(R.id.et_password)).getText().toString());
	}
}
