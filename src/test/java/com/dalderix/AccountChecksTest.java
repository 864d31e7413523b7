/*
 * Checks the validation and error messages of the login, quick registration, full registration and
 * forgotten-password screens. Each test opens a screen with helpers from AccountJobsTest, presses
 * a button through alertAfter and compares the string it returns with the expected alert. Most
 * steps fix one input and then expect the next check's message, so the assertion order records the
 * order in which each screen checks its fields.
 */
package com.dalderix;

import static com.dalderix.AccountJobsTest.alertAfter;
import static com.dalderix.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The checks and messages the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountChecksTest extends ServiceTestBase {
	/**
	 * Expected from both registration forms until the birth month and the year are both chosen; it
	 * begins with the bar and has nothing before it.
	 */
	private static final String AGE = "|Please choose your birth month and year. You must be at least 18 years old.";
	/**
	 * The field's label is appended straight after the dash, so FILL + "Last name" gives the full
	 * expected message.
	 */
	private static final String FILL = "Please check|Please fill in this field  -";

	/**
	 * Each row holds a user name, a password and the expected alert. A one-space password counts
	 * as blank, and a wrong password and an unknown user get the same message.
	 */
	@Test
	public void logInRefusesEmptyFieldsWrongPasswordsUnknownUsersAndLockedAccounts() throws Exception {
		MainActivity login = AccountJobsTest.loginScreen();
		String[][] cases = { { "", "", "All Fields Required|Username can't be blank" },
				{ "demo", " ", "All Fields Required|Password can't be blank" },
				{ "demo", "wrong", "|Invalid user name or password." },
				{ "nobody", "demo1234", "|Invalid user name or password." },
				{ "locked", "locked123", "|This account is Locked. Please contact your administrator." } };
		for (String[] c : cases) {
			// The first argument labels a failing row with its user name.
			assertEquals(c[0], c[2], alertAfter(() -> AccountJobsTest.logIn(login, c[0], c[1])));
		}
	}

	@Test
	public void quickRegistrationWantsBirthMonthAndYearAGenderAndAName() throws Exception {
		welcomeScreenActivity welcome = AccountJobsTest.welcomeScreen();
		// OK and then No lead to the quick registration dialog, which is then the latest dialog.
		welcome.findViewById(R.id.btn_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		// Bound to this one dialog, so every check presses the same Register button.
		Runnable next = () -> form.findViewById(R.id.btn_register).performClick();

		assertEquals(AGE, alertAfter(next));
		((Spinner) form.findViewById(R.id.spinner_year)).setSelection(1);
		// A year alone does not clear the age check.
		assertEquals(AGE, alertAfter(next));
		((Spinner) form.findViewById(R.id.spinner_year)).setSelection(0);
		((Spinner) form.findViewById(R.id.spinner_month)).setSelection(1);
		// Nor does a month alone with the year back at its first entry.
		assertEquals(AGE, alertAfter(next));
		((Spinner) form.findViewById(R.id.spinner_year)).setSelection(1);
		// Month 1 and year 1 together pass, and gender becomes the first failing check.
		assertEquals("|Please choose your gender", alertAfter(next));
		form.findViewById(R.id.radio_female).performClick();
		// Once a gender is set, only the name is missing.
		assertEquals("All Fields Required|Enter your name", alertAfter(next));
	}

	@Test
	public void fullRegistrationFormChecksItsFieldsInOrder() throws Exception {
		registerNewUserActivity form = AccountJobsTest.fullForm();
		Runnable register = () -> form.findViewById(R.id.btn_register).performClick();
		// no user name fetched yet, as on a fresh start: leaving the user-name field is fine
		registerNewUserActivity.str_old_username = null;
		View userName = form.findViewById(R.id.et_userid);
		userName.getOnFocusChangeListener().onFocusChange(userName, false);

		// Year 2 and year 3 both still fail while the month is at its first entry; the check
		// passes only once month 1 is chosen too.
		assertEquals(AGE, alertAfter(register));
		((Spinner) form.findViewById(R.id.spinner_year)).setSelection(2);
		assertEquals(AGE, alertAfter(register));
		((Spinner) form.findViewById(R.id.spinner_year)).setSelection(3);
		assertEquals(AGE, alertAfter(register));
		((Spinner) form.findViewById(R.id.spinner_month)).setSelection(1);
		// From here each message names the first empty field, in the order last name, first name,
		// password.
		assertEquals(FILL + "Last name", alertAfter(register));
		type(form, R.id.et_lastname, "Shah");
		assertEquals(FILL + "First name", alertAfter(register));
		type(form, R.id.et_firstname, "Meera");
		assertEquals(FILL + "Password", alertAfter(register));
		type(form, R.id.et_password, "secret12");
		// An empty re-entered password gives the mismatch text under its own title. A different
		// re-entry gives it under Please check.
		assertEquals("The passwords do not match.|The passwords do not match.", alertAfter(register));
		type(form, R.id.et_repassword, "secret13");
		assertEquals("Please check|The passwords do not match.", alertAfter(register));
		type(form, R.id.et_repassword, "secret12");
		// With matching passwords, the user name comes next, then the phone, the gender and the
		// country.
		assertEquals("Please check|Please enter a user name.", alertAfter(register));
		type(form, R.id.et_userid, "meera");
		assertEquals("Please check|Please enter the required information.", alertAfter(register));
		type(form, R.id.et_phone, "9822222222");
		assertEquals("Please check|Select Your Gender", alertAfter(register));
		form.findViewById(R.id.radio_female).performClick();
		assertEquals("Please check|Choose your Country", alertAfter(register));
		// an e-mail address is needed outside India (102)
		AccountJobsTest.pickCountry(form, "can");
		assertEquals("Please check|Please enter your email address.", alertAfter(register));
	}

	@Test
	public void forgottenPasswordWantsAValueAndShowsTheServiceFailure() throws Exception {
		// The link on the login screen starts this screen, and open returns it.
		AccountJobsTest.loginScreen().findViewById(R.id.txt_forgotpass).performClick();
		forgotPasswordActivity forgot = AccountJobsTest.open(forgotPasswordActivity.class);
		Runnable send = () -> forgot.findViewById(R.id.btn_forgotpass).performClick();

		// An empty field is refused with the All Fields Required title.
		assertEquals("All Fields Required|Please enter the required information.", alertAfter(send));
		type(forgot, R.id.et_userid, "nobody");
		// An unknown user name gets its reply under the Message title.
		assertEquals("Message|Please provide valid User Details.", alertAfter(send));
		// radioButton2 switches the lookup to a cell phone number, and an unregistered number gets
		// its own message.
		forgot.findViewById(R.id.radioButton2).performClick();
		type(forgot, R.id.et_userid, "9000000000");
		assertEquals("Message|This cell phone is not registered with Acme Care - User.", alertAfter(send));
	}
}
