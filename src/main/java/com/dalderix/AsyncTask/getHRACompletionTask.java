/*
 * Downloads HRA completion details for the organisation and HRA ids held in Variables and copies
 * each returned Records element into public static fields. Each record is also saved in the local
 * database through DBHelper. After parsing on the UI thread it starts
 * getExecuteAlertHRACompletionTask, which reads hra_msg1 and hra_msg2 from here, so these fields
 * must be set before that task's onPostExecute runs. A non-cancelable progress dialog covers the
 * screen from before the request until the result is handled; an empty response shows an error
 * alert instead, and nothing is stored or started.
 */
package com.dalderix.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dalderix.Database.DBHelper;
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

public class getHRACompletionTask extends AsyncTask<String, Void, Void> {

	private Context mContext;
	String response="";
	List<NameValuePair> nameValuePairList;
	XMLParser xmlparser;
	ProgressDialog progressBar;
	
	/**
	 * Static, so parsed values outlive the task and are read by other classes; with several
	 * Records each field ends up holding the last record's value, and with none it keeps whatever
	 * an earlier run left.
	 */
	public static String new_hra_completion_id ="";   	
	public static String hra_msg ="";
	public static String hra_msg1 ="";
	public static String hra_msg2 ="";
	
	//---------- Status---------
	public static String IS_Completed;
	
	//------------ HRA ---------------
	public static String mHRANO = "";	 
	public static String mHRADate = "";	
	public static String mGoal_Diseases = "";	
	public static String mBMI = "";	
	public static String mCholestrol = "";	
	public static String mHDL = "";	
	public static String mLDL = "";	
	public static String mTriglycerides = "";	
	public static String mA1C = "";	
	public static String mFastingGlucose = "";	
	public static String mNonFastingGlucose = "";	
	public static String mTopBP = "";
	public static String mExercise = "";
	public static String mBottomBP = "";
	public static String mStrengthTraining = "";
	public static String mFruit = "";
	public static String mPulses = "";
	public static String mVegetable = "";
	public static String mMilk = "";
	public static String mAlcohol = "";
	public static String mSmokingHabit = "";
	public static String mTobaccoUse = "";
	public static String mDiabetesRisk = "";	
	public static String mCardiovascularRisk = "";	
	public static String mCoronaryRisk = "";	
	public static String mSleep = "";	
	public static String mStress = "";	
	
	public getHRACompletionTask(Context cntx)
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
		
		// Request parameters come from Variables, not from the execute() arguments.
		BasicNameValuePair orgId = new BasicNameValuePair("OrgId",Variables.STR_ORGID);
		BasicNameValuePair hraId = new BasicNameValuePair("HRAID",Variables.STR_HRA_ID);
		
		nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(orgId);
		nameValuePairList.add(hraId);
		
		Log.d("TEST","HERE namevalue pair IS : "+nameValuePairList);
		
		xmlparser = new XMLParser();

		// Blocking network call on the worker thread; parsing waits for onPostExecute on the UI
		// thread.
		response = xmlparser
				.getXmlFromUrl("https://healthapp.example/WebService/BusinessLogic.asmx/GetHRACompletionDetails",
						nameValuePairList);
		
