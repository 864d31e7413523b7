/*
 * Fetches reference ranges for ten health measures of an organisation and writes them into text
 * views that a screen holds as static fields. onPreExecute shows a blocking progress dialog.
 * doInBackground posts the OrgId and keeps the XML reply in response. onPostExecute then reads
 * Min/Max tag pairs from each OuterModule element and formats them. The static views txt_1 to
 * txt_10 are written directly, so they must exist when onPostExecute runs.
 */
package com.dalderix.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.XMLParser;
import com.dalderix.fragment.newHraScreen3Fragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class generateHealthMeasureid2Task extends AsyncTask<String, Void, Void>{

	XMLParser xmlparser;
	String response;	
	private Context mContext;
	List<NameValuePair> nameValuePairList;
	ProgressDialog progressBar;
	
	
	public generateHealthMeasureid2Task(Context c) {
	   mContext = c;
	}
	
	 @Override
	    protected Void doInBackground(String... param) {
		   
		 	// Only param[0] is read, and it is sent as the OrgId field.
		 	BasicNameValuePair orgid = new BasicNameValuePair("OrgId",param[0]);
		 	
	      	nameValuePairList=new ArrayList<NameValuePair>();
	        nameValuePairList.add(orgid);
	        
	        Log.d("TEST","HERE namevalue pair IS : "+nameValuePairList);
			
	        xmlparser = new XMLParser();
	           
		  	response= xmlparser.getXmlFromUrl("https://service.example/WebService/BusinessLogic.asmx/GetIdealValueDetail",nameValuePairList);
		   							
			Log.d("TEST","HERE RESPONSE FROM NEW HRA IS : "+response);
			
			
	     return null;
}

@Override
protected void onPostExecute(Void result) {
	super.onPostExecute(result);
	if(response.length()>0) {
		Document doc=xmlparser.getDomElement(response);
		 // Each OuterModule element is expected to carry all twenty Min/Max tags for the ten
		 // measures.
		 NodeList nl=doc.getElementsByTagName("OuterModule");
		 for(int i=0;i<nl.getLength();i++) {
			 Element e = (Element) nl.item(i);
			 
			 // The pairs are numbered str1 to str10 in the same order as the views txt_1 to
			 // txt_10; keep both lists aligned when adding a measure.
			 String str1_min=xmlparser.getValue(e, "MinCholesterol");
			 String str1_max=xmlparser.getValue(e, "MaxCholesterol");
			 
			 String str2_min=xmlparser.getValue(e, "MinHDL");
			 String str2_max=xmlparser.getValue(e, "MaxHDL");
			 
			 String str3_min=xmlparser.getValue(e, "MinLDL");
			 String str3_max=xmlparser.getValue(e, "MaxLDL");
			 
			 String str4_min=xmlparser.getValue(e, "MinTriglycerides");
			 String str4_max=xmlparser.getValue(e, "MaxTriglycerides");
			 
			 String str5_min=xmlparser.getValue(e, "MinA1C");
			 String str5_max=xmlparser.getValue(e, "MaxA1C");
			 
			 String str6_min=xmlparser.getValue(e, "MinFastingGlucose");
			 String str6_max=xmlparser.getValue(e, "MaxFastingGlucose");
			 
			 String str7_min=xmlparser.getValue(e, "MinNonFastingGlucose");
			 String str7_max=xmlparser.getValue(e, "MaxNonFastingGlucose");
			 
			 String str8_min=xmlparser.getValue(e, "MinSystolic");
			 String str8_max=xmlparser.getValue(e, "MaxSystolic");
			 
			 
			 String str9_min=xmlparser.getValue(e, "MinDiastolic");
			 String str9_max=xmlparser.getValue(e, "MaxDiastolic");
			 
			 String str10_min=xmlparser.getValue(e, "MinPulseRate");
			 String str10_max=xmlparser.getValue(e, "MaxPulseRate");
			 
			// Each view shows "min - max", so MinHDL 40 and MaxHDL 60 become "40 - 60". If several
			// OuterModule elements arrive, the last one's values stay on screen.
			newHraScreen3Fragment.txt_1.setText(str1_min+" - "+str1_max);
			newHraScreen3Fragment.txt_2.setText(str2_min+" - "+str2_max);
			newHraScreen3Fragment.txt_3.setText(str3_min+" - "+str3_max);
			newHraScreen3Fragment.txt_4.setText(str4_min+" - "+str4_max);
			newHraScreen3Fragment.txt_5.setText(str5_min+" - "+str5_max);
			newHraScreen3Fragment.txt_6.setText(str6_min+" - "+str6_max);
			newHraScreen3Fragment.txt_7.setText(str7_min+" - "+str7_max);
			newHraScreen3Fragment.txt_8.setText(str8_min+" - "+str8_max);
			newHraScreen3Fragment.txt_9.setText(str9_min+" - "+str9_max);
			newHraScreen3Fragment.txt_10.setText(str10_min+" - "+str10_max);
			 
		 }
			
		 // The dialog is dismissed only after the loop, so it covers all the view updates.
		 progressBar.dismiss();   
		   
	}else {
		progressBar.dismiss();
		// An empty reply leaves the views untouched and shows a generic error.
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
