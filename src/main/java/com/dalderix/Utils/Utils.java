package com.dalderix.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: alerts, toasts, field checks, network state and date strings.
 */
public class Utils {

	/**
	 * One-button alert that only dismisses. icon is shown only when it names a drawable (callers
	 * also pass 0 or R.id.home); an empty button text becomes "OK".
	 */
	public static void showAlert(Context context, int icon, String button, String title, String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		try {
			if (context.getResources().getResourceTypeName(icon).equals("drawable")) {
				alertDialog.setIcon(icon);
			}
		} catch (Exception e) {
		}
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, button.length() > 0 ? button : "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog.show();
	}

	/**
	 * Alert without title or icon.
	 */
	public static void showAlertCustome(Context context, String button, String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setMessage(message);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, button.length() > 0 ? button : "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog.show();
	}

	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			return info != null && info.isConnected();
		}
		return false;
	}

	/**
	 * Dims the button while it is pressed. The touch is not consumed, so click listeners still run.
	 */
	public static void buttonEffect(Button button) {
		button.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setAlpha(0.6f);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					v.setAlpha(1f);
					break;
				}
				return false;
			}
		});
	}

	/**
	 * True when the field holds a non-blank text.
	 */
	public static boolean checkForNull(EditText et_name) {
		return (et_name.getText().toString() != null
				&& et_name.getText().toString().length() > 0
				&& !et_name.getText().toString().trim().equals("") && !et_name
				.getText().toString().equals(" "));
	}

	public static boolean checkForMatchPass(EditText et_password, EditText et_reenter_pass) {
		return et_password.getText().toString().equals(et_reenter_pass.getText().toString());
	}

	public static void toast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Current date and time as "yyyy-MM-dd HH:mm:ss" (stored as AddDate and sent to the server).
	 */
	public static String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/**
	 * A getDate() string shown as "MMM dd, yyyy"; the input is returned unchanged if it does not
	 * parse.
	 */
	public static String getDatetoday(String date) {
		return reformat(date, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * A month-first "M-d-yyyy " date picked in HRA screen 5 shown as "MMM dd, yyyy"; the input is
	 * returned unchanged if it does not parse.
	 */
	public static String parseDateTodayMMyyyy_5(String date) {
		return reformat(date.trim(), "M-d-yyyy");
	}

	private static String reformat(String date, String pattern) {
		try {
			Date parsed = new SimpleDateFormat(pattern, Locale.US).parse(date);
			return new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(parsed);
		} catch (Exception e) {
			return date;
		}
	}
}