		Log.e("TESTnewHRA","getHRACompletionTask 1 : "+response);
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (response.length() > 0) {
		   
		   // Any non-empty body is handed to the DOM parser, and records are then found by the
		   // Records tag.
		   Document doc = xmlparser.getDomElement(response);
     	   NodeList nl = doc.getElementsByTagName("Records");
     	   for (int i = 0; i < nl.getLength(); i++) {
     		   
     		   Element e = (Element) nl.item(i);

     		   new_hra_completion_id = xmlparser.getValue(e, "HRACompletion");
     		  hra_msg = xmlparser.getValue(e, "HRAMessage");
     		  hra_msg1 = xmlparser.getValue(e, "HRAMessage1");
     		  hra_msg2 = xmlparser.getValue(e, "HRAMessage2");
     		  
     		  
     		  // Tag names must match the server's spelling exactly, such as DieabitiesRisk, so
     		  // they are used as they stand.
     		  mHRANO = xmlparser.getValue(e, "HRAClientID");
     		  mHRADate = xmlparser.getValue(e, "HRADate");
     		  mGoal_Diseases = xmlparser.getValue(e, "CommaSepGoalCode");
     		  mBMI = xmlparser.getValue(e, "BMIValue");
     		  mCholestrol =  xmlparser.getValue(e, "Cholesterol");
     		  mHDL = xmlparser.getValue(e, "HDL");
     		  mLDL = xmlparser.getValue(e, "LDL");
     		  mTriglycerides = xmlparser.getValue(e, "Triglycerides");
     		  mA1C = xmlparser.getValue(e, "A1C");
     		  mFastingGlucose = xmlparser.getValue(e, "Fasting_Glucose");
     		  mNonFastingGlucose = xmlparser.getValue(e, "NonFasting_Glucose");
     		  mTopBP = xmlparser.getValue(e, "BPTop");
     		  mExercise = xmlparser.getValue(e, "ExerciseMinutes");
     		  mBottomBP = xmlparser.getValue(e, "BPBottom");
     		  mStrengthTraining = xmlparser.getValue(e, "StrengthTrainingMinutes");
     		  mFruit = xmlparser.getValue(e, "Fruit");
     		  mPulses = xmlparser.getValue(e, "Pulses");
     		  mVegetable = xmlparser.getValue(e, "Vegetables");
     		  mMilk = xmlparser.getValue(e, "Milk");
     		  mAlcohol = xmlparser.getValue(e, "Alcohol_Habits");
     		  mSmokingHabit = xmlparser.getValue(e, "SmokingHabit");
     		  mTobaccoUse = xmlparser.getValue(e, "Tobacco_Habits");
     		  mDiabetesRisk = xmlparser.getValue(e, "DieabitiesRisk");
     		  mCardiovascularRisk = xmlparser.getValue(e, "CardiovascularRisk");
     		  mCoronaryRisk = xmlparser.getValue(e, "CoronaryRisk");
     		  mSleep = xmlparser.getValue(e, "HoursOfSleep");
     		  mStress = xmlparser.getValue(e, "Stress");
     		  
     		
     		  
     		  // A fresh helper is opened and closed for each record; the fourth column is passed
     		  // the literal "0" rather than a parsed value.
     		  DBHelper dbh = new DBHelper(mContext);
			  
			  long ins=dbh.insertnewHRA(
					  		mHRANO, mHRADate, mGoal_Diseases, "0", mBMI,
					  		mCholestrol, mHDL,mLDL, mTriglycerides, mA1C,
					  		mFastingGlucose, mNonFastingGlucose, mTopBP,mExercise,
					  		mBottomBP, mStrengthTraining, mFruit,mPulses,
					  		mVegetable, mMilk,mAlcohol,mSmokingHabit,
					  		mTobaccoUse, mDiabetesRisk,mCardiovascularRisk, mCoronaryRisk, 
					  		mSleep, mStress);
			  
			  // The returned row id is only logged, so a failed insert does not stop the loop.
			  Log.d("TEST", "Insert Flag ="+ins);
			  
			  dbh.close();
						  		
     		  
     	   }
     	   
     	  // Started after the loop, so it runs even when no Records were found; its doInBackground
     	  // reads Variables directly and ignores these arguments.
     	  getExecuteAlertHRACompletionTask tak_my = new getExecuteAlertHRACompletionTask(mContext);
		  tak_my.execute(Variables.STR_USREID,Variables.STR_HRA_ID);
     	   
		  Log.d("TEST", "MSG : "+hra_msg);		  
		  
		  // Dismissed after the follow-up task is started; that task shows its own progress
		  // dialog.
		  progressBar.dismiss();	
		} else {
			progressBar.dismiss();
			Utils.showAlert(mContext, R.id.home, ""
					+ mContext.getResources().getString(R.string.str_ok), "",
					"Error while fetching data");
		}
	}

}
