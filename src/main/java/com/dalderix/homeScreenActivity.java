/*
 * Switches the screen's locale, then shows one section fragment at a time in frame_container.
 * Which section opens first comes from the static Variables.FLAG, which other screens set before
 * starting this activity. After that, picks in the side list go through displayView. The static
 * instance lets other code reach the running activity.
 */
package com.dalderix;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Variables;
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

import java.util.Locale;

/**
 * Hosts the signed-in sections as fragments in frame_container. On start it shows the section
 * Variables.FLAG names; the side list of sections, shown and hidden from the action bar, switches
 * sections through displayView.
 */
public class homeScreenActivity extends Activity {
	/**
	 * Id of the menu item added in code; onOptionsItemSelected tells it apart by this value.
	 */
	private static final int MENU_SECTIONS = Menu.FIRST;
	/**
	 * Set in onCreate, so getInstance returns null until the first onCreate.
	 */
	private static homeScreenActivity instance;
	ListView lst_sections;

	/**
	 * The most recently created instance.
	 */
	public static homeScreenActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// LANG_FLAG 1, 2 and 3 mean en, hi and gu; any other value keeps the device locale.
		String lang = Constant.LANG_FLAG == 1 ? "en" : Constant.LANG_FLAG == 2 ? "hi" : Constant.LANG_FLAG == 3 ? "gu" : null;
		// The configuration changes before setContentView, so the layout and title are inflated
		// with the chosen language's strings.
		if (lang != null) {
			Resources res = getResources();
			Configuration conf = res.getConfiguration();
			conf.locale = new Locale(lang);
			res.updateConfiguration(conf, res.getDisplayMetrics());
		}
		setContentView(R.layout.activity_home);
		setTitle(Variables.app_title);
		instance = this;

		lst_sections = (ListView) findViewById(R.id.lst_sections);
		// The order of R.array.home_sections must match the positions in displayView, because a
		// click passes its list position straight through.
		lst_sections.setAdapter(new ArrayAdapter<String>(this, R.layout.home_section_item,
				getResources().getStringArray(R.array.home_sections)));
		lst_sections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				displayView(position);
			}
		});

		// FLAG is left as it is: EducationToolsFragment and healthCardFragment read it in their
		// onCreateView and reset it themselves.
		Fragment fragment;
		// The FLAG values do not follow screen order. For example, 5 opens HRA screen 2, 1 opens
		// screen 3, 2 opens screen 5 and 11 opens screen 7. Both 8 and 10 open the health card,
		// and adapter_HRA_History sets 8 before starting this activity. Unlisted values, 0 among
		// them, open Home.
		switch (Variables.FLAG) {
		case 5:
			fragment = new newHraScreen2Fragment();
			break;
		case 1:
			fragment = new newHraScreen3Fragment();
			break;
		case 4:
			fragment = new newHraScreen4Fragment();
			break;
		case 2:
			fragment = new newHraScreen5Fragment();
			break;
		case 3:
			fragment = new newHraFragment();
			break;
		case 11:
			fragment = new newHraScreen7Fragment();
			break;
		case 6:
			fragment = new newHraScreen6Fragment();
			break;
		case 7:
			fragment = new EducationToolsFragment();
			break;
		case 8:
		case 10:
			fragment = new healthCardFragment();
			break;
		default:
			fragment = new HomeFragment();
			break;
		}
		showFragment(fragment);
	}

	/**
	 * Shows the section at position in the side list: 0 Home, 1 New HRA, 2 Health card, 3 HRA
	 * history, 4 Education tools, 5 Goals, 6 Health evaluations, 7 Settings, 8 Change password.
	 */
	public void displayView(int position) {
		Fragment fragment;
		// Position 0 and any position without a case, negative or beyond 8, fall to Home.
		switch (position) {
		case 1:
			fragment = new newHraScreen2Fragment();
			break;
		case 2:
			fragment = new healthCardFragment();
			break;
		case 3:
			fragment = new healthDetailHistoryFragment();
			break;
		case 4:
			fragment = new EducationToolsFragment();
			break;
		case 5:
			fragment = new goalsFragment();
			break;
		case 6:
			fragment = new healthEvaluationsFragment();
			break;
		case 7:
			fragment = new settingsFragment();
			break;
		case 8:
			fragment = new changePasswordFragment();
			break;
		default:
			fragment = new HomeFragment();
			break;
		}
		// A pick closes the side list, so the new section is not left covered.
		lst_sections.setVisibility(View.GONE);
		showFragment(fragment);
	}

	private void showFragment(Fragment fragment) {
		// replace drops the previous fragment. The transaction is not added to the back stack, so
		// Back leaves the activity instead of returning to the earlier section. commit runs
		// asynchronously.
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// The sections item is added after the inflated menu, beside its items, and shown in the
		// action bar when space allows.
		menu.add(Menu.NONE, MENU_SECTIONS, Menu.NONE, R.string.home_sections_menu)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Goes through displayView, so the side list is hidden as well.
		if (item.getItemId() == R.id.home) {
			displayView(0);
			return true;
		} else if (item.getItemId() == MENU_SECTIONS) {
			// Each press of the sections item flips the list between shown and gone.
			lst_sections.setVisibility(lst_sections.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
