/*
 * Drives the home screen through the demo login and checks what its sections show: the dashboard's
 * parts, the links that restart the activity on another section, the FLAG value that picks the
 * first section, the drawer, an announcement row, and the alerts raised when the web service stops
 * or the network is gone. Each test starts from HomeTestSupport.login, which waits for the login
 * tasks to open homeScreenActivity. Each test reads the shown section through
 * HomeTestSupport.shown, which runs pending fragment transactions first. HomeFragment's views are
 * read through static fields, so they refer to the dashboard created last.
 */
package com.dalderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalderix.fragment.EducationToolsFragment;
import com.dalderix.fragment.HomeFragment;
import com.dalderix.fragment.changePasswordFragment;
import com.dalderix.fragment.goalsFragment;
import com.dalderix.fragment.healthCardFragment;
import com.dalderix.fragment.healthDetailHistoryFragment;
import com.dalderix.fragment.healthEvaluationsFragment;
import com.dalderix.fragment.newHraFragment;
import com.dalderix.fragment.newHraScreen2Fragment;
import com.dalderix.fragment.newHraScreen3Fragment;
import com.dalderix.fragment.newHraScreen4Fragment;
import com.dalderix.fragment.newHraScreen5Fragment;
import com.dalderix.fragment.newHraScreen6Fragment;
import com.dalderix.fragment.newHraScreen7Fragment;
import com.dalderix.fragment.settingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends ServiceTestBase {

	@Test
	public void dashboardFillsItsFiveParts() throws Exception {
		homeScreenActivity home = HomeTestSupport.login();
		assertTrue(HomeTestSupport.shown(home) instanceof HomeFragment);
		// The dashboard parts are filled by background tasks, so the assertions below run only
		// after the education tools list has an adapter.
		HomeTestSupport.dashboardLoaded();
		assertTrue(HomeFragment.txt1.getText().toString().contains("Small steps"));
		assertEquals("Patel, Asha", HomeFragment.txt_name.getText().toString());
		assertTrue(HomeFragment.txt_bmi.getText().length() > 0);
		assertEquals(2, HomeFragment.lst_annoucement.getAdapter().getCount());
		// The health comment is loaded into the WebView as HTML data, so the shadow's last
		// loadDataWithBaseURL call holds its text.
		assertTrue(shadowOf(HomeFragment.wv_health_comment).getLastLoadDataWithBaseURL().data.contains("Diabetes risk"));
		assertEquals("Education tools for you", HomeFragment.txt_title_edu.getText().toString());
		assertTrue(HomeFragment.lst_education_tools.getAdapter().getCount() > 0);
	}

	@Test
	public void dashboardLinksRestartTheHomeScreenOnTheirSection() throws Exception {
		// links[i] and shown[i] are paired: each dashboard link finishes the current home screen
		// and starts a new one whose first section must be shown[i], and two links lead to each of
		// the three sections.
		int[] links = { R.id.txt_view_heathcard, R.id.txt_new_heathcard, R.id.txt_view_edutool,
				R.id.ll_view_healthcard, R.id.txt_educationsnapshot_new, R.id.txt_edu_detai };
		Class<?>[] shown = { healthCardFragment.class, newHraScreen2Fragment.class, EducationToolsFragment.class,
				healthCardFragment.class, newHraScreen2Fragment.class, EducationToolsFragment.class };
		homeScreenActivity home = HomeTestSupport.login();
		HomeTestSupport.dashboardLoaded();
		for (int i = 0; i < links.length; i++) {
			// Each round returns to the dashboard first, because the activity built in the
			// previous round opens on another section, where findViewById would not find the link.
			home.displayView(0);
			HomeTestSupport.shown(home).getView().findViewById(links[i]).performClick();
			assertTrue(home.isFinishing());
			// Robolectric records the started intent instead of running it, so the next activity
			// is built by hand from that intent.
			Intent next = AppTestSupport.nextStarted();
			assertEquals(homeScreenActivity.class.getName(), next.getComponent().getClassName());
			home = Robolectric.buildActivity(homeScreenActivity.class, next).setup().get();
			assertEquals(shown[i], HomeTestSupport.shown(home).getClass());
		}
		// The goals link differs from the others: it swaps the section inside the same activity
		// instead of restarting it.
		home.displayView(0);
		HomeTestSupport.shown(home).getView().findViewById(R.id.txt_goals).performClick();
		assertTrue(HomeTestSupport.shown(home) instanceof goalsFragment);
	}

	@Test
	public void flagChoosesTheFirstSection() throws Exception {
		HomeTestSupport.login();
		// flags[i] is the value put in Variables.FLAG before the home screen starts and shown[i]
		// the section it must open; the values are not in order, and flags 8 and 10 both lead to
		// the health card.
		int[] flags = { 0, 5, 1, 4, 2, 3, 11, 6, 7, 8, 10 };
		Class<?>[] shown = { HomeFragment.class, newHraScreen2Fragment.class, newHraScreen3Fragment.class,
				newHraScreen4Fragment.class, newHraScreen5Fragment.class, newHraFragment.class, newHraScreen7Fragment.class,
				newHraScreen6Fragment.class, EducationToolsFragment.class, healthCardFragment.class, healthCardFragment.class };
		for (int i = 0; i < flags.length; i++) {
			// Only the first start goes through the login; each later one uses open, which sets
			// FLAG and builds a fresh activity.
			assertEquals("FLAG " + flags[i], shown[i], HomeTestSupport.shown(HomeTestSupport.open(flags[i])).getClass());
		}
	}

	@Test
	public void drawerReachesEverySection() throws Exception {
		homeScreenActivity home = HomeTestSupport.login();
		// shown[i] is the section that the drawer row at position i opens, so the drawer lists
		// nine rows in this order.
		Class<?>[] shown = { HomeFragment.class, newHraScreen2Fragment.class, healthCardFragment.class,
				healthDetailHistoryFragment.class, EducationToolsFragment.class, goalsFragment.class,
				healthEvaluationsFragment.class, settingsFragment.class, changePasswordFragment.class };
		ListView drawer = (ListView) home.findViewById(R.id.lst_sections);
		// Clicking the menu item with id Menu.FIRST makes the drawer visible.
		shadowOf(home).clickMenuItem(Menu.FIRST);
		assertEquals(View.VISIBLE, drawer.getVisibility());
		// Rows are clicked from last to first; each click shows its section and hides the drawer,
		// and the next performItemClick still reaches the hidden list.
		for (int i = shown.length - 1; i >= 0; i--) {
			shadowOf(drawer).performItemClick(i);
			assertEquals(shown[i], HomeTestSupport.shown(home).getClass());
			assertEquals(View.GONE, drawer.getVisibility());
		}
		// Section 6 is the health evaluations screen, whose first child view is its heading.
		home.displayView(6);
		ViewGroup evaluations = (ViewGroup) HomeTestSupport.shown(home).getView();
		assertEquals("Health evaluations", ((TextView) evaluations.getChildAt(0)).getText().toString());
		// The assertion on home holds only if getInstance returns this same activity.
		homeScreenActivity.getInstance().displayView(0);
		assertTrue(HomeTestSupport.shown(home) instanceof HomeFragment);
		// The Up item, R.id.home, also leads back to the dashboard.
		shadowOf(home).clickMenuItem(R.id.home);
		assertTrue(HomeTestSupport.shown(home) instanceof HomeFragment);
	}

	@Test
	public void announcementRowOpensItsTitleAndText() throws Exception {
		HomeTestSupport.login();
		HomeTestSupport.dashboardLoaded();
		ListView list = HomeFragment.lst_annoucement;
		// getView builds the row at position 1, and clicking it starts announcementActivity with
		// that row's id extra, "1".
		list.getAdapter().getView(1, null, list).performClick();
		Intent next = AppTestSupport.nextStarted();
		assertEquals("1", next.getStringExtra("id"));
		announcementActivity screen = Robolectric.buildActivity(announcementActivity.class, next).setup().get();
		assertEquals("Health camp", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
		assertTrue(shadowOf((WebView) screen.findViewById(R.id.wv1)).getLastLoadDataWithBaseURL().data
				.contains("free blood pressure"));
		// The options menu is built by hand through onCreatePanelMenu so that its Home item can be
		// read.
		Menu menu = new RoboMenu(screen);
		screen.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		assertEquals("Home", menu.findItem(R.id.home).getTitle().toString());
		screen.findViewById(R.id.btn_close).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void sectionsReportAFailedServiceAndAMissingNetwork() throws Exception {
		homeScreenActivity home = HomeTestSupport.login();
		HomeTestSupport.dashboardLoaded();
		// With the service stopped, each section's fetch fails while the network still reports as
		// connected, so the alert comes from the failed call.
		service.stop();
		for (int section : new int[] { 0, 2, 3, 4 }) {
			// The alert record is reset each round, so the wait matches only this section's alert
			// and not one left from the previous round.
			ShadowAlertDialog.reset();
			home.displayView(section);
			HomeTestSupport.shown(home);
			// The fetch runs in the background, so the test polls until its error alert appears.
			AppTestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& "Error while fetching data".equals(String.valueOf(
							shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
			// the "Please Wait...." dialog is taken down with the error
			assertFalse("section " + section, AppTestSupport.progressShowing());
		}
		ConnectivityManager cm = (ConnectivityManager) home
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the alert is read right after displayView without a wait, so the
		// sections show it before any fetch.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int section : new int[] { 0, 2, 3, 4 }) {
			home.displayView(section);
			HomeTestSupport.shown(home);
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("INTERNET PROBLEM", shadowOf(alert).getTitle().toString());
			assertEquals("It seems device is having an issue connecting with our server, please try later.",
					shadowOf(alert).getMessage().toString());
			// Each alert is dismissed before the next section raises its own.
			alert.dismiss();
		}
	}
}
