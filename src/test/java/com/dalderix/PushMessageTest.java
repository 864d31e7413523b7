/*
 * Sends push messages the way the push service delivers them and taps the posted notification to
 * check where each message type leads. deliver clears the notifications, broadcasts the receive
 * intent, builds GCMIntentService from the service intent the receiver started and waits for
 * exactly one notification. tap fires that notification's content intent and waits for
 * splashScreen, which routes by the extras. Type "1" opens a popup dialog with a WebView, while
 * types "2" and "3" open announcementActivity. The last test passes the same extras straight to
 * splashScreen with no user_id.
 */
package com.dalderix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J03: a push message delivered through the GCM stand-in, and the tap on its notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends ServiceTestBase {
	/**
	 * The application context that receives the broadcast and records the started services and
	 * notifications.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void eachTypeOfMessageOpensItsPopupAnnouncementOrAlert() throws Exception {
		Robolectric.buildActivity(welcomeScreenActivity.class).setup();
		tap(deliver("1", "0", "<b>Walking</b> is assigned to you"));
		// The popup is built only after splashScreen has run, so the wait is for a dialog that has
		// the WebView rather than any earlier dialog.
		AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.wv) != null);
		Dialog popup = ShadowDialog.getLatestDialog();
		// The toast repeats the message with its HTML tags as typed, while the WebView receives
		// the same text as HTML data.
		assertEquals("Got Message: <b>Walking</b> is assigned to you", ShadowToast.getTextOfLatestToast());
		assertEquals("New Education Tool For You ", ((TextView) popup.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("<b>Walking</b> is assigned to you", shadowOf((WebView) popup.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data);

		tap(deliver("2", "1", "Flu shots"));
		announcementActivity announcement = AppTestSupport.waitForActivity(announcementActivity.class);
		// mat_id "1" selects the announcement; its title is shown after the "Announcement : "
		// prefix.
		assertShows(announcement, "Announcement : Flu shots", "Free flu shots are available at the clinic every Monday morning.");

		tap(deliver("3", "1", "your care team wrote to you"));
		announcementActivity alert = AppTestSupport.waitForActivity(announcementActivity.class);
		// For type "3" the title is the name extra, "Asha", joined to the message by a comma.
		assertShows(alert, "Asha, your care team wrote to you",
				"Your care team has reviewed your health risk assessment. Please read the education tools assigned to you.");
	}

	@Test
	public void alertWithoutAUserIdStillOpens() throws Exception {
		// The extras that the notification would carry, but with no user_id; the alert must still
		// open with the same title and text as in the delivered case.
		Robolectric.buildActivity(splashScreen.class, new Intent().putExtra("JOBID", "7").putExtra("type", "3")
				.putExtra("MESSAGE", "your care team wrote to you").putExtra("mat_id", "1").putExtra("name", "Asha")).setup();
		assertShows(AppTestSupport.waitForActivity(announcementActivity.class), "Asha, your care team wrote to you",
				"Your care team has reviewed your health risk assessment. Please read the education tools assigned to you.");
	}

	/** Sends the message as the push service does and lets the handler that the receiver starts run. */
	private Notification deliver(String type, String matId, String message) throws Exception {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling first makes the later wait for a size of 1 match only this message's
		// notification.
		manager.cancelAll();
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.dalderix")
				.putExtra("JOBID", "7").putExtra("MESSAGE", message).putExtra("type", type).putExtra("mat_id", matId)
				.putExtra("user_id", "101").putExtra("name", "Asha"));
		// A one-element array lets the lambda store the intent it finds.
		Intent[] started = new Intent[1];
		// Robolectric records the service that the receiver starts but does not run it, so the
		// intent is taken from that record.
		AppTestSupport.waitUntil(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
		// startCommand with flags 0 and start id 1 runs the service's handling of the intent; the
		// posted notification is awaited next.
		Robolectric.buildService(GCMIntentService.class, started[0]).create().startCommand(0, 1);
		AppTestSupport.waitUntil(() -> shadowOf(manager).size() == 1);
		return shadowOf(manager).getAllNotifications().get(0);
	}

	/** The tap: the notification's intent opens splashScreen, which reads what the message carries. */
	private static void tap(Notification notification) throws Exception {
		// Sending the PendingIntent acts as the tap on the notification.
		notification.contentIntent.send();
		AppTestSupport.waitForActivity(splashScreen.class);
	}

	private static void assertShows(announcementActivity screen, String title, String text) {
		assertEquals(title, ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
		assertEquals(text, shadowOf((WebView) screen.findViewById(R.id.wv1)).getLastLoadDataWithBaseURL().data);
	}
}
