/*
 * After HRA completion, posts the client and HRA ids from Variables to a web service and, if any
 * non-empty reply comes back, shows a full-screen dialog with two messages that
 * getHRACompletionTask left in its static fields. Email and phone inputs appear only when
 * LOGIN_PREF has no stored value for them. On the dialog's button press, the code validates
 * whichever fields are visible. It records the missing values through setEmail_Mobile_InPref and
 * starts saveCellndEmailTask with user id, email and mobile. State is shared through Variables
 * statics and the prefs field, which onPostExecute must set before the button can be used.
 */
package com.dalderix.AsyncTask;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class getExecuteAlertHRACompletionTask extends AsyncTask<String, Void, Void> {

	private Context mContext;
	/**
	 * Starts empty; onPostExecute treats any non-empty body as success without parsing it.
	 */
	String response="";
	List<NameValuePair> nameValuePairList;
	XMLParser xmlparser;
	ProgressDialog progressBar;
	SharedPreferences prefs;
	/**
	 * 1 means email and mobile were both already stored, so the button sends the stored pair
	 * without looking at the input fields.
	 */
	int flg=0;
	
public getExecuteAlertHRACompletionTask(Context cntx)
{
	this.mContext=cntx;
}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait....");
		progressBar.show();
		
	}

	@Override
	protected Void doInBackground(String... params) {		
		
		// Both values come from shared Variables fields; the arguments passed to execute() are
		// never read.
		BasicNameValuePair userId = new BasicNameValuePair("ClientID",Variables.STR_USREID);
		BasicNameValuePair hraId = new BasicNameValuePair("HRAId",Variables.STR_HRA_ID);
		
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(userId);
		nameValuePairList.add(hraId);
		
		Log.d("TEST","getHRACompletionTask 2 : "+nameValuePairList);
		
		xmlparser = new XMLParser();

		// Blocking call on the worker thread; the body is only logged here and length-tested
		// later.
		response = xmlparser
				.getXmlFromUrl("https://healthapp.example/WebService/BusinessLogic.asmx/AssignEducatioToolsBasedOnCarePlanComments",
						nameValuePairList);
		
		Log.d("TESt","HERE RESPONSE FROM NEW HRA IS : "+response);
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (response.length() > 0) {
			
			// The same prefs object is reused by the click handler and setEmail_Mobile_InPref, so
			// it must be assigned before the button can be pressed.
			prefs = this.mContext.getSharedPreferences("LOGIN_PREF", this.mContext.MODE_PRIVATE);
			
			final Dialog builder = new Dialog(mContext);
			builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
			builder.setContentView(R.layout.activity_lastscreenofhra);
			builder.setCancelable(false);
			builder.setCanceledOnTouchOutside(false);
			builder.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			
			final EditText et_cellno=(EditText) builder.findViewById(R.id.et_cellno);
			TextView txt_msg=(TextView) builder.findViewById(R.id.txt_msg);
			TextView txt_msg1=(TextView) builder.findViewById(R.id.txt_msg1);
			final EditText et_email=(EditText) builder.findViewById(R.id.et_email);
			
			
			final Button btn_next = (Button) builder.findViewById(R.id.btn_ok);
			
			Log.e("Log", "EmailID="+prefs.getString("EmailId", ""));
			Log.e("Log", "MobileNo="+prefs.getString("MobileNo", ""));			
			
			
			// Copied into Variables so the click handler and setEmail_Mobile_InPref see the stored
			// values; an empty string means the value is not yet known.
			Variables.STR_EMAIL = prefs.getString("EmailId", "");
			Variables.STR_MOBILE_NUM = prefs.getString("MobileNo", "");
			

			// Each field is hidden when its value is already stored, e.g. a stored email with no
			// stored mobile shows only the phone field.
			if (Variables.STR_EMAIL.trim().length() > 0)
			{
				et_email.setVisibility(View.GONE);
				flg=1;
			}
			else
			{
				et_email.setVisibility(View.VISIBLE);
			}
			
			if (Variables.STR_MOBILE_NUM.trim().length() > 0)
			{
				et_cellno.setVisibility(View.GONE);
				flg=1;
			}
			else
			{
				et_cellno.setVisibility(View.VISIBLE);
			}
			
			// This combined test decides the final flg: 1 only when both values are stored,
			// otherwise 0, whatever the two checks above assigned.
			if(Variables.STR_EMAIL.trim().length() > 0 && Variables.STR_MOBILE_NUM.trim().length() > 0)
			{
				flg=1;
			}
			else
			{
				flg=0;
			}
			
			// The server text carries literal backslash-n sequences, each replaced by two
			// newline/carriage-return pairs, e.g. "Done\nThanks" shows Done, a blank line, then
			// Thanks; both messages must already be parsed by getHRACompletionTask.
			txt_msg.setText(getHRACompletionTask.hra_msg1.replace("\\n", "\n\r\n\r"));
			txt_msg1.setText(getHRACompletionTask.hra_msg2.replace("\\n", "\n\r\n\r"));
			
			btn_next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				
					Log.e("Log", "MO-1"+prefs.getString("MobileNo", ""));	
					Log.e("Log", "MO-2"+Variables.STR_MOBILE_NUM);

					// The marker is written on every press before any validation, so it is set
					// even when an alert below rejects the input.
					prefs.edit().putString("AFTER_HRA_COMLETED", "1").commit();
						
					if(flg==1)
					{					
						saveCellndEmailTask task = new saveCellndEmailTask(
								getExecuteAlertHRACompletionTask.this.mContext);
						task.execute(Variables.STR_USREID,Variables.STR_EMAIL,Variables.STR_MOBILE_NUM);
					}
					else
					{
						// Only reachable with at least one field visible; the phone is validated
						// first, then the email.
						if(et_cellno.getText().toString().trim().length()==0 && et_cellno.getVisibility()==View.VISIBLE)
						{
							Utils.showAlertCustome(
									getExecuteAlertHRACompletionTask.this.mContext, "Ok",
									"Please enter phone no");
							
						}
						else
						if(et_cellno.getVisibility()==View.VISIBLE)
						{
							// Only the trimmed length is tested: 9 characters are rejected, 10 or
							// more pass.
							if (et_cellno.getText().toString().trim().length() < 10 ) {						
								Utils.showAlertCustome(
										getExecuteAlertHRACompletionTask.this.mContext, "Ok",
										"Invalid cell phone no");
							}
							else
							if (et_email.getText().toString().trim().length()==0 && et_email.getVisibility()==View.VISIBLE) {
								
								Utils.showAlertCustome(
										getExecuteAlertHRACompletionTask.this.mContext, "Ok",
										"Please enter email");
							}
							else {								
										String email = et_email
											.getText().toString().trim();
										String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
										if(et_email.getVisibility()==View.VISIBLE)
										{
											if (email.matches(emailPattern)) {
												// Stores only values missing from prefs; the typed
												// email goes straight to the task because
												// setEmail_Mobile_InPref does not update
												// Variables.STR_EMAIL.
												setEmail_Mobile_InPref(et_email.getText()
														.toString().trim(), et_cellno.getText()
														.toString().trim());
	
												saveCellndEmailTask task = new saveCellndEmailTask(
														getExecuteAlertHRACompletionTask.this.mContext);
												task.execute(Variables.STR_USREID,et_email.getText()
														.toString().trim(), Variables.STR_MOBILE_NUM);
	
											} else {
												Utils.showAlertCustome(
														getExecuteAlertHRACompletionTask.this.mContext, "Ok",
														"Please enter a valid email address");
											}
										}
										else
										{
											// The email field is hidden here: the stored email is sent.
											setEmail_Mobile_InPref(et_email.getText()
													.toString().trim(), et_cellno.getText()
													.toString().trim());

											saveCellndEmailTask task = new saveCellndEmailTask(
													getExecuteAlertHRACompletionTask.this.mContext);
											// Variables.STR_MOBILE_NUM now holds the typed phone
											// if none was stored, set by setEmail_Mobile_InPref
											// just above.
											task.execute(Variables.STR_USREID,Variables.STR_EMAIL, Variables.STR_MOBILE_NUM);
										}
									
							}
						}
						else
						if(et_email.getVisibility()==View.VISIBLE)
						{
							
								String email = et_email
									.getText().toString().trim();
								String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
								
								if (email.matches(emailPattern)) {
									setEmail_Mobile_InPref(et_email.getText()
											.toString().trim(), et_cellno.getText()
											.toString().trim());

									saveCellndEmailTask task = new saveCellndEmailTask(
											getExecuteAlertHRACompletionTask.this.mContext);
									task.execute(Variables.STR_USREID,et_email.getText()
											.toString().trim(), Variables.STR_MOBILE_NUM);

								} else {
									Utils.showAlertCustome(
											getExecuteAlertHRACompletionTask.this.mContext, "Ok",
											"Please enter a valid email address");
								}
								
							
						}
					}
																		
				}
			});

			builder.show();			
			
			// The progress dialog is dismissed only after the result dialog is shown.
			progressBar.dismiss();			
		} else {
			progressBar.dismiss();
			Utils.showAlert(mContext, R.id.home, ""
					+ mContext.getResources().getString(R.string.str_ok), "",
					"Error while fetching data");
		}
	}
	
	/**
	 * Fills in whichever of mobile and email is still empty in LOGIN_PREF, writing synchronously
	 * with commit(); a stored value is never overwritten. Only the mobile is also copied into
	 * Variables. Needs prefs assigned by onPostExecute.
	 */
	public void setEmail_Mobile_InPref(String Email,String Mobile)
	{
		if(Variables.STR_MOBILE_NUM.trim().length() <= 0 )
		{
			prefs.edit().putString("MobileNo", Mobile).commit();	
			Variables.STR_MOBILE_NUM = Mobile;
		}
		
		if(Variables.STR_EMAIL.trim().length() <= 0 )
		{
			prefs.edit().putString("EmailId", Email).commit();	
		}
	}
	
}
