/*
 * Sends a forgot-password request to a web service and shows the reply in a dialog. onPreExecute
 * puts up a non-cancelable progress dialog. doInBackground builds three form fields from the two
 * string arguments and the language flag, and stores the raw XML reply in the response field.
 * onPostExecute parses that field, takes the Result text and chooses between two kinds of alert.
 * The response and xmlparser fields carry state from the background step to the UI step, so
 * execute must be given at least two strings.
 */
package com.dalderix.AsyncTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.dalderix.MainActivity;
import com.dalderix.R;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.XMLParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class forgotPasswordTask extends AsyncTask<String, Void, Void>{

	XMLParser xmlparser;
	String response;	
	private Context mContext;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	
	
	public forgotPasswordTask(Context c) {
	   mContext = c;
	}
	
	 @Override
	    protected Void doInBackground(String... param) {
		   
		 	// param[0] becomes the Type field and param[1] the ForPwdValue field; with fewer than
		 	// two arguments this throws ArrayIndexOutOfBoundsException on the worker thread.
		 	BasicNameValuePair type = new BasicNameValuePair("Type",param[0]);
		 	BasicNameValuePair forpwdvalue = new BasicNameValuePair("ForPwdValue",param[1]);
		 	BasicNameValuePair languageid = new BasicNameValuePair("LanguageID",""+Constant.LANG_FLAG);
		 	
	      	nameValuePairList=new ArrayList<NameValuePair>();
	        nameValuePairList.add(type);
	        nameValuePairList.add(forpwdvalue);
	        nameValuePairList.add(languageid);
	        
	        Log.d("TEST","HERE namevalue pair IS : "+nameValuePairList);
			
	        xmlparser = new XMLParser();
	           
		  	// This blocking network call runs here because doInBackground is off the UI thread;
		  	// its result is read only later, in onPostExecute.
		  	response= xmlparser.getXmlFromUrl("https://service.example/WebService/BusinessLogic.asmx/GetForgotPwd_ForMobileVers1p1",nameValuePairList);
		   							
			Log.d("TEST","HERE RESPONSE FROM LOGIN IS : "+response);
			
			
	     return null;
}

@Override
protected void onPostExecute(Void result) {
	super.onPostExecute(result);
	String result_is="";
	// An empty reply skips parsing and goes to the generic error alert; both branches dismiss the
	// progress dialog.
	if(response.length()>0) {
		Document doc=xmlparser.getDomElement(response);
		 NodeList nl=doc.getElementsByTagName("Message");
		 // Each Message element overwrites result_is, so with several elements only the last
		 // Result is kept, and with none it stays empty.
		 for(int i=0;i<nl.getLength();i++) {
			 Element e = (Element) nl.item(i);
			 Log.d("TEST", ""+xmlparser.getValue(e, "Result"));
			 result_is=xmlparser.getValue(e, "Result");
			
		 }
			
		  // Any reply other than four known error texts counts as success. The two English texts
		  // are matched whole, ignoring case, and the other two are matched by contains. An empty
		  // result_is also takes the success branch.
		  if((!result_is.equalsIgnoreCase("This cell phone is not registered with Acme Care - User.") && (!result_is.equalsIgnoreCase("Please provide valid User Details.")) && (!result_is.contains("\u0a95\u0ac3\u0aaa\u0abe \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0ab8\u0abe\u0a9a\u0ac0 \u0ab5\u0aaa\u0ab0\u0abe\u0ab6\u0a95\u0ab0\ufffd?\u0aa4\u0abe \u0ab5\u0abf\u0a97\u0aa4\u0acb \u0aaa\u0ac2\u0ab0\u0ac0 \u0a95\u0ab0\u0acb.")) && (!result_is.contains("\u0915\u0943\u092a\u092f\u093e \u092e\u093e\u0928\ufffd?\u092f \u0909\u092a\u092f\u094b\u0915\ufffd?\u0924\u093e \u0935\u093f\u0935\u0930\u0923 \u092a\ufffd?\u0930\u0926\u093e\u0928 \u0915\u0930\u0947\u0902\u0964")))) {
			  
			  final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

            // Setting Dialog Title
            alertDialog.setTitle("");

            // Setting Dialog Message
            alertDialog.setMessage(result_is);

            // Setting Icon to Dialog
            alertDialog.setIcon(R.id.home);

             // Setting OK Button
            alertDialog.setButton(""+mContext.getResources().getString(R.string.str_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
           	 dialog.dismiss();
           	 
           	 // On OK the user is sent to MainActivity and the current screen is finished, so the
           	 // cast requires mContext to be an Activity.
           	 Intent i = new Intent(mContext, MainActivity.class);
			 mContext.startActivity(i);
			 ((Activity) mContext).finish();
             }
        });

              // Showing Alert Message
             alertDialog.show();
			
		  } else {
			  // Known error texts are shown in a plain alert, and the user stays on the current
			  // screen.
			  Utils.showAlert(mContext, R.id.home, ""+mContext.getResources().getString(R.string.str_ok), "Message", result_is);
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
	progressBar.setMessage("Please wait...");
	progressBar.show();
}
}
