/*
 * Shows a substance-use questionnaire page (drinking, smoking, tobacco) and sends the answers to a
 * server. onCreateView applies the chosen language, binds the views, starts
 * generateSubstanceuseTask to fill the form from stored answers, and wires listeners that enable
 * or disable dependent controls. Two static date pickers check that a quit date lies before today,
 * then store it in sel_date1 or sel_date2 and update the button label. The Next button turns the
 * checkboxes, radio choices and dates into strings and passes them to
 * addMedicationAndDosesScreen5Task. Static fields hold the shared context, date buttons, dates and
 * picker state, so the static date methods can reach them.
 */
package com.dalderix.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalderix.AsyncTask.addMedicationAndDosesScreen5Task;
import com.dalderix.R;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.homeScreenActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class newHraScreen5Fragment extends Fragment {

	/**
	 * cb2 gates the drink-period radios, cb5 and cb8 gate the two date buttons, and the remaining
	 * boxes map straight to True/False answers on Next.
	 */
	CheckBox cb1,cb2,cb3,cb4,cb5,cb6,cb7,cb8,cb9,cb10,cb11;
	/**
	 * str3 holds the drink-period code "0" to "3", and str15 and str16 hold the tobacco and smoke
	 * status codes "1" to "3". These three defaults are what gets sent if the user never picks a
	 * choice.
	 */
	String str1, str2,str3="0", str4, str5, str6, str7, str8, str9, str10, str11, str12,str13,str14,str15="1",str16="1";
	/**
	 * Static so the static showDate methods can relabel them; this means every instance of the
	 * fragment shares them.
	 */
	static Button btn_sel_date1,btn_sel_date2;
	Button btn_next,btn_cancel;
	/**
	 * sel_date1 and sel_date2 are month-first strings or empty. current_date is today, day-first,
	 * and is used as the reference in both pickers.
	 */
	static String sel_date1,sel_date2,current_date;
	RadioButton r1,r2,r3,r0,rb1,rb2,rb3,rb11,rb12,rb13;
	RadioGroup rg_tobacco,rg_smoke;
	// Locale Helper
		Locale myLocale;
		/**
		 * Set in onCreateView and read by the static date methods and by compareDatesByCompareTo
		 * for toasts, so those methods need onCreateView to have run first.
		 */
		static Context context;
		
	/**
	 * Set to today in onCreateView, then overwritten with the last date picked in either picker.
	 */
	private static int year;
		private static int month;
		private static int day;
		static final int DATE_PICKER_ID = 1111; 
		
		/**
		 * Builds the view, starts the fetch of saved answers, and attaches every listener. The
		 * order of these steps matters only where the comments below say so.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			/**
			 * Function used to initialise Localization
			 */
			
			if(Constant.LANG_FLAG == 1){
				// Flag 1 selects English, 2 Hindi and 3 Gujarati; any other value leaves the
				// configuration as it is. This runs before inflate, so the layout's strings
				// resolve in the chosen language.
				myLocale = new Locale("en");
				Resources res = getResources();
				DisplayMetrics dm = res.getDisplayMetrics();
				android.content.res.Configuration conf = res.getConfiguration();
				conf.locale = myLocale;
				res.updateConfiguration(conf, dm);
			}else if(Constant.LANG_FLAG == 3){
				myLocale = new Locale("gu");
				Resources res = getResources();
				DisplayMetrics dm = res.getDisplayMetrics();
				android.content.res.Configuration conf = res.getConfiguration();
				conf.locale = myLocale;
				res.updateConfiguration(conf, dm);

			} else if(Constant.LANG_FLAG == 2){
				myLocale = new Locale("hi");
				Resources res = getResources();
				DisplayMetrics dm = res.getDisplayMetrics();
				android.content.res.Configuration conf = res.getConfiguration();
				conf.locale = myLocale;
				res.updateConfiguration(conf, dm);
			}
		
			View rootView = inflater.inflate(R.layout.fragment_newhra_screen5,container, false);
			
			context = getActivity();
			
			btn_next = (Button)rootView.findViewById(R.id.btn_next);
			Utils.buttonEffect(btn_next);
			
			btn_cancel = (Button)rootView.findViewById(R.id.btn_clear);
			Utils.buttonEffect(btn_cancel);
			
			// Clears Variables.FLAG, opens the home screen and finishes the host activity, so
			// nothing on this page is sent.
			btn_cancel.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					Variables.FLAG = 0;
					Intent i = new Intent(context, homeScreenActivity.class);
					startActivity(i);
					((Activity) context).finish();
					
				}
				
			});
			
			btn_sel_date1 = (Button)rootView.findViewById(R.id.btn_sel_date_1);
			Utils.buttonEffect(btn_sel_date1);
			
			btn_sel_date2 = (Button)rootView.findViewById(R.id.btn_sel_date_2);
			Utils.buttonEffect(btn_sel_date2);
			
			
			r1 = (RadioButton)rootView.findViewById(R.id.radio_1);
			r2 = (RadioButton)rootView.findViewById(R.id.radio_2);
			r3 = (RadioButton)rootView.findViewById(R.id.radio_3);
			r0 = (RadioButton)rootView.findViewById(R.id.radio_0);
			
			
			
			cb1           = (CheckBox) rootView.findViewById(R.id.cb_1);
			cb2           = (CheckBox) rootView.findViewById(R.id.cb_2);
			cb3           = (CheckBox) rootView.findViewById(R.id.cb_3);
			cb4           = (CheckBox) rootView.findViewById(R.id.cb_4);
			cb5           = (CheckBox) rootView.findViewById(R.id.cb_5);
			cb6           = (CheckBox) rootView.findViewById(R.id.cb_6);
			cb7           = (CheckBox) rootView.findViewById(R.id.cb_7);
			cb8           = (CheckBox) rootView.findViewById(R.id.cb_8);
			cb9           = (CheckBox) rootView.findViewById(R.id.cb_9);
			cb10          = (CheckBox) rootView.findViewById(R.id.cb_10);
			cb11          = (CheckBox) rootView.findViewById(R.id.cb_11);
			
			rg_tobacco = (RadioGroup)rootView.findViewById(R.id.rg_tobacco);
			rg_smoke = (RadioGroup)rootView.findViewById(R.id.rg_smoke);
			rb1          =   (RadioButton) rootView.findViewById(R.id.radio_21);
			rb2        =   (RadioButton) rootView.findViewById(R.id.radio_22);
			rb3     =   (RadioButton) rootView.findViewById(R.id.radio_23);
			
			rb11          =   (RadioButton) rootView.findViewById(R.id.radio_11);
			rb12        =   (RadioButton) rootView.findViewById(R.id.radio_12);
			rb13     =   (RadioButton) rootView.findViewById(R.id.radio_13);
			
			
			// The task runs asynchronously. Its onPostExecute writes into the view fields bound
			// above, so those lookups must finish before this call.
			generateSubstanceuseTask task1 = new generateSubstanceuseTask(context);
			task1.execute(Variables.STR_USREID,newHraScreen2Fragment.STR_HRA_ID);
			
			
			// Unchecking cb2 also clears r1 to r3 but not r0, so the form has no drink period
			// ticked. The task relies on this by setting cb2 before it sets a radio.
			cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	                if (cb2.isChecked()) {
	                    r1.setEnabled(true);
	                    r2.setEnabled(true);
	                    r3.setEnabled(true);
	                    
	                }
	                else
	                {
	                	r1.setEnabled(false);
	                	r2.setEnabled(false);
	                	r3.setEnabled(false);
	                	
	                	r1.setChecked(false);
	                	r2.setChecked(false);
	                	r3.setChecked(false);
	                }
	                	
	            }
	        });
		
			
			// Checking cb5 clears sel_date1 and locks its button. Any later setChecked on cb5 that
			// changes its state clears the date again, so the loader assigns sel_date1 after it
			// sets cb5.
			cb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	                if (cb5.isChecked()) {
	                	
	                	btn_sel_date1.setText("Select Date");
	                	btn_sel_date1.setEnabled(false);
	                	sel_date1 = "";
	                }
	                else
	                {
	                	
	                	
	                	btn_sel_date1.setText("Select Date");
	                	btn_sel_date1.setEnabled(true);
	                }
	                	
	            }
	        });
		
			// cb8 gates the second date in the same way: checking it clears sel_date2 and locks
			// btn_sel_date2.
			cb8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	                if (cb8.isChecked()) {
	                	
	                	btn_sel_date2.setText("Select Date");
	                	btn_sel_date2.setEnabled(false);
	                	sel_date2 = "";
	                }
	                else
	                {
	                	

	                	btn_sel_date2.setText("Select Date");
	                	btn_sel_date2.setEnabled(true);
	                }
	                	
	            }
	        });
		
			Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
			
			// Day-first with no zero padding and a trailing space. For example, day 5 with month
			// index 2 gives "5-3-<year> ". DateFormat.parse(String) accepts single digits and
			// stops before the trailing space.
			current_date = String.valueOf(day) + "-" +
					String.valueOf(month+1) + "-" +
					String.valueOf(year)+ " ";
			
			// r0 to r3 behave as one choice. Each click unchecks the other three by hand and
			// stores its code in str3. Because only clicks set str3, a radio checked by code
			// leaves str3 unchanged.
			r1.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					r0.setChecked(false);
					r2.setChecked(false);
					r3.setChecked(false);
					str3 = "1";
				}
				
			});
			
			r0.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					r1.setChecked(false);
					r2.setChecked(false);
					r3.setChecked(false);
					str3 = "0";
				
				}
				
			});
			
			r2.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
				
					r3.setChecked(false);
					r0.setChecked(false);
					r1.setChecked(false);
					str3 = "2";
				}
				
			});
			
			r3.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					r2.setChecked(false);
					r1.setChecked(false);
					r0.setChecked(false);
					str3 = "3";
				}
				
			});
			
			btn_sel_date1.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
				
					showDate(context);
					
				}
				
			});
			
			btn_sel_date2.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
				
					showDate1(context);
					
				}
				
			});
			
			btn_next.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					if (Utils.isConnectingToInternet(context)) {
						
				     // Each checkbox becomes the literal text "True" or "False". str3, str7 and
				     // str11 are not checkboxes; they come from the radios and the two dates.
				     if (cb1.isChecked()) {
						str1 =  "True";
					 } else {
						str1 = "False";
					}
				     if (cb2.isChecked()) {
						str2 =  "True";
					 } else {
						str2 = "False";
					}
				     
				     if (cb3.isChecked()) {
						str4 =  "True";
					 } else {
						str4 = "False";
					}
				     if (cb4.isChecked()) {
						str5 =  "True";
					 } else {
						str5 = "False";
					}
				     
				     if (cb5.isChecked()) {
						str6 =  "True";
					 } else {
						str6 = "False";
					}
				     // This is sel_date1 as stored, month-first or empty. If it was never set by a
				     // picker, the loader or the cb5 listener, it is still null.
				     str7 = sel_date1;
					     
					     if (cb6.isChecked()) {
							str8 =  "True";
						 } else {
							str8 = "False";
						}
					     
					     if (cb7.isChecked()) {
								str9 =  "True";
							 } else {
								str9 = "False";
							}
					     
					     if (cb8.isChecked()) {
							str10 =  "True";
						 } else {
							str10 = "False";
						}
					     
					     str11 = sel_date2;
					     
					     if (cb9.isChecked()) {
								str12 =  "True";
							 } else {
								str12 = "False";
							}
					     
					     if (cb10.isChecked()) {
								str13 =  "True";
							 } else {
								str13 = "False";
							}
					     if (cb11.isChecked()) {
								str14 =  "True";
							 } else {
								str14 = "False";
							}

							// Converts the checked button into its position inside the group, so
							// reordering the group's children in the layout changes every code
							// below. If no button is checked, none of the branches below match.
							int id_tobacco = rg_tobacco.indexOfChild(rg_tobacco.findViewById(rg_tobacco.getCheckedRadioButtonId()));
							int id_smoke   = rg_smoke.indexOfChild(rg_smoke.findViewById(rg_smoke.getCheckedRadioButtonId()));
							
							// The tobacco group overrides the cb8 answer in str10: position 0
							// sends False with status 1, and positions 1 and 2 send True with
							// status 2 or 3. When no branch matches, str10 keeps the cb8 value and
							// str15 keeps its last code.
							if(id_tobacco == 0){
								str10 =  "False";
								str15 = "1";
							}
							else if(id_tobacco == 1){
								str10 =  "True";
								str15 = "2";
							}
							else if(id_tobacco == 2){
								str10 =  "True";
								str15 = "3";
							}
							
							// The smoke group overrides the cb5 answer in str6 in the same way and
							// sets str16 to 1, 2 or 3.
							if(id_smoke == 0){
								str6 =  "False";
								str16 = "1";
							}
							else if(id_smoke == 1){
								str6 =  "True";
								str16 = "2";
							}
							else if(id_smoke == 2){
								str6 =  "True";
								str16 = "3";
							}
							
							// Connectivity is checked a second time. This alert appears only if
							// the connection dropped while the answers were being gathered.
							if (Utils.isConnectingToInternet(context)) {
								
								addMedicationAndDosesScreen5Task task = new addMedicationAndDosesScreen5Task(context);
								// The task receives eighteen values by position, so their order
								// must match how the task reads them: index 14 is SmokeStatus and
								// 15 TobaccoStatus. The last two repeat them.
								task.execute(str1,str2,str3,str4,str5,str6,str7,str8,str9,str10,str11,str12,str13,str14,str16,str15,str16,str15);	

							} 
							else 
							{
								
								Utils.showAlert(context,R.drawable.close,""+getResources().getString(R.string.str_ok), "INTERNET PROBLEM", "It seems device is having an issue connecting with our server, please try later.");

							}
				     
					}
					else {
						

						Utils.showAlert(context,R.drawable.close,""+getResources().getString(R.string.str_ok), "INTERNET PROBLEM", "It seems device is having an issue connecting with our server, please try later.");
						
					}
					
				}
				
			});
			return rootView;
		
			}
		
		/**
		 * Adds one and clamps negatives to zero. For example, -5 becomes -4 and returns 0, and
		 * Integer.MAX_VALUE wraps to a negative number and returns 0.
		 */
		public int increment(int val) {
			val++;
			if(val < 0)
				val = 0;
			return val;
			
		}

		/**
		 * Subtracts one with a floor of zero, so 0 returns 0 and 3 returns 2.
		 */
		public int decrement(int val) {
			--val;
			if(val < 0)
				val = 0;
			return val;
		}

		/**
		 * Opens a date picker for the first quit date. The dialog starts on today because
		 * myCalendar is created fresh for each call.
		 */
		public static void showDate(Context context) {

				final Calendar myCalendar = Calendar.getInstance();
				DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
					    // The year parameter shadows the static field, but day and month here name
					    // the statics that were just updated. selected_date therefore reflects the
					    // picked date.
					    @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					        myCalendar.set(Calendar.YEAR, newHraScreen5Fragment.year);
					        myCalendar.set(Calendar.MONTH, monthOfYear);
					        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					        
					         newHraScreen5Fragment.year = year;
					         newHraScreen5Fragment.month = monthOfYear;
					         newHraScreen5Fragment.day = dayOfMonth;
					         String myFormat = "dd/MM/yyyy";
					         SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
					         
					         String selected_date = String.valueOf(day) + "-" +
										String.valueOf(month+1) + "-" +
										String.valueOf(year)+ " ";
					         
					         // picked_date is month-first, while selected_date is day-first for
					         // parsing. For example, day 7 with monthOfYear 0 gives selected_date
					         // "7-1-<year> " and picked_date "1-7-<year> ". sel_date1 takes it only
					         // when the date is accepted, the same test that updates the label.
					         String picked_date = String.valueOf(month+1) + "-" +
										String.valueOf(day) + "-" +
										String.valueOf(year)+ " ";
					         
					        try{		
								// The pattern matches the day-first order of current_date and
								// selected_date. Both parses fail together or succeed together,
								// and the catch ignores any failure without changing the date.
								DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
								    Date startDate = df.parse(current_date);
								    Date endDate = df.parse(selected_date);
								    compareDatesByCompareTo(df, startDate, endDate,btn_sel_date1,picked_date);
								    if(startDate.compareTo(endDate) > 0)
								    	sel_date1 = picked_date;
								            
							}catch(Exception e){}
					    }

					};

					// Nothing is stored until the user confirms, because onDateSet runs only when
					// a date is set.
					new DatePickerDialog(context, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();

		

	}     
		
	/**
	 * Works the same way as showDate, but updates btn_sel_date2 and sel_date2. It also overwrites
	 * the same static year, month and day.
	 */
	public static void showDate1(Context context) {

		final Calendar myCalendar = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
			    @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			        myCalendar.set(Calendar.YEAR, newHraScreen5Fragment.year);
			        myCalendar.set(Calendar.MONTH, monthOfYear);
			        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			        
			         newHraScreen5Fragment.year = year;
			         newHraScreen5Fragment.month = monthOfYear;
			         newHraScreen5Fragment.day = dayOfMonth;
			         String myFormat = "dd/MM/yyyy";
			         SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
			         
			         String selected_date = String.valueOf(day) + "-" +
								String.valueOf(month+1) + "-" +
								String.valueOf(year)+ " ";
			         
			         String picked_date = String.valueOf(month+1) + "-" +
								String.valueOf(day) + "-" +
								String.valueOf(year)+ " ";
			         
			         try{		
							DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
							    Date startDate = df.parse(current_date);
							    Date endDate = df.parse(selected_date);
							    compareDatesByCompareTo(df, startDate, endDate,btn_sel_date2,picked_date);
							    if(startDate.compareTo(endDate) > 0)
							    	sel_date2 = picked_date;
							            
						}catch(Exception e){}
			    }

			};

			new DatePickerDialog(context, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();

		

}
	
	/**
	 * oldDate is today and newDate is the picked date. Equal or later dates only raise a toast,
	 * and only a date before today relabels the button. Because parsing drops the time of day,
	 * picking today always counts as equal.
	 */
	public static void compareDatesByCompareTo(DateFormat df,Date oldDate, Date newDate, Button btn, String shw_date) {
        /**
         * CONVENTION: if(obj1.compareTo(obj2) > 0) => obj1 > obj2
         */
        if(oldDate.compareTo(newDate)==0){
            Utils.toast( context , "you can't select current date as your date quite substance");
        }
        if(oldDate.compareTo(newDate) < 0)
            Utils.toast(context , "you can't select future date as your date for quite substance");
        if(oldDate.compareTo(newDate) > 0)
			btn.setText(Utils.parseDateTodayMMyyyy_5(shw_date));
    }
	
	/**
	 * Non-static inner class, so onPostExecute can write the fragment's checkboxes, radios and
	 * dates directly. The progress dialog is shown in onPreExecute and dismissed in both outcomes
	 * of onPostExecute.
	 */
	public class generateSubstanceuseTask extends
	AsyncTask<String, Void, Void> {

// Progress Dialog
ProgressDialog progressBar;

private Context mContext;
String response;
List<NameValuePair> nameValuePairList;
XMLParser xmlparser;

/**
 * The context is used for the progress dialog, system services and alerts, so it must be an
 * activity.
 */
public generateSubstanceuseTask(Context context) {
mContext = context;
}

/**
 * Runs off the main thread. params[0] is the user id and params[1] the record id, and the raw
 * reply goes into response for onPostExecute.
 */
@Override
protected Void doInBackground(String... params) {
// BasicNameValuePair
BasicNameValuePair USERID = new BasicNameValuePair("UserId",
	params[0]);

BasicNameValuePair Flag = new BasicNameValuePair("HRAId",
		params[1]);
	

// Two pairs are sent in this order, UserId and then HRAId.
nameValuePairList = new ArrayList<NameValuePair>();
nameValuePairList.add(USERID);
nameValuePairList.add(Flag);
Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);
xmlparser = new XMLParser();

String url =  "https://api.example/WebService/BusinessLogic.asmx/GetEmpSubstanceUseHistoryDetail_V1";

response = xmlparser.getXmlFromUrl(url, nameValuePairList); // getting XML

   Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS : " + response);

return null;
}

