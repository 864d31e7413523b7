/*
 * Starts splashScreen with the service up and with it down. With the service up, the splash screen
 * copies the bundled database, loads three languages and the app title from the service, and opens
 * the welcome screen after a delay. With the service down, it raises the connection alert, which
 * AccountJobsTest.alertAfter returns as "title|message".
 */
package com.dalderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalderix.Utils.Variables;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends ServiceTestBase {

	@Test
	public void startCopiesTheDatabaseAsksTheServiceAndOpensTheWelcomeScreen() throws Exception {
		splashScreen splash = Robolectric.buildActivity(splashScreen.class).setup().get();
		// the goal catalogue comes from the copied asset
		assertFalse(new com.dalderix.Database.DBHelper(splash).getAllGoalMaster().isEmpty());
		// Both values come from background calls, so the test polls for them.
		AppTestSupport.waitUntil(() -> splashScreen.charSequences != null && splashScreen.charSequences.size() == 3);
		AppTestSupport.waitUntil(() -> Variables.app_title != null && Variables.app_title.length() > 0);
		// The switch to the welcome screen is posted with a delay on the main looper, and idling
		// for two seconds runs it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		welcomeScreenActivity welcome = AppTestSupport.waitForActivity(welcomeScreenActivity.class);
		// The welcome screen's title is the app title fetched from the service.
		assertEquals(Variables.app_title, welcome.getTitle().toString());
	}

	@Test
	public void startWithoutAnAnswerFromTheServiceSaysSo() throws Exception {
		service.stop();
		assertEquals("INTERNET PROBLEM|It seems device is having an issue connecting with our server, please try later.",
				AccountJobsTest.alertAfter(() -> Robolectric.buildActivity(splashScreen.class).setup()));
	}
}
