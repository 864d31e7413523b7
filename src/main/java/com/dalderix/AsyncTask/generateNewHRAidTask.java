/*
 * Saves the other-health-history part of a new HRA record and starts the next task in a chain.
 * doInBackground sends HRAID fixed at "0" along with seven values taken from param[1] to param[7].
 * onPostExecute takes the returned Message as the new id and stores it both in shared preferences
 * and in Variables.STR_HRA_ID. It then launches generateNewOverallHealthidTask with the user id
 * and that id.
 */
package com.dalderix.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dalderix.R;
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

public class generateNewHRAidTask extends AsyncTask<String, Void, Void>{

	XMLParser xmlparser;
	String response;	
	private Context mContext;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	
	
	public generateNewHRAidTask(Context c) {
	   mContext = c;
	}
	
	 @Override
	    protected Void doInBackground(String... param) {
		   
		 	// HRAID is always "0" and param[0] is never read, but callers must still pass eight
		 	// strings so that indexes 1 to 7 exist.
		 	BasicNameValuePair hraid = new BasicNameValuePair("HRAID","0");
		 	BasicNameValuePair physical = new BasicNameValuePair("OTCDrugTaking",param[1]);
		 	BasicNameValuePair currentpain = new BasicNameValuePair("OtherProblems",param[2]);
		 	BasicNameValuePair orgid = new BasicNameValuePair("OrgId",param[3]);
		 	BasicNameValuePair adduser = new BasicNameValuePair("AddUser",param[4]);
		 	BasicNameValuePair ip = new BasicNameValuePair("IP",param[5]);
		 	BasicNameValuePair hhdate = new BasicNameValuePair("HHDate",param[6]);
		 	BasicNameValuePair iscomplatehra = new BasicNameValuePair("IsComplateHRA",param[7]);
		 	
	      	nameValuePairList=new ArrayList<NameValuePair>();
	        nameValuePairList.add(hraid);
	        nameValuePairList.add(physical);
	        nameValuePairList.add(currentpain);
	        nameValuePairList.add(orgid);
	        nameValuePairList.add(adduser);
	        nameValuePairList.add(ip);
	        nameValuePairList.add(hhdate);
	        nameValuePairList.add(iscomplatehra);
	        
	        Log.d("TEST","HERE namevalue pair IS : "+nameValuePairList);
			
	        xmlparser = new XMLParser();
	           
		  	response= xmlparser.getXmlFromUrl("https://service.example/WebService/BusinessLogic.asmx/AddEditEMPHealthHistoryOthers",nameValuePairList);
		   							
			Log.d("TEST","HERE RESPONSE FROM NEW HRA IS : "+response);
			
			
	     return null;
}

@Override
protected void onPostExecute(Void result) {
	super.onPostExecute(result);
	if(response.length()>0) {
		Document doc=xmlparser.getDomElement(response);
		 NodeList nl=doc.getElementsByTagName("Records");
		 for(int i=0;i<nl.getLength();i++) {
			 Element e = (Element) nl.item(i);
			 Log.d("TEST", ""+xmlparser.getValue(e, "Message"));
			 // The Message text of a Records element is used as the HRA id.
			 Variables.STR_HRA_ID=xmlparser.getValue(e, "Message");
			 
			 // The commit call writes synchronously, so the read just below returns the value
			 // stored here.
			 SharedPreferences login_preference = mContext.getSharedPreferences("HRAId",Context.MODE_PRIVATE);
		     SharedPreferences.Editor loginPrefsEditor=login_preference.edit();
		     loginPrefsEditor.putString("HRAId", xmlparser.getValue(e, "Message"));
		     loginPrefsEditor.commit();
			 
		     // The id read back from preferences replaces Variables.STR_HRA_ID, so the static
		     // field and the stored preference end up holding the same string.
		     SharedPreferences id_get = mContext.getSharedPreferences("HRAId",Context.MODE_PRIVATE);
	   	     String HRA_ID=id_get.getString("HRAId", "");
	   	     
		     Variables.STR_HRA_ID=HRA_ID;
		     
		     // One follow-up task is started for each Records element; it receives
		     // Variables.STR_USREID and the new HRA id, in that order.
		     generateNewOverallHealthidTask TASK2=new generateNewOverallHealthidTask(mContext);
		     TASK2.execute(Variables.STR_USREID,Variables.STR_HRA_ID);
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
	progressBar.setMessage("Please Wait....");
	progressBar.show();
	
}
}
