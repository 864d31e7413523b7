package com.dalderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalderix.Utils.Variables;
import com.dalderix.stub.WebServiceStub;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
	private WebServiceStub service;

	@Before
	public void setUp() throws Exception {
		service = AppTestSupport.startService();
	}

	@After
	public void tearDown() throws InterruptedException {
		AppTestSupport.settle();
		service.stop();
	}

	@Test
	public void startCopiesTheDatabaseAsksTheServiceAndOpensTheWelcomeScreen() throws Exception {
		splashScreen splash = Robolectric.buildActivity(splashScreen.class).setup().get();
		// the goal catalogue comes from the copied asset
		assertFalse(new com.dalderix.Database.DBHelper(splash).getAllGoalMaster().isEmpty());
		AppTestSupport.waitUntil(() -> splashScreen.charSequences != null && splashScreen.charSequences.size() == 3);
		AppTestSupport.waitUntil(() -> Variables.app_title != null && Variables.app_title.length() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		welcomeScreenActivity welcome = AppTestSupport.waitForActivity(welcomeScreenActivity.class);
		assertEquals(Variables.app_title, welcome.getTitle().toString());
	}

	@Test
	public void startWithoutAnAnswerFromTheServiceSaysSo() throws Exception {
		service.stop();
		assertEquals("INTERNET PROBLEM|It seems device is having an issue connecting with our server, please try later.",
				AccountJobsTest.alertAfter(() -> Robolectric.buildActivity(splashScreen.class).setup()));
	}
}
