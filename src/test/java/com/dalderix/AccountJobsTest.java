/*
 * Drives the app's account flows end to end under Robolectric against the local web-service
 * replacement held in the inherited service field. The flows covered are start-up, welcome, login,
 * quick and full registration, activation, forgotten password and language choice. The static
 * helpers chain screens in the order the app reaches them: welcomeScreen builds splashScreen and
 * waits for the welcome activity, loginScreen answers Yes on the welcome dialog, and fullForm goes
 * on from the login screen. Robolectric only records each activity the app starts, so open must
 * build it from the started intent before a test can touch its views. ask calls the service
 * directly, to set up accounts or to check what a flow stored.
 */
package com.dalderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.fragment.HomeFragment;
import com.dalderix.fragment.newHraScreen2Fragment;
import com.google.android.gcm.GCMRegistrar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The account jobs, each run from splashScreen against the web-service replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServiceTestBase {

	/** Waits (moving the clock on) for the app to start an activity of class c, then creates it. */
	static <T extends Activity> T open(Class<T> c) throws InterruptedException {
		// A one-slot array, because the lambda can only write through an effectively final local.
		Intent[] found = new Intent[1];
		AppTestSupport.waitUntil(() -> {
			// Moves the main looper's clock on by half a second each pass, so messages the app
			// posts with a delay come due; plain idling would never run them.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			// Drains every intent started so far; if several match c the last one wins, and any
			// other activity started meanwhile is dropped.
			for (Intent i = AppTestSupport.nextStarted(); i != null; i = AppTestSupport.nextStarted()) {
				if (c.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
				}
			}
			// If no matching intent turns up, waitUntil throws an AssertionError after its
			// 20-second limit.
			return found[0] != null;
		});
		// Building from the found intent keeps its extras, so the new activity sees what the app
		// passed to it.
		return Robolectric.buildActivity(c, found[0]).setup().get();
	}

	static welcomeScreenActivity welcomeScreen() throws InterruptedException {
		// The splash activity is only built to start the app; the welcome screen is reached
		// through the intent it starts.
		Robolectric.buildActivity(splashScreen.class).setup();
		return open(welcomeScreenActivity.class);
	}

	/** The login screen, reached through the welcome screen's "already registered?" Yes. */
	static MainActivity loginScreen() throws InterruptedException {
		welcomeScreen().findViewById(R.id.btn_ok).performClick();
		// The latest dialog here is the "already registered?" one that the OK press opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		return open(MainActivity.class);
	}

	static void type(Object screen, int id, String text) {
		// screen must be an Activity or a Dialog, and id must name an EditText; anything else
		// fails a cast.
		View v = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
		((EditText) v).setText(text);
	}

	/** Runs action, waits for the alert it leads to and returns its title and message. */
	static String alertAfter(Runnable action) throws InterruptedException {
		// Remembering the alert already shown keeps an earlier alert from satisfying the wait.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		action.run();
		AppTestSupport.waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// ProgressDialog extends AlertDialog, so a wait dialog shown by the action is skipped
			// until the real answer appears.
			return d != null && d != before && !(d instanceof ProgressDialog);
		});
		ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Joins title and message with "|"; an alert with an empty title gives a leading "|", as
		// in "|Invalid activation code.".
		return d.getTitle() + "|" + d.getMessage();
	}

	static void logIn(Activity login, String user, String password) {
		type(login, R.id.et_userid, user);
		type(login, R.id.et_password, password);
		// Only presses Login; callers wait for the screen that follows.
		login.findViewById(R.id.btn_login).performClick();
	}

	/** Fills the quick registration dialog: name, mobile, birth month 7 of the 10th year listed, gender. */
	static void quickRegister(Dialog form, String name, String mobile, int gender) {
		type(form, R.id.et_username, name);
		type(form, R.id.et_mobno, mobile);
		((Spinner) form.findViewById(R.id.spinner_month)).setSelection(7);
		((Spinner) form.findViewById(R.id.spinner_year)).setSelection(10);
		// gender is a radio-button id such as R.id.radio_male; the spinner values set above are
		// list positions, not a month and a year.
		form.findViewById(gender).performClick();
		form.findViewById(R.id.btn_register).performClick();
	}

	/** The full registration form, opened from the login screen's "New user?" in English. */
	static registerNewUserActivity fullForm() throws InterruptedException {
		loginScreen().findViewById(R.id.txt_newUser).performClick();
		// Picks item 0 of the language list that the link opens, which the method's comment calls
		// English.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		registerNewUserActivity form = open(registerNewUserActivity.class);
		// The form loads its countries in the background into a static list; picking a country
		// before that list is set would find nothing.
		AppTestSupport.waitUntil(() -> Variables.arr_countrylist != null);
		return form;
	}

	/** The form's country picker: types filter, then picks the only country left. */
	static void pickCountry(Activity form, String filter) {
		form.findViewById(R.id.btn_country).performClick();
		// The picker's custom view holds the filter field as child 0 and the country list as child
		// 1.
		LinearLayout picker = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		((EditText) picker.getChildAt(0)).setText(filter);
		ListView countries = (ListView) picker.getChildAt(1);
		// The filter must narrow the list to exactly one entry; with "ind" the button then reads
		// India.
		assertEquals(1, countries.getAdapter().getCount());
		countries.performItemClick(null, 0, 0);
	}

	/** A method of the service called straight, as the app calls it. */
	static String ask(String method, String... pairs) {
		// pairs alternate names and values, so ("userid", "demo", "userpass", "demo1234") becomes
		// two pairs; an odd count runs past the end of the array.
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		for (int i = 0; i < pairs.length; i += 2) {
			list.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		// The method name becomes the request path, and the request goes through the app's own
		// XMLParser.
		return new XMLParser().getXmlFromUrl("/" + method, list);
	}

	@Test
	public void savedLoginLogsInByItselfOnTheNextStart() throws Exception {
		// A user name and password stored in LOGIN_PREF stand for an earlier login, so the splash
		// screen should skip the welcome and login screens.
		RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_PREF", 0).edit()
				.putString("username", "demo").putString("password", "demo1234").commit();
		Robolectric.buildActivity(splashScreen.class).setup();
		homeScreenActivity home = open(homeScreenActivity.class);
		assertTrue(HomeTestSupport.shown(home) instanceof HomeFragment);
		// "101" is the client id the service returns for the demo account.
		assertEquals("101", Variables.STR_USREID);
	}

	@Test
	public void welcomeShowsTheServiceMessageAndAsksWhetherRegistered() throws Exception {
		welcomeScreenActivity welcome = welcomeScreen();
		WebView wv = (WebView) welcome.findViewById(R.id.wv_welcome);
		// The welcome text loads in the background, so the test polls its WebView until data
		// arrives.
		AppTestSupport.waitUntil(() -> shadowOf(wv).getLastLoadData() != null);
		assertTrue(shadowOf(wv).getLastLoadData().data.contains("take a short health risk assessment"));
		assertEquals(View.GONE, welcome.findViewById(R.id.tv1).getVisibility());

		welcome.findViewById(R.id.btn_ok).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) ask.findViewById(R.id.txt_msg)).getText().toString().contains("already registered"));
		// No opens the quick registration dialog, which the test recognises by its user name
		// field.
		ask.findViewById(R.id.btn_no).performClick();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.et_username) != null);
		// The ask dialog can still be used after No, and Yes leads to the login screen.
		ask.findViewById(R.id.btn_yes).performClick();
		open(MainActivity.class);
	}

	@Test
	public void quickRegistrationFromTheWelcomeScreenCreatesTheAccountAndOpensTheFirstHraScreen() throws Exception {
		welcomeScreenActivity welcome = welcomeScreen();
		welcome.findViewById(R.id.btn_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
		// With an empty mobile number the service makes a user name from the typed name, and the
		// outbox message reports that name.
		quickRegister(ShadowDialog.getLatestDialog(), "Ravi Kumar", "", R.id.radio_male);

		// a new account is not activated yet: the login that follows asks for the code first
		ActivationCodePopupActivity popup = open(ActivationCodePopupActivity.class);
		assertTrue(service.readOutbox().contains("Your user name is ravikumar101 "));
		assertEquals(5, Variables.FLAG);
		// The test reads the code back from the service's outbox, the only place the service
		// "sends" it.
		type(popup, R.id.et_activationcode, AppTestSupport.lastCode(service));
		popup.findViewById(R.id.btn_ok).performClick();
		// After activation, a newly registered user lands on the first HRA screen instead of the
		// dashboard.
		assertTrue(HomeTestSupport.shown(open(homeScreenActivity.class)) instanceof newHraScreen2Fragment);
	}

	@Test
	public void quickRegistrationWithATakenMobileNumberShowsTheServiceRefusal() throws Exception {
		// Registers the mobile number as a user name straight through the service first, so the
		// service refuses the app's own registration of it.
		ask("UserAddFromMobileforLocalizationNew", "UserName", "9855555555", "Password", "other123", "FirstName", "Nita",
				"BirthDate", "1-1-1990", "Country", "102");
		welcomeScreenActivity welcome = welcomeScreen();
		welcome.findViewById(R.id.btn_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		assertEquals("|This user name is already taken.",
				alertAfter(() -> quickRegister(form, "Nita", "9855555555", R.id.radio_female)));
	}

	@Test
	public void logInWithTheRightPasswordRecordsItAndOpensTheDashboard() throws Exception {
		logIn(loginScreen(), "demo", "demo1234");
		assertTrue(HomeTestSupport.shown(open(homeScreenActivity.class)) instanceof HomeFragment);
		// The display name comes from the service's login answer for the demo account.
		assertEquals("Asha", Variables.STR_DISP_USERNAME);
	}

	@Test
	public void loginScreenMadeAgainKeepsTheStoreLinkAndLetsGoOfItsReceiver() throws Exception {
		// The screen is built without splashScreen, so the test supplies the language list that
		// the splash screen would set up.
		splashScreen.charSequences = Arrays.asList("English", "Hindi", "Gujarati");
		ActivityController<MainActivity> login = Robolectric.buildActivity(MainActivity.class).setup();
		// Opens the quick registration dialog from the register row before the screen is
		// destroyed.
		login.get().findViewById(R.id.tbl_reg).performClick();
		// Destroying the first screen must unregister its receiver, so the count below finds only
		// the second screen's receiver.
		login.destroy();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("http://play.google.com/store/apps/details?id=com.dalderix", Constant.URL_PLAYSTORE);
		// Exactly one registered receiver may listen for the push display action; a second one
		// would mean the destroyed screen kept its receiver.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> w.getIntentFilter().hasAction(Config.DISPLAY_MESSAGE_ACTION)).count());
	}

	@Test
	public void fullRegistrationFormSuggestsTheUserNameAndCreatesTheAccount() throws Exception {
		registerNewUserActivity form = fullForm();
		// the push registration id the device already holds is kept for the registration
		assertEquals(GCMRegistrar.getRegistrationId(form), Variables.regId);
		type(form, R.id.et_lastname, "Shah");
		type(form, R.id.et_firstname, "Meera");
		View first = form.findViewById(R.id.et_firstname);
		// Calls the focus listener by hand, as leaving the first-name field does, which makes the
		// form ask the service for a user name.
		first.getOnFocusChangeListener().onFocusChange(first, false);
		EditText userName = (EditText) form.findViewById(R.id.et_userid);
		// The suggestion arrives in the background; the expected value joins first and last name
		// in lower case and adds 101.
		AppTestSupport.waitUntil(() -> userName.getText().toString().equals("meerashah101"));
		type(form, R.id.et_password, "secret12");
		type(form, R.id.et_repassword, "secret12");
		type(form, R.id.et_phone, "9822222222");
		form.findViewById(R.id.radio_female).performClick();
		((Spinner) form.findViewById(R.id.spinner_month)).setSelection(3);
		((Spinner) form.findViewById(R.id.spinner_year)).setSelection(12);

		pickCountry(form, "ind");
		assertEquals("India", ((Button) form.findViewById(R.id.btn_country)).getText().toString());

		// Register leads to the activation popup, and the stored account is then checked by
		// calling the service's Login directly.
		form.findViewById(R.id.btn_register).performClick();
		open(ActivationCodePopupActivity.class);
		assertEquals(5, Variables.FLAG);
		assertTrue(ask("Login", "userid", "meerashah101", "userpass", "secret12").contains("<FirstName>Meera</FirstName>"));
	}

	@Test
	public void anEmptyCountryListClosesItsProgressDialog() throws Exception {
		MainActivity login = loginScreen();
		// Stopping the service before the form opens makes its country fetch fail.
		service.stop();
		login.findViewById(R.id.txt_newUser).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// open is wrapped because a Runnable cannot throw InterruptedException; an interruption
		// becomes a test failure instead.
		assertEquals("|Error while fetching data", alertAfter(() -> {
			try {
				open(registerNewUserActivity.class);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}));
		// The failed fetch must still dismiss the progress dialog it showed.
		assertFalse(AppTestSupport.progressShowing());
	}

	@Test
	public void activationTakesTheRightCodeRefusesAWrongOneAndResends() throws Exception {
		// Creates the account through the service directly, so the account exists but is not yet
		// activated.
		ask("UserAddFromMobileforLocalizationNew", "UserName", "newbie", "Password", "newbie12", "FirstName", "Nita",
				"BirthDate", "1-1-1990", "Country", "102", "Phone", "9833333333");
		logIn(loginScreen(), "newbie", "newbie12");
		ActivationCodePopupActivity popup = open(ActivationCodePopupActivity.class);
		// The first code is kept so the test can check that a resend produces a different one.
		String first = AppTestSupport.lastCode(service);

		// The popup refuses an empty code by itself, before any call to the service.
		assertEquals("Fields Required|Please enter the activation code.",
				alertAfter(() -> popup.findViewById(R.id.btn_ok).performClick()));
		type(popup, R.id.et_activationcode, "000000");
		assertEquals("|Invalid activation code.", alertAfter(() -> popup.findViewById(R.id.btn_ok).performClick()));

		assertEquals("Message|A new activation code has been sent to you.",
				alertAfter(() -> popup.findViewById(R.id.btn_resend).performClick()));
		// The resend goes out as an SMS to the phone number given when the account was created.
		assertTrue(service.readOutbox().contains("To: SMS 9833333333\nSubject: Activation code\n\nYour new activation code is "));
		// lastCode takes the last match in the outbox, so it now returns the resent code, not the
		// first one.
		assertTrue(!AppTestSupport.lastCode(service).equals(first));
		type(popup, R.id.et_activationcode, AppTestSupport.lastCode(service));
		popup.findViewById(R.id.btn_ok).performClick();
		assertTrue(HomeTestSupport.shown(open(homeScreenActivity.class)) instanceof HomeFragment);
	}

	@Test
	public void forgottenPasswordIsSentByUserIdByCellAndByEmail() throws Exception {
		MainActivity login = loginScreen();
		// Each row pairs what is typed with the end of the expected message: user id and mobile
		// number both report the cell phone, and the e-mail address reports e-mail.
		String[][] ways = { { "demo", "cell phone." }, { "9800000001", "cell phone." },
				{ "asha.patel@example.com", "e-mail address." } };
		int[] radios = { R.id.radioButton1, R.id.radioButton2, R.id.radioButton3 };
		for (int i = 0; i < 3; i++) {
			login.findViewById(R.id.txt_forgotpass).performClick();
			forgotPasswordActivity forgot = open(forgotPasswordActivity.class);
			forgot.findViewById(radios[i]).performClick();
			type(forgot, R.id.et_userid, ways[i][0]);
			assertEquals("|Your login details have been sent to your registered " + ways[i][1],
					alertAfter(() -> forgot.findViewById(R.id.btn_forgotpass).performClick()));
			// Confirming the alert returns to the login screen, which open builds again for the
			// next pass.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			login = open(MainActivity.class);
		}
		// Counts the reminders: text holding the phrase three times in its middle splits into four
		// pieces, so 4 - 1 = 3.
		assertEquals(3, service.readOutbox().split("your password is demo1234").length - 1);
	}

	@Test
	public void languageFieldSwitchesTheLoginScreenAndTheChoiceReachesTheService() throws Exception {
		MainActivity login = loginScreen();
		// Hindi picked in the quick registration form, which is then left: the forgotten-password screen follows it
		login.findViewById(R.id.tbl_reg).performClick();
		// The language radio in the dialog sets the language for screens opened later, even though
		// the dialog is then cancelled.
		ShadowDialog.getLatestDialog().findViewById(R.id.radio_hindi).performClick();
		ShadowDialog.getLatestDialog().cancel();
		login.findViewById(R.id.txt_forgotpass).performClick();
		assertEquals("जमा करें", ((Button) open(forgotPasswordActivity.class).findViewById(R.id.btn_forgotpass)).getText().toString());
		// Each row pairs a position in the language list with the Login label expected after
		// choosing it; the last pick, position 2, leaves LANG_FLAG at 3 and the field showing
		// Gujarati.
		String[][] labels = { { "1", "लॉग इन" }, { "0", "Login" }, { "2", "લૉગ ઇન" } };
		for (String[] l : labels) {
			login.findViewById(R.id.txt_sel_lan).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Integer.parseInt(l[0]));
			// Choosing a language restarts the login screen, so the test reads the new instance.
			login = open(MainActivity.class);
			assertEquals(l[1], ((Button) login.findViewById(R.id.btn_login)).getText().toString());
		}
		assertEquals(3, Constant.LANG_FLAG);
		assertEquals("Gujarati", ((EditText) login.findViewById(R.id.txt_sel_lan)).getText().toString());

		// quick registration from the login screen's register row, in the chosen language
		login.findViewById(R.id.tbl_reg).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		// The register dialog opened now labels its button in the chosen language.
		assertEquals("આગળ", ((Button) form.findViewById(R.id.btn_register)).getText().toString());
		// Register with no birth month or year is refused at once, and the message is in the
		// chosen language.
		assertEquals("|કૃપા કરીને તમારા જન્મનો મહિનો અને વર્ષ પસંદ કરો. તમારી ઉંમર ઓછામાં ઓછી 18 વર્ષ હોવી જોઈએ.",
				alertAfter(() -> form.findViewById(R.id.btn_register).performClick()));
		quickRegister(form, "Kavya", "9844444444", R.id.radio_female);
		open(ActivationCodePopupActivity.class);
		// Logs in with the number as user id and the password the app kept in
		// Variables.STR_PASSWORD; the stored account carries language id 3, matching the flag.
		assertTrue(ask("Login", "userid", "9844444444", "userpass", Variables.STR_PASSWORD).contains("<LanguageID>3</LanguageID>"));
		// the password is not the mobile number
		assertTrue(ask("Login", "userid", "9844444444", "userpass", "9844444444").contains("No record found."));
		// STR_USREID holds the client id the app has for the new account, and the test uses it to
		// read back the stored gender.
		assertTrue(ask("GetClientProfile_DashBoard", "ClientID", Variables.STR_USREID).contains("<Gender>Female</Gender>"));
	}
}
