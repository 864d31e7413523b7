package com.dalderix;

import android.app.Fragment;
import android.widget.EditText;

import com.dalderix.Utils.Variables;
import com.dalderix.fragment.HomeFragment;

import java.util.Arrays;

import org.robolectric.Robolectric;

/** Logs the seeded demo account in through the login screen and its real tasks; finds the shown section. */
public final class HomeTestSupport {

	private HomeTestSupport() {
	}

	/** Login screen, demo / demo1234, Login: the home screen the app opens (FLAG 0, the dashboard). */
	static homeScreenActivity login() throws InterruptedException {
		return login("demo1234");
	}

	/** Types demo / password on the login screen and presses Login. */
	public static MainActivity typeLogin(String password) {
		splashScreen.charSequences = Arrays.asList("English", "Hindi", "Gujarati");
		Variables.flag_for_login_redirect = 0;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.et_userid)).setText("demo");
		((EditText) main.findViewById(R.id.et_password)).setText(password);
		main.findViewById(R.id.btn_login).performClick();
		return main;
	}

	static homeScreenActivity login(String password) throws InterruptedException {
		typeLogin(password);
		return AppTestSupport.waitForActivity(homeScreenActivity.class);
	}

	/** Waits until the dashboard's tasks have filled its education tools list. */
	static void dashboardLoaded() throws InterruptedException {
		AppTestSupport.waitUntil(() -> HomeFragment.lst_education_tools.getAdapter() != null);
	}

	/** The section shown in the home screen's frame_container. */
	static Fragment shown(homeScreenActivity home) {
		home.getFragmentManager().executePendingTransactions();
		return home.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	/** Sets FLAG (and the routing statics the callers set with it) and starts the home screen. */
	public static homeScreenActivity open(int flag) {
		Variables.FLAG = flag;
		return Robolectric.buildActivity(homeScreenActivity.class).setup().get();
	}
}