@Override
protected void onPostExecute(Void result) {
super.onPostExecute(result);
	
	// An empty reply dismisses the dialog and shows an error alert, leaving the form as it was
	// built.
	if (response.length() > 0) {

	Document doc = xmlparser.getDomElement(response); // getting DOM element

/**get the list of node's nl*/
NodeList nl = doc.getElementsByTagName("GetEmpSubstanceUseHistoryDetail");

// Each matching element is applied in turn, so if the reply holds several, the values from the
// last one remain.
for (int i = 0; i < nl.getLength(); i++) {

		// get the data
				WifiManager wifiManager = (WifiManager) mContext
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wInfo = wifiManager.getConnectionInfo();
				String macAddress = wInfo.getMacAddress();

				Element e = (Element) nl.item(i);
				
				// Each field is read by its tag name, and the text values are then mapped onto the
				// form controls below.
				String val1 = xmlparser.getValue(e,"DrinkAlcohol");
				String val2 = xmlparser.getValue(e,"DrinkPeriod");
				String val3 = xmlparser.getValue(e,"CurrentSmoker");
				String val4 = xmlparser.getValue(e,"QuitSmoking");
				String val5 = xmlparser.getValue(e,"SecondHandSmoke");
				String val6 = xmlparser.getValue(e,"ChewingTobacco");
				String val7 = xmlparser.getValue(e,"QuitChewingTobacco");
				String val_new_1 = xmlparser.getValue(e,"SmokeStatus");
				String val_new_2 = xmlparser.getValue(e,"TobaccoStatus");
				
		// set the values on the form
				
				cb2.setChecked(Boolean.parseBoolean(val1));
				// The codes 1 to 3 select r1 to r3, and any other value selects r0.
				if(val2.equals("1")){
					r1.setChecked(true);
				}else if(val2.equals("2")){
					r2.setChecked(true);
				}
				else if(val2.equals("3")){
					r3.setChecked(true);
				}
				else{
					r0.setChecked(true);
				}
				// cb5 is set before sel_date1, so if the cb5 listener clears the date, the loaded
				// QuitSmoking value replaces it right after.
				cb5.setChecked(Boolean.parseBoolean(val3));
				
				// Status codes 1 to 3 check rb1 to rb3. Any other value leaves the group as it
				// was.
				if(val_new_1.equals("1")){
					rb1.setChecked(true);
				}else if(val_new_1.equals("2")){
					rb2.setChecked(true);
				}
				else if(val_new_1.equals("3")){
					rb3.setChecked(true);
				}
				
				sel_date1 = val4;
				cb7.setChecked(Boolean.parseBoolean(val5));
				// cb8 is set before sel_date2 is assigned, for the same reason as cb5 and
				// sel_date1.
				cb8.setChecked(Boolean.parseBoolean(val6));
				
				// Codes 1 to 3 check rb11 to rb13, and unknown codes change nothing.
				if(val_new_2.equals("1")){
					rb11.setChecked(true);
				}else if(val_new_2.equals("2")){
					rb12.setChecked(true);
				}
				else if(val_new_2.equals("3")){
					rb13.setChecked(true);
				} 
				 
				
				sel_date2 = val7;
				Log.d("TEST", "TASK 2 IS CALLED");
				
}
progressBar.dismiss();
}else{
progressBar.dismiss();
Utils.showAlert(mContext, R.drawable.close, ""
			+ mContext.getResources().getString(R.string.str_ok),
			"", "Error while fetching data");

}
}

@Override
protected void onPreExecute() {
super.onPreExecute();

// The dialog is not cancellable, so the page stays blocked until onPostExecute dismisses it.
progressBar = new ProgressDialog(mContext);
progressBar.setCancelable(false);
progressBar.setMessage("Please Wait....");
progressBar.show();
}
}
	
}
