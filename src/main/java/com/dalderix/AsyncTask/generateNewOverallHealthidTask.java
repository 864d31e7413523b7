/*
 * Second step of the HRA chain: it posts the user id and HRA id. Once any non-empty reply arrives,
 * it starts addMedicationAndDosesScreen2Task with values gathered from static fields. The parsed
 * Records elements are only logged, so the reply's content does not change what is sent next. Only
 * an empty reply stops the chain, with an error alert.
 */
package com.dalderix.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.fragment.newHraScreen2Fragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class generateNewOverallHealthidTask extends AsyncTask<String, Void, Void>{

	XMLParser xmlparser;
	String response;	
	private Context mContext;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	
	
	public generateNewOverallHealthidTask(Context c) {
	   mContext = c;
	}
	
	 @Override
	    protected Void doInBackground(String... param) {
		   
		 	// param[0] is sent as UserId and param[1] as HRAId, matching the order in which the
		 	// previous task calls execute.
		 	BasicNameValuePair userid = new BasicNameValuePair("UserId",param[0]);
		 	BasicNameValuePair hraid = new BasicNameValuePair("HRAId",param[1]);
		 	
	      	nameValuePairList=new ArrayList<NameValuePair>();
	        nameValuePairList.add(userid);
	        nameValuePairList.add(hraid);
	        
	        Log.d("TEST","HERE namevalue pair IS : "+nameValuePairList);
			
	        xmlparser = new XMLParser();
	           
		  	response= xmlparser.getXmlFromUrl("https://service.example/WebService/BusinessLogic.asmx/GetEmpHealthMeasuresDetail",nameValuePairList);
		   							
			Log.d("TEST","HERE RESPONSE FROM NEW HRA IS : "+response);
			
			
	     return null;
}

@Override
protected void onPostExecute(Void result) {
	super.onPostExecute(result);
	if(response.length()>0) {
		Document doc=xmlparser.getDomElement(response);
		 NodeList nl=doc.getElementsByTagName("Records");
		 // This loop only logs; no value from the reply is used.
		 for(int i=0;i<nl.getLength();i++) {
			 Element e = (Element) nl.item(i);
			 
			 Log.d("TEST", "TASK 2 IS CALLED");
		 }
		 
		 // The Wi-Fi MAC address is read on the UI thread and passed as the last argument of the
		 // next task.
		 WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
	     WifiInfo wInfo = wifiManager.getConnectionInfo();
	     String macAddress = wInfo.getMacAddress();
	     
	     
	     
	     addMedicationAndDosesScreen2Task TASK3=new addMedicationAndDosesScreen2Task(mContext);
	     // The next task gets 23 positional strings: HRA id, user id, the date from Utils.getDate,
	     // str1 to str18 from newHraScreen2Fragment, the user id again, and the MAC address. The
	     // receiving task reads them by index, so the order must not change.
	     TASK3.execute(Variables.STR_HRA_ID,Variables.STR_USREID,
	    		 Utils.getDate(),
	    		 newHraScreen2Fragment.str1,newHraScreen2Fragment.str2,newHraScreen2Fragment.str3,
	    		 newHraScreen2Fragment.str4,newHraScreen2Fragment.str5,newHraScreen2Fragment.str6,
	    		 
	    		 newHraScreen2Fragment.str7,newHraScreen2Fragment.str8,newHraScreen2Fragment.str9,
	    		 newHraScreen2Fragment.str10,newHraScreen2Fragment.str11,newHraScreen2Fragment.str12,
	    		 
	    		 newHraScreen2Fragment.str13,newHraScreen2Fragment.str14,newHraScreen2Fragment.str15,
	    		 newHraScreen2Fragment.str16,newHraScreen2Fragment.str17,newHraScreen2Fragment.str18,
	    		 
	    		 Variables.STR_USREID,macAddress
	    		 );
	     
		  // execute returns at once, so this dialog closes while the next task may still be
		  // running.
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
