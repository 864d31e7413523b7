package com.dalderix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Variables;
import com.dalderix.stub.WebServiceStub;

import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the web-service replacement for a test and drives the app's main looper. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/** A fresh replacement on a free port of 127.0.0.1, with the app pointed at it, and the app's static state reset. */
	public static WebServiceStub startService() throws Exception {
		reset();
		WebServiceStub service = new WebServiceStub(null, Files.createTempFile("outbox", ".txt"));
		service.start(0);
		System.setProperty("dalderix.webservice.url", service.baseUrl());
		return service;
	}

	/** The static state these jobs read, as a fresh process has it. */
	static void reset() {
		Constant.LANG_FLAG = 1;
		Variables.flag_for_login_redirect = 0;
		Variables.STR_ACTIVE_STATUS = "";
		welcomeScreenActivity.str_radio = "";
		MainActivity.str_radio = "";
		registerNewUserActivity.selected_country = -1;
		Variables.arr_countrylist = null;
		splashScreen.charSequences = null;
		Variables.app_title = "";
	}

	/** The activation code the service last "sent" (its outbox). */
	public static String lastCode(WebServiceStub service) {
		Matcher m = Pattern.compile("activation code is (\\d+)").matcher(service.readOutbox());
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	/** Runs the main looper until cond holds: the app's AsyncTasks work in the background and post back. */
	public static void waitUntil(BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in time");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Lets the app's AsyncTasks still running, and those they start when they post back, end within the test. */
	public static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
				&& shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** Whether a progress dialog the app showed is still up. */
	public static boolean progressShowing() {
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the app to start an activity of class c, then creates and shows it. */
	public static <T extends Activity> T waitForActivity(Class<T> c) throws InterruptedException {
		Intent[] found = new Intent[1];
		waitUntil(() -> {
			Intent i = nextStarted();
			while (i != null && !c.getName().equals(i.getComponent().getClassName())) {
				i = nextStarted();
			}
			found[0] = i;
			return i != null;
		});
		return Robolectric.buildActivity(c, found[0]).setup().get();
	}
}
