/*
 * Acts as the app's launch screen. onCreate registers a broadcast receiver and a push-messaging
 * registration id, then starts getAppIdTask_basic. When that request returns, one of two paths
 * runs. If the launch intent carries a "JOBID" extra and was not reopened from recents, the
 * notification extras are copied into static Variables fields, and the type picks a popup dialog
 * or a detail-fetching task that opens announcementActivity. Otherwise getLanguagelist and
 * getAppIdTask start together; the latter reads the saved login and, after a delay, either updates
 * the push id or opens the welcome screen. The tasks share state only through static fields.
 */
package com.dalderix;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.google.android.gcm.GCMRegistrar;
import com.dalderix.AsyncTask.loginTask;
import com.dalderix.AsyncTask.updateGCMIdTask;
import com.dalderix.Database.DBHelper;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class splashScreen extends Activity {
	Facebook facebook;
	/**
	 * Rebuilt by getLanguagelist.onPostExecute from each LanguageName value; it stays null until a
	 * language response has been parsed.
	 */
	public static List<CharSequence> charSequences;
	/**
	 * Array copy of charSequences, made only after every language node has been parsed, so a parse
	 * failure leaves the previous array in place.
	 */
	public static CharSequence[] charSequenceArray;
	Context mContext;
	private SharedPreferences mPrefs;
	String user_id;
	/**
	 * Holds the Description of the last OuterModule node parsed by getAnnoucementDetail.
	 */
	static String str_desc;
	boolean FLAG = false;
	/**
	 * Holds the lock taken by acquireWakeLock until releaseWakeLock drops it, so at most one lock
	 * is held through this field.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * On each broadcast, the receiver wakes the screen and releases the lock right away; because
	 * the lock is created with ON_AFTER_RELEASE, the screen stays lit briefly after the release.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = Variables.notify_message;
			// Waking up mobile if it is sleeping
			acquireWakeLock(getApplicationContext());
			// Releasing wake lock
			releaseWakeLock();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so these calls
		// come before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		mContext = this;
		DBHelper db=new DBHelper(splashScreen.this);
		facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		try
		{
			
			// checkDevice and checkManifest throw when push messaging cannot be used; the outer
			// catch then stores "exception" as the registration id instead of crashing.
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
	
			try
			{
				// Unregistering first leaves at most one live registration of the receiver; the
				// catch covers the first launch, when nothing is registered yet.
				unregisterReceiver(mHandleMessageReceiver);
			}
			catch(IllegalArgumentException e)
			{
				// receiver was not registered yet
			}
			registerReceiver(mHandleMessageReceiver,new IntentFilter(Config.DISPLAY_MESSAGE_ACTION));

			// An empty id means the device has no registration yet, so register is called; the id
			// arrives asynchronously and is not read back here.
			Variables.regId = GCMRegistrar.getRegistrationId(this);
			if (Variables.regId.equals("")) {
				GCMRegistrar.register(this, Config.GOOGLE_SENDER_ID);
			}
		}
		catch(Exception e)
		{
			Variables.regId = "exception";
		}
		// The whole startup flow continues from this task's onPostExecute, on the UI thread, after
		// its network call returns.
		getAppIdTask_basic task_appId = new getAppIdTask_basic(mContext);
		task_appId.execute();
		
	}
	@Override
	protected void onDestroy() {
		try {
			// Mirrors the registration made in onCreate; the catch covers the case where onCreate
			// threw before registerReceiver ran.
			unregisterReceiver(mHandleMessageReceiver);
		} catch (IllegalArgumentException e) {
			// receiver was not registered
		}
		super.onDestroy();
	}
	public void acquireWakeLock(Context context) {
		// Any earlier lock is released before a new one replaces it in the field, so it is not
		// left held with no reference.
		if (wakeLock != null)
			wakeLock.release();
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock is taken, rather than only keeping
		// an already-lit screen on.
		wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE),
				"WakeLock");
		wakeLock.acquire();
	}

	public void releaseWakeLock() {
		if (wakeLock != null)
			wakeLock.release();
		// Clearing the field makes a second releaseWakeLock call a no-op instead of releasing the
		// same lock twice.
		wakeLock = null;
	}


	public void shareViaWhatsapp(String content) {
		Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
		whatsappIntent.setType("text/plain");

		String title = "Courtesy : 360 Health";
		String text = "" + Constant.URL_PLAYSTORE;
		// The shared text is the title, a blank line, the notification message, a blank line,
		// content, then two newlines and the store links; for message "M" and content "C" it reads
		// "title\n\nM\n\nC\n\nYou can download...".
		String message1 = "" + Variables.notify_message + "\n\n" + content;

		String message2 = "\n"+"\n"+"You can download the APP from Playstore or Appstore using below links : "+"\n"+"\n"+Constant.URL_PLAYSTORE
				+" or "+Constant.URL_APPSTORE;
		// Setting the package limits the chooser to that single app.
		whatsappIntent.setPackage("com.whatsapp");

		if (whatsappIntent != null) {
			whatsappIntent.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + message1 + message2);
			startActivity(Intent.createChooser(whatsappIntent, "Share with"));
		} else {
			Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
		}

	}
	public static class getAppIdTask_basic extends AsyncTask<String, Void, Void> {
		private Context mContext;
		List<NameValuePair> nameValuePairList;
		XMLParser xmlparser;
		String response, username, password;
		ProgressDialog progressBar;
		public getAppIdTask_basic(Context context) {
			this.mContext = context;
		}
		@Override
		protected Void doInBackground(String... params) {
			// Sends only the fixed AppID parameter; the raw reply is kept in the response field
			// for onPostExecute.
			BasicNameValuePair pair1 = new BasicNameValuePair("AppID",
					"2");
			nameValuePairList = new ArrayList<NameValuePair>();			
			nameValuePairList.add(pair1);
			Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);
			xmlparser = new XMLParser();
			response = xmlparser.getXmlFromUrl("https://healthcare.example/WebService/BusinessLogic.asmx/GetAppID", nameValuePairList);
			Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			super.onPostExecute(result);
			// The dialog exists only because onPreExecute built it, so this depends on that order
			// of callbacks.
			progressBar.dismiss();
			if (response.length() > 0) {
				try {
					Intent intent = ((Activity) mContext).getIntent();
					 // The history-flag test makes a relaunch from recents take the normal startup
					 // path instead of replaying a notification already handled.
					 if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("JOBID") && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
	            String jobID = ((Activity) mContext).getIntent().getExtras().getString("JOBID");
	            Variables.notify_message = ((Activity) mContext).getIntent().getExtras().getString("MESSAGE");
	            Variables.notify_type = ((Activity) mContext).getIntent().getExtras().getString("type");
	            Variables.notify_mat_id = ((Activity) mContext).getIntent().getExtras().getString("mat_id");
	            Variables.notify_user_id = ((Activity) mContext).getIntent().getExtras().getString("user_id");
	            Variables.name = ((Activity) mContext).getIntent().getExtras().getString("name");
					  int id=0;
					  // A non-numeric JOBID throws NumberFormatException, which the outer catch
					  // handles by finishing the activity; a JOBID of "0" matches no branch, so
					  // the splash stays open with no navigation.
					  id = Integer.parseInt(jobID);
					  if (id > 0) {
						  // A null type throws here and also ends in the catch that finishes the
						  // activity; a type other than "1" to "4" does nothing.
						  if (Variables.notify_type.equalsIgnoreCase("4")) {
							  final Dialog dialoglayout =  new Dialog(mContext);
							  dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
							  dialoglayout.setContentView(R.layout.popupview);
							  dialoglayout.setCancelable(true);
							  dialoglayout.setCanceledOnTouchOutside(true);
							  dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							  TextView txt_title = (TextView) dialoglayout.findViewById(R.id.txt_title);
							  WebView wv_desc = (WebView) dialoglayout.findViewById(R.id.wv);
							  txt_title.setText("Education Tools ");
							  // An empty base URL with the text/html type makes the WebView render
							  // notify_message as HTML markup.
							  wv_desc.loadDataWithBaseURL("",Variables.notify_message, "text/html", "UTF-8","");
							  Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
							  btn_ok.setOnClickListener(new View.OnClickListener() {
								  @Override
								  public void onClick(View v) {
									  // Dismissing before finishing closes the dialog before its
									  // owning activity goes away.
									  dialoglayout.dismiss();
									  ((Activity) mContext).finish();
								  }
							  });
							  dialoglayout.show();
						  } else if (Variables.notify_type.equalsIgnoreCase("2")) {
							  // Type "2" hands off to a task that fetches the announcement text by
							  // notify_mat_id and then opens announcementActivity.
							  getAnnoucementDetail task_annouce = new getAnnoucementDetail(mContext);
							  task_annouce.execute();
						  } else if (Variables.notify_type.equalsIgnoreCase("3")) {
							  // Type "3" fetches the alert comment by notify_mat_id and
							  // notify_user_id, then opens announcementActivity.
							  getAlertDetail task_alert = new getAlertDetail(mContext);
							  task_alert.execute();
						  }
						  else if(Variables.notify_type.equalsIgnoreCase("1"))
						  {
							  final Dialog dialoglayout =  new Dialog(mContext);
							  dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
							  dialoglayout.setContentView(R.layout.popupview);
							  dialoglayout.setCancelable(true);
							  dialoglayout.setCanceledOnTouchOutside(true);
							  dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							  TextView txt_title = (TextView) dialoglayout.findViewById(R.id.txt_title);
							  WebView wv_desc = (WebView) dialoglayout.findViewById(R.id.wv);
							  // Type "1" shows the same popup layout as type "4" and differs only
							  // in its title text.
							  txt_title.setText("New Education Tool For You ");
							  wv_desc.loadDataWithBaseURL("",Variables.notify_message, "text/html", "UTF-8","");
							  Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
							  btn_ok.setOnClickListener(new View.OnClickListener() {
								  @Override
								  public void onClick(View v) {
									  dialoglayout.dismiss();
									  ((Activity) mContext).finish();
								  }
							  });
							  dialoglayout.show();
						  }
					  }
					 	 }
					 else
					{
			    	  // The two tasks run independently. The language list fills only the static
			    	  // arrays, while getAppIdTask decides where the app goes next.
			    	  getLanguagelist  task_language = new getLanguagelist(mContext);
						task_language.execute();
						getAppIdTask task_appId= new getAppIdTask(mContext);
						task_appId.execute();
						
					} 
					 
				} catch (Exception e) {
					((Activity) mContext).finish();  
				}
			} else {
				// An empty reply is treated as a connection failure, and the user gets an alert
				// instead of a navigation.
				Utils.showAlert(mContext, R.drawable.ic_home, ""
						+ mContext.getResources().getString(R.string.str_ok),
						"INTERNET PROBLEM", "It seems device is having an issue"
								+ " connecting with our server, please try later.");
			}
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar = new ProgressDialog(mContext);
			progressBar.setCancelable(true);
			progressBar.setMessage("Login...");
			progressBar.show();
		}
	}
	public static class getAppIdTask extends AsyncTask<String, Void, Void> {
		private Context mContext;
		List<NameValuePair> nameValuePairList;
		XMLParser xmlparser;
		String response, username, password;
		ProgressDialog progressBar;
		public getAppIdTask(Context context) {
			this.mContext = context;
		}
		@Override
		protected Void doInBackground(String... params) {
			BasicNameValuePair pair1 = new BasicNameValuePair("AppID",
					"2");
			nameValuePairList = new ArrayList<NameValuePair>();			
			nameValuePairList.add(pair1);
			Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);
			xmlparser = new XMLParser();
			response = xmlparser.getXmlFromUrl("https://healthcare.example/WebService/BusinessLogic.asmx/GetAppID", nameValuePairList);
			Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			super.onPostExecute(result);
			if (response.length() > 0) {
				try
				{
					// Each Records node overwrites app_title, so the last PageTitle wins; with no
					// Records nodes, the previous title is kept.
					Document doc = xmlparser.getDomElement(response); // getting
					// DOM
					// element
					NodeList nl = doc.getElementsByTagName("Records");					
					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						
						Variables.app_title = xmlparser.getValue(e, "PageTitle");		
						
					}		


				}
				catch(Exception e)
				{
					// Any parse failure falls back to the app name from resources.
					Variables.app_title=mContext.getResources().getString(R.string.app_name);
				}
				
				try
				{
					Variables.FLAG=0;
					// The preferences object is stored in a static field on loginTask, so later
					// code that reads loginTask.preferences sees this instance.
					loginTask.preferences = mContext.getSharedPreferences("LOGIN_PREF", Context.MODE_PRIVATE);
					// Missing keys default to "", and that empty value is what the delayed check
					// below reads as "not logged in".
					Variables.STR_PASSWORD = loginTask.preferences.getString("password", "");
					Variables.STR_USERNAME = loginTask.preferences.getString("username", "");
					Variables.STR_USREID = loginTask.preferences.getString("UserId", "");
					Variables.STR_ORGID = loginTask.preferences.getString("OrgID", "");
				}
				catch(Exception e)
				{
					Variables.STR_USREID = "";
					Variables.STR_ORGID = "";
					Variables.STR_USERTYPE = "";
				}
				// The Handler is created in onPostExecute on the UI thread, so run executes on the
				// main thread 1800 ms later; the splash stays visible for that time.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						
						// Both a saved username and a saved password must be non-empty; a single
						// empty one sends the user to the welcome screen.
						if(Variables.STR_PASSWORD.length()>0 &&Variables.STR_USERNAME.length()>0)
						{
							
							if (Utils.isConnectingToInternet(mContext)) {
								updateGCMIdTask update_task = new updateGCMIdTask(mContext);
								// Parameters are passed in the order org id, user id, registration
								// id; that task reads its arguments by this position.
								update_task.execute(Variables.STR_ORGID,
										Variables.STR_USREID,Variables.regId);
								// Marks that the saved-login path was taken; this is set only when
								// the update task was started.
								Variables.flag_check_login_denied=2;
							} else {
								Utils.showAlert(mContext,
										R.drawable.ic_home,
										""
												+ mContext
														.getResources()
														.getString(
																R.string.str_ok),
										"INTERNET PROBLEM",
										"It seems device is having an issue"
												+ " connecting with our server,"
												+ " please try later.");
							}
						}
						else
						{
							if (Utils.isConnectingToInternet(mContext)) {
								// The splash finishes right after starting the welcome screen, so
								// back navigation does not return to it.
								Intent i=new Intent((Activity) mContext,welcomeScreenActivity.class);
								((Activity) mContext).startActivity(i);
								((Activity) mContext).finish();
								
							}
							else
							{
								Utils.showAlert(mContext,
										R.drawable.ic_home,
										""
												+ mContext
														.getResources()
														.getString(
																R.string.str_ok),
										"INTERNET PROBLEM",
										"It seems device is having an issue"
												+ " connecting with our server,"
												+ " please try later.");
							}
						}
						
					}
				}, 1800);
			} else {
				Utils.showAlert(mContext, R.drawable.ic_home, ""
						+ mContext.getResources().getString(R.string.str_ok),
						"INTERNET PROBLEM", "It seems device is having an issue"
								+ " connecting with our server, please try later.");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar = new ProgressDialog(mContext);
			progressBar.setCancelable(true);
			progressBar.setMessage("Please wait...");
		}
	}
	public static class getAnnoucementDetail extends AsyncTask<String, Void, Void> {
		private Context mContext;
		List<NameValuePair> nameValuePairList;
		XMLParser xmlparser;
		String response, username, password;
		ProgressDialog progressBar;

		public getAnnoucementDetail(Context context) {
			this.mContext = context;
		}

		@Override
		protected Void doInBackground(String... params) {
			// notify_mat_id comes from the launch intent's "mat_id" extra, copied by
			// getAppIdTask_basic before this task starts.
			BasicNameValuePair pair1 = new BasicNameValuePair("AnnouncementId",
					Variables.notify_mat_id);
			nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(pair1);
			Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);
			xmlparser = new XMLParser();
			response = xmlparser.getXmlFromUrl(
					"https://healthcare.example/WebService/BusinessLogic.asmx/GetAnnouncementsDetail", nameValuePairList);
			Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response.length() > 0) {
				try {
					// The last OuterModule Description wins and is also copied into the static
					// str_desc.
					Document doc = xmlparser.getDomElement(response); // getting
																		// DOM
																		// element
					NodeList nl = doc.getElementsByTagName("OuterModule");
					String msg = "";
					// Looping through all OuterModule nodes
					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						msg = xmlparser.getValue(e, "Description");
						str_desc = msg;
					}
					// A null or empty description is replaced with "No Description", so
					// announcementActivity always receives text.
					if (msg != null && msg.length() > 0) {
					} else {
						msg = "No Description";
					}
					Intent intent = new Intent(mContext, announcementActivity.class);
					// The id extra is set to "-1" on both detail paths here.
					intent.putExtra("id", "-1");
					intent.putExtra("title", "Announcement : "+Variables.notify_message);
					intent.putExtra("desc", msg);
					// CLEAR_TOP with NEW_TASK starts the detail screen from this context, and the
					// splash then finishes.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
					((Activity)mContext).finish();
				}
				catch (Exception e) {}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar = new ProgressDialog(mContext);
			progressBar.setCancelable(true);
			progressBar.setMessage("Please wait...");
		}
	}
	public static class getAlertDetail extends AsyncTask<String, Void, Void> {
		private Context mContext;
		List<NameValuePair> nameValuePairList;
		XMLParser xmlparser;
		String response, username, password;
		ProgressDialog progressBar;

		public getAlertDetail(Context context) {
			this.mContext = context;
		}

		@Override
		protected Void doInBackground(String... params) {
			BasicNameValuePair pair1 = new BasicNameValuePair("CommentAlertId",
					String.valueOf(Variables.notify_mat_id));
			// A missing or empty user id is replaced with "0" and written back into Variables, so
			// later readers also see "0".
			if(Variables.notify_user_id == null || Variables.notify_user_id.length()<=0)
			{
				Variables.notify_user_id ="0";
			}
			BasicNameValuePair pair2 = new BasicNameValuePair("UserId",
					Variables.notify_user_id);
			nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(pair1);
			nameValuePairList.add(pair2);
			Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);
			xmlparser = new XMLParser();
			response = xmlparser.getXmlFromUrl("https://healthcare.example/WebService/BusinessLogic.asmx/GetCommentAlertDetail",
					nameValuePairList);
			Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response.length() > 0) {
				try {
					Document doc = xmlparser.getDomElement(response); // getting
					// DOM
					// element
					NodeList nl = doc.getElementsByTagName("OuterModule");
					String msg = "";
					// Looping through all OuterModule nodes
					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						// Only the last OuterModule's AlertComment is kept; with no nodes, desc is
						// the empty string, since no fallback is applied here.
						msg = xmlparser.getValue(e, "AlertComment");
					}

					Intent intent = new Intent(mContext, announcementActivity.class);
					intent.putExtra("id", "-1");
					// The title joins the name and message with a comma; for name "A" and message
					// "B" it reads "A, B".
					intent.putExtra("title", Variables.name+", "+Variables.notify_message);
					intent.putExtra("desc", msg);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
					((Activity)mContext).finish();
				}
				catch (Exception e) {}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar = new ProgressDialog(mContext);
			progressBar.setCancelable(true);
			progressBar.setMessage("Please wait...");
		}
	}
	public static class getLanguagelist extends AsyncTask<String, Void, Void> {
		private Context mContext;
		List<NameValuePair> nameValuePairList;
		XMLParser xmlparser;
		String response, username, password;
		ProgressDialog progressBar;
		public getLanguagelist(Context context) {
			this.mContext = context;
		}
		@Override
		protected Void doInBackground(String... params) {
			xmlparser = new XMLParser();
			// Uses the URL-only request variant, with no parameters, unlike the other tasks.
			response = xmlparser.getXmlFromUrlTest("https://healthcare.example/WebService/BusinessLogic.asmx/LanguageList");
			Log.d("TEST", "HERE RESPONSE FROM LOGIN IS : " + response);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response.length() > 0) {
				// A fresh list replaces any earlier one each time a non-empty reply arrives.
				charSequences = new ArrayList<CharSequence>();
				try
				{
					Document doc = xmlparser.getDomElement(response); // getting
					// DOM
					// element
					NodeList nl = doc.getElementsByTagName("OuterModule");
					// Looping through all OuterModule nodes
					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						String msg = xmlparser.getValue(e, "LanguageName");
						charSequences.add(new String(msg));
					}		
						// This line is reached only when every node parsed; an exception skips it,
						// leaving charSequences partly filled and the array unchanged.
						charSequenceArray = charSequences.toArray(new CharSequence[charSequences.size()]);

				}
				catch(Exception e)
				{
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar = new ProgressDialog(mContext);
			progressBar.setCancelable(true);
			progressBar.setMessage("Please wait...");
		}
	}
}
