/*
 * Shows a rendered health card and lets the user email it to one or more addresses. onCreate wires
 * the views: the From and To fields keep a fixed "From :"/"To :" prefix through text watchers. A
 * tap on the To field's right drawable runs fetchContactListTask, which reads contact emails off
 * the UI thread and then opens a picker that appends the chosen address to To. The send button
 * strips the prefixes, checks connectivity, validates each address with emailValidator and only
 * then starts sendHeathCardTask. The web view shows the HTML already held in
 * HeathCardTask.response.
 */
package com.dalderix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.dalderix.AsyncTask_educationTools.HeathCardTask;
import com.dalderix.AsyncTask_educationTools.sendHeathCardTask;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class sendMailActivity extends Activity {
	/**
	 * nameList and emailList are filled by the last contact query with matching indexes, which the
	 * picker dialog relies on to map a tapped name to its address.
	 */
	ArrayList<String> nameList, phoneList, emailList;
	/**
	 * Comma-separated addresses picked in the current picker dialog; reset each time the dialog is
	 * built.
	 */
	String selecteD_item = "";
	EditText et_emailid, et_to, et_subject;
	Button btn_send, btn_close;
	Context context;
	WebView wv1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendmail);
		context = this;

		setTitle(Variables.app_title);
		btn_close = (Button) findViewById(R.id.btn_close);
		wv1 = (WebView) findViewById(R.id.wv_healthcard);
		et_emailid = (EditText) findViewById(R.id.et_emailid);
		et_to = (EditText) findViewById(R.id.et_to);
		et_subject = (EditText) findViewById(R.id.et_subject);
		btn_send = (Button) findViewById(R.id.btn_submit);
		Utils.buttonEffect(btn_send);
		
		et_to.requestFocus();
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if (Variables.STR_EMAIL.trim() == "") {
			et_emailid.setText("");
			et_emailid.setHint("From : ");
		} else {
			// The "From : " prefix matches what the watcher below insists on and what the send
			// handler strips.
			et_emailid.setText("From : "+Variables.STR_EMAIL.trim());
			et_subject.setKeyListener(null);
		}

		// Appends to whatever text the layout gives the subject; the null key listener makes the
		// field read-only.
		et_subject.setText(et_subject.getText().toString() + " Health Card of "
				+ Variables.STR_DISP_USERNAME);
		et_subject.setKeyListener(null);

		// A tap on the right-hand drawable of the "To" field opens the contact picker
		et_to.setOnTouchListener(new View.OnTouchListener() {

		    @Override
		    public boolean onTouch(View view, MotionEvent event) {
		        // getCompoundDrawables() returns left, top, right, bottom, so index 2 is the
		        // right-hand drawable.
		        final int DRAWABLE_RIGHT = 2;
		        boolean ret_val = false;
		        if (event.getAction() == MotionEvent.ACTION_UP) {
		            // Counts as a drawable tap when the raw X of the release is within one
		            // drawable width of the field's right edge.
		            if (event.getRawX() >= (et_to.getRight() - et_to.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
		            	fetchContactListTask fc= new fetchContactListTask(context);
		            	fc.execute();
		            	
		            	// Returning true consumes the release so the tap is not also handled as
		            	// normal text input.
		            	ret_val = true;
		            }
		        }
		       return ret_val;
		    }
		});
		
		
		// Puts the cursor after the prefilled text so typing continues after the prefix.
		Selection.setSelection(et_to.getText(), et_to.getText().length());
		et_to.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// If an edit removes "To :", the whole field resets to the bare prefix and any
				// typed addresses are lost. The setText call fires this watcher again, but the new
				// text contains the prefix, so it stops after one pass.
				if(!s.toString().contains("To :")){
					et_to.setText("To :");
					Selection.setSelection(et_to.getText(), et_to.getText().length());
				}
				
			}
		});

		Selection.setSelection(et_emailid.getText(), et_emailid.getText().length());
		et_emailid.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same guard as the To field, but the reset text keeps a trailing space.
				if(!s.toString().contains("From :")){
					et_emailid.setText("From : ");
					Selection.setSelection(et_emailid.getText(), et_emailid.getText().length());
				}
				
			}
		});

		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String INVALID_EMAILID = "";
				{
					String to_email = et_to.getText().toString()
							.replace("To : ", "").replace("To :", "")
							.replace("To: ", "").replace("To:", "");

					String from_email = et_emailid.getText().toString()
							.replace("From : ", "").replace("From :", "")
							.replace("From: ", "").replace("From:", "");

					if (Utils.isConnectingToInternet(context)) {
						// Each ','-separated part is checked; failures are joined with " , " for
						// the alert.
						String[] separated = to_email.split(",");
						boolean email_flag = true;
						for (int i = 0; i < separated.length; i++) {
							String email = separated[i].trim();
							if (sendMailActivity.emailValidator(email) != true) {
								email_flag = false;
								if (INVALID_EMAILID.length() <= 0) {
									INVALID_EMAILID = email;
								} else {
									INVALID_EMAILID = INVALID_EMAILID + " , "
											+ email;
								}

							}
						}
						// The task runs only when the sender and every recipient pass.
						if (sendMailActivity.emailValidator(from_email) != true) {
							email_flag = false;
							if (INVALID_EMAILID.length() <= 0) {
								INVALID_EMAILID = from_email;
							} else {
								INVALID_EMAILID = INVALID_EMAILID + " , "
										+ from_email;
							}

						}

						// Both fields still hold their prefix, so these checks pass even when no
						// address was typed; empty addresses are caught by the validator instead.
						if (checkForNull(et_emailid)) {

							if (checkForNull(et_to)) {
								if (email_flag == true) {
									if (to_email.length() > 0
											&& to_email.charAt(to_email
													.length() - 1) == ',') {
										// Strips a typed trailing comma so the task gets a clean
										// recipient list.
										to_email = to_email.substring(0,
												to_email.length() - 1);
									}
									sendHeathCardTask st = new sendHeathCardTask(
											context);
									// The task receives the sender first and the recipient list
									// second.
									st.execute(from_email, to_email);
								} else {

									// INVALID_EMAILID stays empty only when every failing address
									// was an empty string, e.g. both fields left at their bare
									// prefix, so that case gets the blank-field message.
									if (INVALID_EMAILID.length() <= 0) {
										Utils.showAlert(
												context,
												R.drawable.close,
												""
														+ getResources()
																.getString(
																		R.string.str_ok),
												"All Fields Required",
												"From/To Email ID Can't be blank.");
									} else {
										Utils.showAlert(context,
												R.drawable.close,
												""
														+ getResources()
																.getString(
																		R.string.str_ok),
												"Invalid Email Format", ""
														+ INVALID_EMAILID);
									}

								}
							} else {
								Utils.showAlert(
										context,
										R.drawable.close,
										""
												+ getResources()
														.getString(
																R.string.str_ok),
										"All Fields Required",
										"To Email ID Can't be blank.");
							}
						} else {
							Utils.showAlert(
									context,
									R.drawable.close,
									""
											+ getResources().getString(
													R.string.str_ok),
									"All Fields Required",
									"From Email ID Can't be blank.");
						}

					} else {
						// Without a connection nothing is validated or sent.
						Utils.showAlert(
								context,
								R.drawable.close,
								""
										+ getResources().getString(
												R.string.str_ok),
								"INTERNET PROBLEM",
								"It seems device is having an issue connecting with our server, please try later.");
					}

				}
			}
		});

		wv1.getSettings().setJavaScriptEnabled(false);
		// The health card HTML from HeathCardTask is a static page, rendered without JavaScript.
		wv1.loadDataWithBaseURL("", HeathCardTask.response, "text/html",
				"UTF-8; charset=UTF-8", "");

	}

	public void show_alert_with_contct() {

		// Starts each picker session with no selection.
		selecteD_item = "";
		AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
		builderSingle.setTitle("Select from contact ");

		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				context, android.R.layout.select_dialog_item);
		// Names are added in emailList order so the clicked position "which" indexes both lists.
		for (int i = 0; i < nameList.size(); i++) {
			arrayAdapter.add(nameList.get(i));
		}
		builderSingle.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builderSingle.setAdapter(arrayAdapter,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (selecteD_item.length() <= 0) {
							selecteD_item = selecteD_item
									+ emailList.get(which);
						} else {
							selecteD_item = selecteD_item + ","
									+ emailList.get(which);
						}

						String val = "";
						if (et_to.getText().toString().length() > 0) {
							val = et_to
									.getText()
									.toString()
									.toLowerCase()
									.replace("to:", "")
									.toLowerCase()
									.replace("to :", "")
									.toLowerCase()
									.replace("to: ", "");
						}

						if (val.toString().length() > 7) {
							et_to.setText("To : " + val + ","
									+ selecteD_item);
						} else {
							et_to.setText("To : "
									+ selecteD_item);
						}

					}
				});
		builderSingle.show();

	}

	public ArrayList<String> ShowContact() {
		
		try {
			nameList = new ArrayList<String>();
			phoneList = new ArrayList<String>();
			emailList = new ArrayList<String>();

			ArrayList<String> listinfo = new ArrayList<String>();
			HashSet<String> emlRecsHS = new HashSet<String>();
			ContentResolver cr = getContentResolver();
			String[] PROJECTION = new String[] { ContactsContract.RawContacts._ID,
					ContactsContract.Contacts.DISPLAY_NAME,
					ContactsContract.Contacts.PHOTO_ID, Email.DATA,
					Email.CONTACT_ID, };
			// Names without '@' sort before names that are themselves addresses, then rows sort by
			// name and by address without case.
			String order = "CASE WHEN "
					+ ContactsContract.Contacts.DISPLAY_NAME
					+ " NOT LIKE '%@%' THEN 1 ELSE 2 END, "
					+ ContactsContract.Contacts.DISPLAY_NAME + ", "
					+ Email.DATA + " COLLATE NOCASE";
			// Excludes rows whose address is empty.
			String filter = Email.DATA + " NOT LIKE ''";
			Cursor cur = cr.query(Email.CONTENT_URI, PROJECTION, filter, null,
					order);
			if (cur.moveToFirst()) {
				do {
					String name = cur.getString(1);
					String emlAddr = cur.getString(3);

					// Skip addresses already listed (case-insensitive)
					if (emlRecsHS.add(emlAddr.toLowerCase())) {
						// Names and addresses are added together so their indexes stay aligned.
						listinfo.add(name);
						emailList.add(emlAddr);
					}
				} while (cur.moveToNext());
			}

			cur.close();
			return listinfo;
		} catch (Exception e) {
			return emailList;
		}

	}

	public static boolean emailValidator(String emailAddress) {
		Pattern pattern;
		Matcher matcher;
		pattern = Pattern
				.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		matcher = pattern.matcher(emailAddress);
		return matcher.matches();
	}
	
	/**
	 * Returns false when the field's text is empty; any text, including a bare prefix, counts as
	 * filled.
	 */
	private boolean checkForNull(EditText et_name) {
		if (et_name.getText().toString() == null
				|| et_name.getText().toString().length() <= 0
				|| et_name.getText().toString().trim() == "" || et_name.getText().toString() == " ") {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * onPreExecute shows a non-cancelable progress dialog, doInBackground queries contacts off the
	 * UI thread, and onPostExecute dismisses it and opens the picker.
	 */
	public class fetchContactListTask extends AsyncTask<String, Void, Void> {

		private Context mContext;
		ProgressDialog progressBar;
		public fetchContactListTask(Context context) {
			mContext = context;
		}

		@Override
		protected Void doInBackground(String... params) {
			// ShowContact rebuilds emailList and returns the names, which replace nameList for the
			// picker.
			nameList = ShowContact();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();
			show_alert_with_contct();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressBar = new ProgressDialog(mContext);
			progressBar.setCancelable(false);
			progressBar.setMessage("Please Wait...");
			progressBar.show();

		}
	}
}
