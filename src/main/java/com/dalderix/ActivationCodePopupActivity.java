/*
 * Shows a dialog-styled screen where the user enters an activation code. The OK button checks the
 * connection, then checks that the field has text, and only then starts checkforActivationCodeTask
 * with the code. Resend starts resend_activationcodeTask with the user id stored in
 * Variables.STR_USREID. Cancel and close both return to MainActivity and finish this screen.
 */
package com.dalderix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalderix.AsyncTask.checkforActivationCodeTask;
import com.dalderix.AsyncTask.resend_activationcodeTask;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;

public class ActivationCodePopupActivity extends Activity{
	Button btn_ok, btn_cancel, btn_close, btn_resend;
	EditText et_activationcode;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activationcode_popup);
		setTitle(Variables.app_title);
		context = this;
		btn_ok = (Button) findViewById(R.id.btn_ok);
		Utils.buttonEffect(btn_ok);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		Utils.buttonEffect(btn_cancel);
		btn_close = (Button) findViewById(R.id.btn_close);
		
		btn_resend = (Button) findViewById(R.id.btn_resend);
		Utils.buttonEffect(btn_resend);
		
		et_activationcode = (EditText) findViewById(R.id.et_activationcode);
		
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The connection check comes before the field check, so an offline user gets the
				// internet alert even when the field is empty.
				if (Utils.isConnectingToInternet(context)) {
					if(checkForNull(et_activationcode)){
						// A new task object is created on each click because an AsyncTask instance
						// can only be executed once.
						checkforActivationCodeTask task=new checkforActivationCodeTask(context);
						task.execute(et_activationcode.getText().toString());
					}
					else
					{
						Utils.showAlert(context, R.drawable.close, ""+getResources().getString(R.string.str_ok), "Fields Required", ""+getResources().getString(R.string.str_MsgActivation));
					}
				
					
				} else {
					Utils.showAlert(context, R.drawable.close, ""+getResources().getString(R.string.str_ok),
							"INTERNET PROBLEM", 
							"It seems device is having an issue connecting with our server, please try later."); 
				}		
			}	
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Cancel and close run the same code: they open the login screen and finish this
				// one, so Back does not return to the popup.
				Intent i =new Intent(context, MainActivity.class);
				startActivity(i);
				finish();
			}
		});
		btn_resend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (Utils.isConnectingToInternet(context)) {
					resend_activationcodeTask task=new resend_activationcodeTask(context);
					task.execute(Variables.STR_USREID);
					
				} else {
					Utils.showAlert(context, R.drawable.close, ""+getResources().getString(R.string.str_ok),
							"INTERNET PROBLEM", 
							"It seems device is having an issue connecting with our server, please try later."); 
				}
			}
		});
		
		btn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i =new Intent(context, MainActivity.class);
				startActivity(i);
				finish();
			}
		});
	}
	/**
	 * Passes only when the text has at least one non-whitespace character. For example, "   "
	 * fails the trim check, while "a " passes. The null and single-space tests never decide the
	 * result once the trim test has run.
	 */
	private boolean checkForNull(EditText et_name) {
		return ((et_name.getText().toString() != null)
			&& (et_name.getText().toString().length() > 0)
			&& (!et_name.getText().toString().trim().equals("")) && (!et_name
			.getText().toString().equals(" ")));
	}
}
