/*
 * Asks the web service to generate a username from a first and last name, then either fills it
 * into the registration form or registers the user at once. When mContext is a
 * registerNewUserActivity, the name only goes into that screen's static field and text view.
 * Otherwise a username (the mobile number, or the generated name) and a random password are stored
 * in Variables, and registerationTask is started with them.
 */
package com.dalderix.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dalderix.R;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.registerNewUserActivity;
import com.dalderix.welcomeScreenActivity;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class generateUsernameTask extends AsyncTask<String, Void, Void>{

	XMLParser xmlparser;
	String response,mobno;	
	private Context mContext;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	
	
	public generateUsernameTask(Context c) {
	   mContext = c;
	}
	
	 @Override
	    protected Void doInBackground(String... param) {
		   
		 	BasicNameValuePair first_name = new BasicNameValuePair("FirstName",param[0]);
		 	BasicNameValuePair last_name = new BasicNameValuePair("LastName",param[1]);
		 	BasicNameValuePair lang_id = new BasicNameValuePair("LanguageID",""+Constant.LANG_FLAG);
		 	// param[2] is not sent to the service; it is kept for onPostExecute and must not be
		 	// null, because it is trimmed there.
		 	mobno=param[2];
		 	
	      	nameValuePairList=new ArrayList<NameValuePair>();
	        nameValuePairList.add(first_name);
	        nameValuePairList.add(last_name);
	        nameValuePairList.add(lang_id);
	        
	        Log.d("TEST","HERE namevalue pair IS : "+nameValuePairList);
			
	        xmlparser = new XMLParser();
	           
		  	response= xmlparser.getXmlFromUrl("https://service.example/WebService/BusinessLogic.asmx/GenerateUsername",nameValuePairList);
		   							
			Log.d("TEST","HERE RESPONSE FROM LOGIN IS : "+response);
			
			
	     return null;
}

@Override
protected void onPostExecute(Void result) {
	super.onPostExecute(result);
	if(response.length()>0) {
		Document doc=xmlparser.getDomElement(response);
		 NodeList nl=doc.getElementsByTagName("Records");
		 for(int i=0;i<nl.getLength();i++) {
			 // An exception while handling an element is caught and ignored, so the loop goes on
			 // to the next element and the dialog is still dismissed.
			 try
			   {
			 Element e = (Element) nl.item(i);
			 Log.d("TEST", ""+xmlparser.getValue(e, "Username"));
			 // the full registration form only takes the name as its user-name suggestion
			 if(mContext instanceof registerNewUserActivity)
			 {
				 registerNewUserActivity.str_old_username=xmlparser.getValue(e, "Username");
				 registerNewUserActivity.et_username.setText(registerNewUserActivity.str_old_username);
				 // continue skips registration for this element, so the form path never starts
				 // registerationTask.
				 continue;
			 }
			 
			   // The username is the mobile number, or the generated one without it; the password is random
			   if(mobno.trim().length()<=0)
			   {
				 Variables.STR_USERNAME=xmlparser.getValue(e, "Username");
			   }
			   else
			   {
				 Variables.STR_USERNAME=mobno;
			   }
			   // The password is 64 random bits written in base 36. Leading zeros are dropped, so
			   // it has at most 13 characters; a value of 35, for example, would give "z".
			   Variables.STR_PASSWORD=new BigInteger(64, new SecureRandom()).toString(36);
				 
			 
			 registerationTask task=new registerationTask(mContext);
			 // registerationTask gets 19 positional strings: the MAC id, username, password, the
			 // selected name, date and radio choice, the fixed "102" in position 16, and empty
			 // strings elsewhere. Keep this order in step with that task.
			 task.execute(welcomeScreenActivity.MACID,
					 Variables.STR_USERNAME,Variables.STR_PASSWORD,
					 Variables.NAME_SEL,"","","",
					 Variables.DATE_SEL,welcomeScreenActivity.str_radio,"",
					 "","","","","",
					 "102","","","");
			   }
			   catch(Exception e)
			   {
				   
			   }
		 }
			
		 progressBar.dismiss();   
		   
	}else {
		progressBar.dismiss();
		Utils.showAlert(mContext, R.id.home, ""+mContext.getResources().getString(R.string.str_ok), "", "Error while fetching data");
	}
}

@Override
protected void onPreExecute() {
	super.onPreExecute();
	
	progressBar=new ProgressDialog(mContext);
	progressBar.setCancelable(false);
	progressBar.setMessage("Generating username...");
	progressBar.show();
	
}
}
