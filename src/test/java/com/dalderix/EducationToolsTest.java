/*
 * Exercises the education tools list and detail screens against the service. The status tabs
 * filter the assignments, View marks a tool viewed and opens its text, video or PDF, and closing a
 * detail screen rebuilds the home screen from the intent it starts. The list views and no-data
 * label are static fields of the fragments, so each wait is on those fields changing. With the
 * service stopped, a failed fetch must also take down the task's static progress bar.
 */
package com.dalderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalderix.AsyncTask_educationTools.fetchEducationMaterialId;
import com.dalderix.Utils.Variables;
import com.dalderix.fragment.EducationToolsFragment;
import com.dalderix.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EducationToolsTest extends ServiceTestBase {

	/** Presses a status tab and waits for its list. */
	private static ListAdapter tab(homeScreenActivity home, int id) throws InterruptedException {
		// The adapter is replaced on each load, so waiting for a different instance shows the new
		// list has arrived even when its count is unchanged.
		ListAdapter before = EducationToolsFragment.lst_education_tools.getAdapter();
		((RadioButton) HomeTestSupport.shown(home).getView().findViewById(id)).setChecked(true);
		AppTestSupport.waitUntil(() -> EducationToolsFragment.lst_education_tools.getAdapter() != before);
		return EducationToolsFragment.lst_education_tools.getAdapter();
	}

	/** Presses View on the list row titled title; returns the detail screen the app opens. */
	private static educationToolDetailActivity view(ListView list, String title) throws InterruptedException {
		// The row position comes from the app's static title list; a title missing from it gives
		// -1.
		int row = Variables.arr_edu_list.indexOf(title);
		// Builds that row's view from the adapter and clicks its View button, as tapping the row's
		// button would.
		list.getAdapter().getView(row, null, list).findViewById(R.id.btn_detailview).performClick();
		return AppTestSupport.waitForActivity(educationToolDetailActivity.class);
	}

	/** Closes the detail screen: the home screen it opens. */
	private static homeScreenActivity close(educationToolDetailActivity detail) {
		detail.findViewById(R.id.btn_close).performClick();
		Intent next = AppTestSupport.nextStarted();
		// Built from the started intent, so the home screen receives what it was passed for
		// choosing its fragment.
		return Robolectric.buildActivity(homeScreenActivity.class, next).setup().get();
	}

	@Test
	public void statusTabsListTheAssignments() throws Exception {
		HomeTestSupport.login();
		homeScreenActivity home = HomeTestSupport.open(7);
		// The education screen opens on radio3, which this test treats as the not-viewed tab.
		assertTrue(((RadioButton) home.findViewById(R.id.radio3)).isChecked());
		AppTestSupport.waitUntil(() -> EducationToolsFragment.lst_education_tools.getAdapter() != null);
		int notViewed = EducationToolsFragment.lst_education_tools.getAdapter().getCount();
		assertTrue(notViewed > 0);
		// Nothing has been viewed yet, so the second tab is empty and the no-data label shows.
		assertEquals(0, tab(home, R.id.radio2).getCount());
		assertEquals(View.VISIBLE, EducationToolsFragment.txt_nodata.getVisibility());
		// While nothing is viewed, radio1 lists as many tools as the not-viewed tab.
		assertEquals(notViewed, tab(home, R.id.radio1).getCount());
		assertEquals(View.VISIBLE, EducationToolsFragment.lst_education_tools.getVisibility());
		assertEquals(0, tab(home, R.id.radio4).getCount());
	}

	@Test
	public void viewMarksTheToolViewedAndOpensItsContent() throws Exception {
		HomeTestSupport.login();
		homeScreenActivity home = HomeTestSupport.open(7);
		AppTestSupport.waitUntil(() -> EducationToolsFragment.lst_education_tools.getAdapter() != null);
		educationToolDetailActivity detail = view(EducationToolsFragment.lst_education_tools,
				"Your health risk assessment explained");
		// Opening a detail screen finishes the home screen, which is why close builds a new one.
		assertTrue(home.isFinishing());
		assertEquals("Your health risk assessment explained", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_healthcard)).getLastLoadDataWithBaseURL().data
				.contains("The assessment looks at your measures"));
		home = close(detail);
		assertTrue(HomeTestSupport.shown(home) instanceof EducationToolsFragment);
		AppTestSupport.waitUntil(() -> EducationToolsFragment.lst_education_tools.getAdapter() != null);
		ListAdapter viewed = tab(home, R.id.radio2);
		assertEquals("Viewed", ((RadioButton) home.findViewById(R.id.radio2)).getText().toString());
		// After one view the viewed tab holds just that tool, and its row carries a "Viewed on: "
		// line.
		assertEquals(1, viewed.getCount());
		View row = viewed.getView(0, null, EducationToolsFragment.lst_education_tools);
		assertEquals("Your health risk assessment explained", ((TextView) row.findViewById(R.id.product_name)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.txt3)).getText().toString().startsWith("Viewed on: "));

		tab(home, R.id.radio1);
		detail = view(EducationToolsFragment.lst_education_tools, "Brisk walking (video)");
		// A video tool loads a URL on the service's host, with the service path swapped for the
		// media path.
		assertEquals(service.baseUrl().replace("/WebService/BusinessLogic.asmx", "/media/brisk-walking"),
				shadowOf((WebView) detail.findViewById(R.id.wv_healthcard)).getLastLoadedUrl());
		home = close(detail);
		AppTestSupport.waitUntil(() -> EducationToolsFragment.lst_education_tools.getAdapter() != null);
		tab(home, R.id.radio1);
		view(EducationToolsFragment.lst_education_tools, "Stress relief guide (PDF)");
		// A PDF tool starts a viewer intent for a file saved under healthcare/.
		Intent pdf = AppTestSupport.nextStarted();
		assertEquals(Intent.ACTION_VIEW, pdf.getAction());
		assertEquals("application/pdf", pdf.getType());
		assertTrue(pdf.getData().getPath().endsWith("healthcare/healthEducationTool.pdf"));
	}

	@Test
	public void dashboardToolReturnsToTheDashboard() throws Exception {
		HomeTestSupport.login();
		HomeTestSupport.dashboardLoaded();
		educationToolDetailActivity detail = view(HomeFragment.lst_education_tools, "Your health risk assessment explained");
		// The detail text is also kept in a static variable.
		assertTrue(Variables.STR_TYPED_CONTENT.contains("The assessment looks at your measures"));
		Menu menu = new RoboMenu(detail);
		// Builds the options menu by hand to check that it offers Home.
		detail.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		assertEquals("Home", menu.findItem(R.id.home).getTitle().toString());
		homeScreenActivity home = close(detail);
		assertTrue(HomeTestSupport.shown(home) instanceof HomeFragment);
		service.stop();
		// Run directly with the service stopped so that the fetch fails; "1" is the task's
		// argument.
		new fetchEducationMaterialId(home).execute("1");
		AppTestSupport.waitUntil(() -> "Error while fetching data".equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// The task's static progress bar must be dismissed after the error.
		assertFalse(fetchEducationMaterialId.progressBar.isShowing());
	}
}
