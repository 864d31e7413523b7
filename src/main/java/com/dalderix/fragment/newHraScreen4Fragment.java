/*
 * A screen of the questionnaire that records exercise and strength-training days and minutes,
 * fruit, vegetable, pulse and milk intake, and an overeating checkbox, judging by the XML keys it
 * reads. onCreateView applies the chosen language, binds every widget and, when online, starts
 * nutrationPart1Task, which fetches earlier answers as XML, fills the form, converts amounts
 * between units and then starts nutrationPart2Task. Stepper buttons change the numeric fields
 * through increment and decrement. Next copies the inputs into the public static str fields,
 * checks the exercise day count and hands 22 of them to addMedicationAndDosesScreen4Task. Login,
 * language and unit choices come from static fields of Variables, Constant, newHraScreen2Fragment
 * and newHraScreen3Fragment.
 */
package com.dalderix.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalderix.AsyncTask.addMedicationAndDosesScreen4Task;
import com.dalderix.AsyncTask.nutrationPart2Task;
import com.dalderix.R;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.homeScreenActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The view fields are assigned in onCreateView, and both the click listeners and
 * nutrationPart1Task's onPostExecute write into those same fields, so they must be bound before
 * the task returns its result.
 */
public class newHraScreen4Fragment extends Fragment {

	TextView txt_ml, txt_grams, txt_fruit, txt_veg, txt_q_1,txt_q_117,txt_q_133;
	Button btn_next, btn_increment1, btn_decrement1, btn_increment2,
			btn_decrement2, btn_increment3, btn_decrement3, btn_decrement4,
			btn_increment4, btn_cancel, btn_increment5, btn_decrement5,
			btn_increment6, btn_decrement6, btn_increment7, btn_decrement7,btn_increment113,btn_decrement113;
	CheckBox cb1, cb2, cb3, cb4, cb5, cb6,cb7;
	/**
	 * These are static, so each call to onCreateView rebinds them to the views of the most
	 * recently inflated layout.
	 */
	public static TextView txt_i_1, txt_i_2, txt_i_3, txt_i_4, txt_i_5, txt_i_6,
			txt_i_8, txt_i_9;
	EditText et_ans_1, et_ans_2, et_ans_3, et_ans_4, et_ans_5, et_ans_6,
			et_ans_7, et_ans_8, et_ans_9, et_ans_10, et_ans_11, et_ans_12,
			et_ans_13, et_ans_14, et_ans_15;
	RadioButton rb11, rb12, rb13, rb14, rb21, rb22, rb23, rb24, rb31, rb32,
			rb33, rb34, rb41, rb42, rb43, rb44;
	RadioGroup rg_fruit, rg_milk, rg_pulse, rg_veg;
    Context context ;
	Locale myLocale;
	/**
	 * Answers built when Next is clicked. Yes/no answers are the strings "True" or "False", and
	 * counts default to "0". Because the fields are static, they keep the values from the last
	 * click even after this fragment is gone.
	 */
	public static String str1 = "False",str2 = "0";
	public static String str3 = "0";
	public static String str4 = "0",str5 = "False";
	public static String str6 = "0";
	public static String str7 = "0",str8 = "0";
	public static String str9 = "False";
	public static String str10 = "0";
	public static String str11 = "0";
    public static String str12 = "False";
	public static String str13 = "0";
	public static String str14 = "0";
    public static String str15 = "False";
	public static String str16 = "0";
	public static String str17 = "0";
    public static  String str18 = "False";
	public static String str19 = "0",str20 = "0";
	public static String str21 = "False";
	/**
	 * str23 to str26 each hold a level from "0" to "3", taken from the fruit, vegetable, pulse and
	 * milk radio groups.
	 */
	public static String str22 = "0",str23 = "0",str24 = "0",str25 = "0",str26 = "0";

	/**
	 * These are scratch values for the stepper buttons. counter1 goes with et_ans_1, counter2 with
	 * et_ans_2, counter3 with et_ans_4, counter113 with et_ans_5, counter4 with et_ans_7, counter5
	 * with et_ans_9, counter6 with et_ans_11 and counter13 with et_ans_13. Each click re-reads its
	 * value from the field, so the field text is the real state.
	 */
	int counter1 = 0,counter2 = 0,counter3 = 0,counter4 = 0,counter5 = 0,counter6 = 0,counter13 = 0,counter113 = 0;
	
    public newHraScreen4Fragment() {
	}

	/**
	 * The order of steps matters: the locale is set first, then the layout is inflated, the views
	 * are bound, the load task starts and the listeners are attached. onPostExecute of the task
	 * runs on the main thread after this method returns, so every view it touches is already
	 * bound.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A LANG_FLAG of 1 gives English, 2 gives Hindi and 3 gives Gujarati. Any other value
		// leaves the resource configuration as it was. The locale is updated before inflation so
		// that the inflated layout picks up strings for that language.
		if (Constant.LANG_FLAG == 1) {
			myLocale = new Locale("en");
			Resources res = getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);
		} else if (Constant.LANG_FLAG == 3) {
			myLocale = new Locale("gu");
			Resources res = getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);
		} else if (Constant.LANG_FLAG == 2) {
			myLocale = new Locale("hi");
			Resources res = getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);
		}
		
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_newhra_screen4,
				container, false);
		
		context = getActivity();

		btn_next = (Button) rootView.findViewById(R.id.btn_next);
		Utils.buttonEffect(btn_next);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_clear);
		Utils.buttonEffect(btn_cancel);
		txt_grams = (TextView) rootView.findViewById(R.id.txt_pulse_gram);
		txt_ml = (TextView) rootView.findViewById(R.id.txt_ml);
		txt_fruit = (TextView)rootView.findViewById(R.id.txt_q_230);
		txt_veg = (TextView) rootView.findViewById(R.id.txt_q_233);
		txt_q_1 = (TextView) rootView.findViewById(R.id.txt_notice_ex);
		txt_q_117 = (TextView) rootView.findViewById(R.id.txt_q_117);
		txt_q_133 = (TextView) rootView.findViewById(R.id.txt_q_133);
		// Each of these three labels gets the display name, with commas removed and trimmed,
		// placed before the label's own text. For example, a name of " Name, " becomes "Name"
		// followed by the question text.
		txt_q_1.setText(Variables.STR_DISP_USERNAME.replace(",", "").trim() + txt_q_1.getText().toString());
		txt_q_117.setText(Variables.STR_DISP_USERNAME.replace(",", "").trim() + txt_q_117.getText().toString());
		txt_q_133.setText(Variables.STR_DISP_USERNAME.replace(",", "").trim() + txt_q_133.getText().toString());
		
		// Cancel clears Variables.FLAG, opens the home screen and finishes the host activity,
		// dropping anything typed on this screen.
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Variables.FLAG = 0;
				Intent i = new Intent(context, homeScreenActivity.class);
				startActivity(i);
				((Activity) context).finish();
			}
		});

		txt_i_1 = (TextView) rootView.findViewById(R.id.txt_i_1);
		txt_i_2 = (TextView) rootView.findViewById(R.id.txt_i_2);
		txt_i_3 = (TextView) rootView.findViewById(R.id.txt_i_3);
		txt_i_4 = (TextView) rootView.findViewById(R.id.txt_i_4);
		txt_i_5 = (TextView) rootView.findViewById(R.id.txt_i_5);
		txt_i_6 = (TextView) rootView.findViewById(R.id.txt_i_6);
		txt_i_8 = (TextView) rootView.findViewById(R.id.txt_i_8);
		txt_i_9 = (TextView) rootView.findViewById(R.id.txt_i_9);

		// A flag of 0 hides the eight ideal-value labels with INVISIBLE, which keeps their layout
		// space so the rows don't shift. Any other value shows them.
		if (Variables.flag_for_ideal_val == 0) {

			txt_i_1.setVisibility(View.INVISIBLE);
			txt_i_2.setVisibility(View.INVISIBLE);
			txt_i_3.setVisibility(View.INVISIBLE);
			txt_i_4.setVisibility(View.INVISIBLE);
			txt_i_5.setVisibility(View.INVISIBLE);
			txt_i_6.setVisibility(View.INVISIBLE);
			txt_i_8.setVisibility(View.INVISIBLE);
			txt_i_9.setVisibility(View.INVISIBLE);
		} else {
			txt_i_1.setVisibility(View.VISIBLE);
			txt_i_2.setVisibility(View.VISIBLE);
			txt_i_3.setVisibility(View.VISIBLE);
			txt_i_4.setVisibility(View.VISIBLE);
			txt_i_5.setVisibility(View.VISIBLE);
			txt_i_6.setVisibility(View.VISIBLE);
			txt_i_8.setVisibility(View.VISIBLE);
			txt_i_9.setVisibility(View.VISIBLE);
		}

		cb1 = (CheckBox) rootView.findViewById(R.id.cb_1);
		cb2 = (CheckBox) rootView.findViewById(R.id.cb_2);
		cb3 = (CheckBox) rootView.findViewById(R.id.cb_3);
		cb4 = (CheckBox) rootView.findViewById(R.id.cb_4);
		cb5 = (CheckBox) rootView.findViewById(R.id.cb_5);
		cb6 = (CheckBox) rootView.findViewById(R.id.cb_6);
		cb7 = (CheckBox) rootView.findViewById(R.id.cb_7);

		rg_fruit  = (RadioGroup)rootView.findViewById(R.id.rg_fruit);
		rg_veg   = (RadioGroup)rootView.findViewById(R.id.rg_veg);
		rg_pulse   = (RadioGroup)rootView.findViewById(R.id.rg_pulses);
		rg_milk   = (RadioGroup)rootView.findViewById(R.id.rg_milk);

		// In each group of four, the first button stands for the highest level and the last for
		// none. The loader checks button 1 for a value of "3", and Next turns index 0 back into
		// "3".
		rb11 =  (RadioButton)rootView.findViewById(R.id.radio_vgood);
		rb12 =  (RadioButton)rootView.findViewById(R.id.radio_good);
		rb13 =  (RadioButton)rootView.findViewById(R.id.radio_moderate);
		rb14 =  (RadioButton)rootView.findViewById(R.id.radio_notatall);
		

		rb21 =  (RadioButton)rootView.findViewById(R.id.radio_vgood1);
		rb22 =  (RadioButton)rootView.findViewById(R.id.radio_good1);
		rb23 =  (RadioButton)rootView.findViewById(R.id.radio_moderate1);
		rb24 =  (RadioButton)rootView.findViewById(R.id.radio_notatall1);

		rb31 =  (RadioButton)rootView.findViewById(R.id.radio_vgood2);
		rb32 =  (RadioButton)rootView.findViewById(R.id.radio_good2);
		rb33 =  (RadioButton)rootView.findViewById(R.id.radio_moderate2);
		rb34 =  (RadioButton)rootView.findViewById(R.id.radio_notatall2);
		
		rb41 =  (RadioButton)rootView.findViewById(R.id.radio_vgood3);
		rb42 =  (RadioButton)rootView.findViewById(R.id.radio_good3);
		rb43 =  (RadioButton)rootView.findViewById(R.id.radio_moderate3);
		rb44 =  (RadioButton)rootView.findViewById(R.id.radio_notatall3);
		
		btn_increment1 = (Button)rootView.findViewById(R.id.btn_incrment1);
		Utils.buttonEffect(btn_increment1);
	    btn_increment2 = (Button)rootView.findViewById(R.id.btn_incrment2);
	    Utils.buttonEffect(btn_increment2);

	    btn_increment3 = (Button)rootView.findViewById(R.id.btn_incrment3);
	    Utils.buttonEffect(btn_increment3);
	    btn_increment4 = (Button)rootView.findViewById(R.id.btn_incrment4);
	    Utils.buttonEffect(btn_increment4);
	    btn_increment5 = (Button)rootView.findViewById(R.id.btn_incrment5);
	    Utils.buttonEffect(btn_increment5);
	    btn_increment6 = (Button)rootView.findViewById(R.id.btn_incrment6);
	    Utils.buttonEffect(btn_increment6);
	    btn_increment7 = (Button)rootView.findViewById(R.id.btn_incrment7);
	    Utils.buttonEffect(btn_increment7);
	    btn_increment113 = (Button)rootView.findViewById(R.id.btn_incrment13);
	    Utils.buttonEffect(btn_increment113);
	    
	    
	    btn_decrement1 = (Button)rootView.findViewById(R.id.btn_decrement1);
	    Utils.buttonEffect(btn_decrement1);
	    btn_decrement2 = (Button)rootView.findViewById(R.id.btn_decrement2);
	    Utils.buttonEffect(btn_decrement2);
	    btn_decrement3 = (Button)rootView.findViewById(R.id.btn_decrement3);
	    Utils.buttonEffect(btn_decrement3);
	    btn_decrement4 = (Button)rootView.findViewById(R.id.btn_decrement4);
	    Utils.buttonEffect(btn_decrement4);
	    btn_decrement5 = (Button)rootView.findViewById(R.id.btn_decrement5);
	    Utils.buttonEffect(btn_decrement5);
	    btn_decrement6 = (Button)rootView.findViewById(R.id.btn_decrement6);
	    Utils.buttonEffect(btn_decrement6);
	    btn_decrement7 = (Button)rootView.findViewById(R.id.btn_decrement7);
	    Utils.buttonEffect(btn_decrement7);
	    btn_decrement113 = (Button)rootView.findViewById(R.id.btn_decrement13);
	    Utils.buttonEffect(btn_decrement113);
	    

	    et_ans_1 = (EditText)rootView.findViewById(R.id.et_ans_1);
		et_ans_2 = (EditText) rootView.findViewById(R.id.et_ans_2);
		et_ans_3 = (EditText) rootView.findViewById(R.id.et_ans_3);
		et_ans_4 = (EditText) rootView.findViewById(R.id.et_ans_4);
		et_ans_5 = (EditText) rootView.findViewById(R.id.et_ans_5);
		et_ans_6 = (EditText) rootView.findViewById(R.id.et_ans_6);
		et_ans_7 = (EditText) rootView.findViewById(R.id.et_ans_7);
		et_ans_8 = (EditText) rootView.findViewById(R.id.et_ans_8);
		et_ans_9 = (EditText) rootView.findViewById(R.id.et_ans_9);
		et_ans_10 = (EditText) rootView.findViewById(R.id.et_ans_10);
		et_ans_11 = (EditText) rootView.findViewById(R.id.et_ans_11);
		et_ans_12 = (EditText) rootView.findViewById(R.id.et_ans_12);
		et_ans_13 = (EditText) rootView.findViewById(R.id.et_ans_13);
		et_ans_14 = (EditText) rootView.findViewById(R.id.et_ans_141);
		et_ans_15 = (EditText) rootView.findViewById(R.id.et_ans_15);

		//Call Service
		if (Utils.isConnectingToInternet(context)) {
			nutrationPart1Task task1 = new nutrationPart1Task(context);
			task1.execute(Variables.STR_USREID,Variables.STR_HRA_ID);
		} else {
			Utils.showAlert(context, R.drawable.close, "" + getResources()
					.getString(R.string.str_ok), "INTERNET PROBLEM",
					"It seems device is having an issue connecting with our server, please try later.");
		}

		/** To perform Action when Next button is clicked */
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Exercise counts as done ("True") when either the days field or the minutes field
				// has any non-blank text, even "0".
				if(et_ans_1.getText().toString().trim().length() > 0 || et_ans_2.getText().toString().trim().length() > 0)
					 str1 = "True";
				else
					  str1 = "False";
					
				// A blank days field is sent as "0". This also makes the parseInt check below see
				// a number for an empty field.
				str2 = et_ans_1.getText().toString();
				
				if(str2.trim().length() <= 0)
				str2 = "0";
				
				str3 = et_ans_2.getText().toString();
				
				if(str3.trim().length() <= 0)
					str3 = "0";
				
				 // Unlike the day and minute fields, str4 and str8 are copied as typed and are not
				 // defaulted to "0".
				 str4 = et_ans_3.getText().toString();
				 
				 if(et_ans_4.getText().toString().trim().length() > 0 || et_ans_5.getText().toString().trim().length() > 0)
					 str5 = "True";
				else
					 str5 = "False";
				 
					
				 str6 = et_ans_4.getText().toString();
				 
					if(str6.trim().length() <= 0)
						str6 = "0";
				 
				 str7 = et_ans_5.getText().toString();
				 
					if(str7.trim().length() <= 0)
						str7 = "0";
					
				 str8 = et_ans_6.getText().toString();

				// Each radio group is turned into the child index of its checked button, 0 to 3.
				// An index outside 0 to 3 matches no branch below, so that answer keeps its value
				// from the previous click.
				int id_fruit = rg_fruit.indexOfChild(rg_fruit.findViewById(rg_fruit.getCheckedRadioButtonId()));
				int id_veg = rg_veg.indexOfChild(rg_veg.findViewById(rg_veg.getCheckedRadioButtonId()));
				int id_pulse = rg_pulse.indexOfChild(rg_pulse.findViewById(rg_pulse.getCheckedRadioButtonId()));
				int id_milk = rg_milk.indexOfChild(rg_milk.findViewById(rg_milk.getCheckedRadioButtonId()));

				// The index is reversed into a level. Index 3 ("not at all") gives "False"/"0",
				// while index 0 gives "True"/"3". For example, a checked second button (index 1)
				// gives str9 = "True" and str23 = "2".
				if(id_fruit == 3) {
					str9 = "False";
					str23 = "0";
				}
				else if(id_fruit == 2) {
					str9 = "True";
					str23 = "1";
				}
				else if(id_fruit == 1) {
					str9 = "True";
					str23 = "2";
				}
				else if(id_fruit == 0) {
					str9 = "True";
					str23 = "3";
				}

				
				str11 = et_ans_8.getText().toString();
			
				if(id_veg == 3) {
					str12 = "False";
					str24 = "0";
				}
				else if(id_veg == 2) {
					str12 = "True";
					str24 = "1";
				}
				else if(id_veg == 1) {
					str12 = "True";
					str24 = "2";
				}
				else if(id_veg == 0) {
					str12 = "True";
					str24 = "3";
				}
				
						 
				 str14 = et_ans_10.getText().toString().trim();
				
				if(id_pulse == 3) {
					str15 = "False";
					str25 = "0";
				}
				else if(id_pulse == 2) {
					str15 = "True";
					str25 = "1";
				}
				else if(id_pulse == 1) {
					str15 = "True";
					str25 = "2";
				}
				else if(id_pulse == 0) {
					str15 = "True";
					str25 = "3";
				}
						
					
				str17 = et_ans_12.getText().toString().trim();
			
				if(id_milk == 3) {
					str18 = "False";
					str26 = "0";
				}
				else if(id_milk == 2) {
					str18 = "True";
					str26 = "1";
				}
				else if(id_milk == 1) {
					str18 = "True";
					str26 = "2";
				}
				else if(id_milk == 0) {
					str18 = "True";
					str26 = "3";
				}
					
				
				str20 = et_ans_14.getText().toString();
				
				// The overeating answer comes straight from checkbox cb7, which the loader sets
				// from the "OverEat" value.
				if(cb7.isChecked())
				str21 = "True";
				else
				str21 = "False";
					  
					
				str22 = et_ans_15.getText().toString().trim();

				
				/** Validations On Edit Text's */
			if(Utils.isConnectingToInternet(context)) {
				// Only str2, the exercise days, is range-checked. A value above 7, for example
				// "9", shows the alert and nothing is sent. Strength-training days are kept at 7
				// or below only by their stepper.
				if(Integer.parseInt(str2) > 7) {
				Utils.showAlert(context, R.drawable.close, ""+getResources().
		  				  getString(R.string.str_ok) , "Invalid day", "Days in week are not more than 7");
				}
				else {
				
					// The task gets exactly 22 trimmed strings in the order str1 to str22. Its
					// parameters depend on this position, so adding or reordering a field means
					// changing the task as well.
					addMedicationAndDosesScreen4Task task4 = new addMedicationAndDosesScreen4Task(context);
					
			          task4.execute(str1.trim(),str2.trim(),str3.trim(),str4.trim(),str5.trim(),str6.trim(),str7.trim(),str8.trim(),str9.trim(),str10.trim(),str11.trim(),str12.trim(),str13.trim(),
			        		  str14.trim(),str15.trim(),str16.trim(),str17.trim(),str18.trim(),str19.trim(),str20.trim(),str21.trim(),str22.trim());
				}
				
			}else{
				 Utils.showAlert(context, R.drawable.close, ""+getResources().
						     getString(R.string.str_ok) , "INTERNET PROBLEM", "It seems device is having an issue connecting with our server, please try later.");
			}

			}
		});

		 // The increment only runs while the value is below 7, so exercise days stop at 7. Text
		 // that doesn't parse, including an empty field, counts as 0, so the first click shows
		 // "1".
		 btn_increment1.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			  try {
				  counter1 = Integer.parseInt(et_ans_1.getText().toString());
			  }catch(Exception e) {
				  counter1 = 0;
			  }
				
			    if(counter1 < 7) {
			    	counter1 = increment(counter1);
			    }
				et_ans_1.setText("" + counter1);
			}
		});
		 
		 // decrement never goes below zero, so clicking at 0 leaves "0".
		 btn_decrement1.setOnClickListener(new  View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				  try {
					  counter1 = Integer.parseInt(et_ans_1.getText().toString());
				  }catch(Exception e) {
					  counter1 = 0;
				  }
					
				  counter1 = decrement(counter1);
					
					et_ans_1.setText("" + counter1);
				}
			});
		 
		 // The minutes field has no upper cap. Only the lower bound of zero is applied, inside
		 // increment and decrement.
		 btn_increment2.setOnClickListener(new  View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 try {
					  counter2 = Integer.parseInt(et_ans_2.getText().toString());
				  }catch(Exception e) {
					  counter2 = 0;
				  }
				 
				 counter2 = increment(counter2);
					
					et_ans_2.setText("" + counter2);
			
			 }
		 });
		 
		 btn_decrement2.setOnClickListener(new  View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 
				 try {
					  counter2 = Integer.parseInt(et_ans_2.getText().toString());
				  }catch(Exception e) {
					  counter2 = 0;
				  }
				 
				 counter2 = decrement(counter2);
					
					et_ans_2.setText("" + counter2);
			
			 }
		 });
		 
		 // This stepper changes et_ans_4, the strength-training days, and uses the same 7 cap as
		 // the exercise days.
		 btn_increment3.setOnClickListener(new  View.OnClickListener() {

			 @Override
			 public void onClick(View v) {
				 try {
					counter3 = Integer.parseInt(et_ans_4.getText().toString());	 
				 }catch(Exception e) {
					 counter3 = 0;
				 }
				
				 if(counter3 < 7) {
				 counter3 = increment(counter3);
				 }
				 et_ans_4.setText(""+counter3);
			 }
		});
		 
		 btn_decrement3.setOnClickListener(new  View.OnClickListener() {

			 @Override
			 public void onClick(View v) {
				 
				 try {
						counter3 = Integer.parseInt(et_ans_4.getText().toString());	 
					 }catch(Exception e) {
						 counter3 = 0;
					 }
				 
				counter3 = decrement(counter3);
				
				et_ans_4.setText(""+counter3);
			 }
		});
		 
		 // This stepper pair changes et_ans_5, the strength-training minutes, which has no upper
		 // cap.
		 btn_increment113.setOnClickListener(new  View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 try {
						counter113 = Integer.parseInt(et_ans_5.getText().toString());	 
					 }catch(Exception e) {
						 counter113 = 0;
					 }
					
					 counter113 = increment(counter113);
					 et_ans_5.setText(""+counter113);
			 }
		});
		 
		 btn_decrement113.setOnClickListener(new  View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 try {
						counter113 = Integer.parseInt(et_ans_5.getText().toString());	 
					 }catch(Exception e) {
						 counter113 = 0;
					 }
				 counter113 = decrement(counter113);
				 et_ans_5.setText(""+counter113);
			 }
		});
		 
		 // This stepper pair and the next three change the fruit, vegetable, pulse and milk amount
		 // fields: et_ans_7, et_ans_9, et_ans_11 and et_ans_13. They parse the same way and have
		 // no upper cap.
		 btn_increment4.setOnClickListener(new  View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 
				 try {
					  counter4 = Integer.parseInt(et_ans_7.getText().toString());
				  }catch(Exception e) {
					  counter4 = 0;
				  }
				 
				 counter4 = increment(counter4);
					
				 et_ans_7.setText("" + counter4);
			
			 }
		 });
		 
		 btn_decrement4.setOnClickListener(new  View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 
				 try {
					  counter4 = Integer.parseInt(et_ans_7.getText().toString());
				  }catch(Exception e) {
					  counter4 = 0;
				  }
				 
				 counter4 = decrement(counter4);
					
					et_ans_7.setText("" + counter4);
			
			 }
		 });
		 
		 btn_increment5.setOnClickListener(new  View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 
				 try {
					  counter5 = Integer.parseInt(et_ans_9.getText().toString());
				  }catch(Exception e) {
					  counter5 = 0;
				  }
				 
				 counter5 = increment(counter5);
					
					et_ans_9.setText("" + counter5);
			
			 }
		 });
		 
		 btn_decrement5.setOnClickListener(new  View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 
				 try {
					  counter5 = Integer.parseInt(et_ans_9.getText().toString());
				  }catch(Exception e) {
					  counter5 = 0;
				  }
				 
				 counter5 = decrement(counter5);
					
					et_ans_9.setText("" + counter5);
			
			 }
		 });
		 
		 btn_increment6.setOnClickListener(new  View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 
				 try {
					  counter6 = Integer.parseInt(et_ans_11.getText().toString());
				  }catch(Exception e) {
					  counter6 = 0;
				  }
				 
				 counter6 = increment(counter6);
					
					et_ans_11.setText("" + counter6);
			
			 }
		 });
		 
		 btn_decrement6.setOnClickListener(new  View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 
				 try {
					  counter6 = Integer.parseInt(et_ans_11.getText().toString());
				  }catch(Exception e) {
					  counter6 = 0;
				  }
				 
				 counter6 = decrement(counter6);
					
					et_ans_11.setText("" + counter6);
			
			 }
		 });
		 
		 btn_increment7.setOnClickListener(new  View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 
				 try {
					  counter13 = Integer.parseInt(et_ans_13.getText().toString());
				  }catch(Exception e) {
					  counter13 = 0;
				  }
				 
				 counter13 = increment(counter13);
					
					et_ans_13.setText("" + counter13);
			
			 }
		 });
		 
		 btn_decrement7.setOnClickListener(new  View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 
				 try {
					  counter13 = Integer.parseInt(et_ans_13.getText().toString());
				  }catch(Exception e) {
					  counter13 = 0;
				  }
				 
				 counter13 = decrement(counter13);
					
					et_ans_13.setText("" + counter13);
			
			 }
		 });
		 
		 
		return rootView;
	}

	/**
	 * Adds one and clamps a negative result to zero, so -5 gives 0 instead of -4. Any caps are
	 * applied by the caller.
	 */
	public int increment(int counter) {
		counter += 1;
		if (counter < 0) {
			counter = 0;
		}

		return counter;
	}

	/**
	 * Subtracts one with a floor of zero, so 3 gives 2 and 0 stays 0.
	 */
	public int decrement(int counter) {
		counter -= 1;
		if (counter < 0) {
			counter = 0;
		}

		return counter;
	}
	
	/**
	 * Enables the four buttons and two fields passed in, without changing their text.
	 */
	public void enableControls(Button  btn1,Button btn2,Button btn3,Button btn4,EditText et1,EditText et2) {
		
		 btn1.setEnabled(true);
		 btn2.setEnabled(true);
		 btn3.setEnabled(true);
		 btn4.setEnabled(true);
		 et1.setEnabled(true);
		 et2.setEnabled(true);
		
	}
	
	
	
	/**
	 * Disables the given controls and also clears both text fields, so any value in them is lost
	 * and not kept for a later enable.
	 */
	public void diasbleControls(Button  btn1,Button btn2,Button btn3,Button btn4,EditText et1,EditText et2) {
		
		btn1.setEnabled(false);
		btn2.setEnabled(false);
		btn3.setEnabled(false);
		btn4.setEnabled(false);
		et1.setEnabled(false);
		et2.setEnabled(false);
		
		et1.setText("");
		et2.setText("");
    }


    /**
     * Loads the saved exercise and nutrition answers. onPreExecute shows a blocking dialog,
     * doInBackground posts the request and keeps the raw XML in response, and onPostExecute, on
     * the main thread, fills the widgets and then starts nutrationPart2Task.
     */
    public class nutrationPart1Task extends AsyncTask<String, Void, Void> {
        ProgressDialog progressBar;
        String response;
        private Context mContext;
        XMLParser xmlparser;
        List < NameValuePair > nameValuePairList;
        //Constructor
        public nutrationPart1Task(Context context) {
            mContext = context;
        }

        @Override
        protected Void doInBackground(String...params) {

            // The request values come from the static fields shown here: user id, the HRA id held
            // by newHraScreen2Fragment, and the unit type.
            NameValuePair userid = new BasicNameValuePair("UserId", Variables.STR_USREID);
            NameValuePair hra_id = new BasicNameValuePair("HRAId", newHraScreen2Fragment.STR_HRA_ID);
            NameValuePair uom_type = new BasicNameValuePair("UOM_Type", Variables.STR_UOMTYPE);


            nameValuePairList = new ArrayList < NameValuePair > ();
            nameValuePairList.add(userid);
            nameValuePairList.add(hra_id);
            nameValuePairList.add(uom_type);

    
            Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);

            xmlparser = new XMLParser();
            response = xmlparser.getXmlFromUrl("https://service.example/WebService/BusinessLogic.asmx/GetEmpExerciseNutritionDetail_V1", nameValuePairList);
            Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS : " + response);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // An empty response goes to the error branch. Both branches dismiss the dialog created
            // in onPreExecute.
            if (response.length() > 0) { //when service fetch data successfully
                Document doc = xmlparser.getDomElement(response);
                NodeList nl = doc.getElementsByTagName("GetEmpExerciseNutritionDetail");
                // Each GetEmpExerciseNutritionDetail element is written into the same widgets, so
                // if there are several elements, the last one decides what is shown.
                for (int i = 0; i < nl.getLength(); i++) {
                	
                	WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                	WifiInfo wInfo = wifiManager.getConnectionInfo();
                	wInfo.getMacAddress();

                    Element e = (Element) nl.item(i);
                    String str_val1 = xmlparser.getValue(e, "Exercise").trim();
                    // Boolean.parseBoolean is true only for "true" in any letter case. A missing
                    // or other value leaves the checkbox unchecked.
                    cb1.setChecked(Boolean.parseBoolean(str_val1));
                    
                    String str_val2 = xmlparser.getValue(e, "ExerciseMinutes").trim();
                    
                    String str_val3 = xmlparser.getValue(e, "ExerciseDays").trim();
                    
                    // Days go to et_ans_1 and minutes to et_ans_2, which is the same pairing Next
                    // reads back as str2 and str3. A blank value leaves the field as it was.
                    if(str_val3.trim().length() > 0) {
                    	et_ans_1.setText(str_val3);
                    }
                    if (str_val2.trim().length() > 0) {
                    	 et_ans_2.setText(str_val2);
                     }
                    String str_val4 = xmlparser.getValue(e, "StrengthTraining").trim();
                    cb2.setChecked(Boolean.parseBoolean(str_val4));
                    
                    String str_val5 = xmlparser.getValue(e, "StrengthTrainingMinutes");
                    
                    String str_val6 = xmlparser.getValue(e, "StrengthTrainingDays");
                    
                    if (str_val5.trim().length() > 0) {
                    	et_ans_5.setText(str_val5);
                    }
                    
                    if(str_val6.trim().length() > 0) {
                    	 et_ans_4.setText(str_val6);
                     }
                    
                    String str_val7 = xmlparser.getValue(e, "EatFruit").trim();
                    cb3.setChecked(Boolean.parseBoolean(str_val7));
                    
                    String str_val8 = xmlparser.getValue(e, "FruitPieceEaten").trim();
                    
                    if (str_val8.trim().length() > 0) {
                    	et_ans_7.setText(str_val8);
                    }
                    
                    // The radio button is chosen from the raw server value, before any unit
                    // conversion below replaces the text. Any value other than "3", "2" or "1",
                    // including a blank one, checks the last button, "not at all".
                    if(str_val8.equals("3")) {
                		rb11.setChecked(true);
                	}
                	else if(str_val8.equals("2")) {
                		rb12.setChecked(true);
                	}
                	else if(str_val8.equals("1")) {
                		rb13.setChecked(true);
                	}
                	else
                     rb14.setChecked(true);
                    
                    String str_val9 = xmlparser.getValue(e, "EatVegetables").trim();
                    cb4.setChecked(Boolean.parseBoolean(str_val9));
                    
                    String str_val10 = xmlparser.getValue(e, "VegetableServingsEaten");
                    
                   
                    if (str_val10.trim().length() > 0) {
                    	 et_ans_9.setText(str_val10);
                    }
                    
                    if(str_val10.equals("3")) {
                		rb21.setChecked(true);
                	}
                	else if(str_val10.equals("2")) {
                		rb22.setChecked(true);
                	}
                	else if(str_val10.equals("1")) {
                		rb23.setChecked(true);
                	}
                	else
                     rb24.setChecked(true);
                    
                    String str_val11 = xmlparser.getValue(e, "EatPulses").trim();
                    cb5.setChecked(Boolean.parseBoolean(str_val11));
                    
                    String str_val12 = xmlparser.getValue(e, "PulsesServingsEaten");
                    
                    if (str_val12.trim().length() > 0) {
                    	 et_ans_11.setText(str_val12);
                    }
                    
                    if(str_val12.equals("3")) {
                		rb31.setChecked(true);
                	}
                	else if(str_val12.equals("2")) {
                		rb32.setChecked(true);
                	}
                	else if(str_val12.equals("1")) {
                		rb33.setChecked(true);
                	}
                	else
                     rb34.setChecked(true);
                    
                    String str_val13 = xmlparser.getValue(e, "TakeMilk").trim();
                    cb6.setChecked(Boolean.parseBoolean(str_val13));
                    
                    String str_val14 = xmlparser.getValue(e, "MilkServingsTaken").trim();
                    
                    if (str_val14.trim().length() > 0) {
                   	 et_ans_13.setText(str_val14);
                    }
                    if(str_val14.equals("3")) {
                		rb41.setChecked(true);
                	}
                	else if(str_val14.equals("2")) {
                		rb42.setChecked(true);
                	}
                	else if(str_val14.equals("1")) {
                		rb43.setChecked(true);
                	}
                	else
                     rb44.setChecked(true);
                    
                    
                    String str_val15 = xmlparser.getValue(e, "OverEat").trim();
                    
                    
                    // Convert fruit, vegetable and pulse amounts between grams and ounces
                    if(Variables.STR_UOMTYPE_M2.equals("gms")) {
                    	
                    	// When the stored unit is grams and sel_weight_measure is 1, the amounts
                    	// are shown in ounces. For example, 100 becomes 100 / 28.35 = 3.53, which
                    	// round_val turns into 4. If one parse fails, the catch skips the
                    	// conversions after it, so later fields keep their raw values.
                    	if(newHraScreen3Fragment.sel_weight_measure == 1) {
                    		try {
                    		 int val1 = Integer.parseInt(str_val8);
                    		 Double val = (double)val1 / 28.35;
                    	     str_val8 = String.valueOf(round_val(val));
                    		 int val2 = Integer.parseInt(str_val10);
                    		 Double val12 = (double)val2 / 28.35;
                    	     str_val10 = String.valueOf(round_val(val12));
                    		 int val3 = Integer.parseInt(str_val12);
                    		 Double val13 = (double)val3 / 28.35;
                    	     str_val12 = String.valueOf(round_val(val13));
                    		} catch (Exception e1) {
                    		}
                    	}
                    }
                    else if(Variables.STR_UOMTYPE_M2.equals("oz")) {
                    	// The reverse case: stored ounces shown as grams when sel_weight_measure
                    	// is not 1. For example, 3 becomes 3 × 28.35 = 85.05, which rounds to 85.
                    	if(newHraScreen3Fragment.sel_weight_measure != 1) {
                    		try {
                    		 int val1 = Integer.parseInt(str_val8);
                    		 Double val = (double)val1 * 28.35;
                    	     str_val8 = String.valueOf(round_val(val));
                    		 int val2 = Integer.parseInt(str_val10);
                    		 Double val12 = (double)val2 * 28.35;
                    	     str_val10 = String.valueOf(round_val(val12));
                    		 int val3 = Integer.parseInt(str_val12);
                    		 Double val13 = (double)val3 * 28.35;
                    	     str_val12 = String.valueOf(round_val(val13));
                    		} catch (Exception e1) {
                    		}
                    	}
                    }
                  
                    
                    // Convert milk amount between millilitres and fluid ounces
                    try {
                    // The milk amount uses 29.57 per fluid ounce. For example, 250 ml shown in
                    // ounces is 250 / 29.57 = 8.45, which rounds to 8. Any unit value other than
                    // "ml" takes the multiply branch.
                    if(Variables.STR_UOMTYPE_M3.equals("ml")) {
                    	
                    	if(newHraScreen3Fragment.sel_weight_measure == 1) {
                    		 int val1 = Integer.parseInt(str_val14);
                    		 Double val = (double)val1 / 29.57;
                    		 str_val14 = String.valueOf(round_val(val));
                    		 
                    	}
                    	
                    }
                    else {
                    	if(newHraScreen3Fragment.sel_weight_measure != 1) {
                    		 int val1 = Integer.parseInt(str_val14);
                    		 Double val = (double)val1 * 29.57;
                    		 str_val14 = String.valueOf(round_val(val));
                    	}
                    }
                    } catch (Exception e1) {
                    }
                    
                    
                  // These lines write the converted amounts over the raw values set earlier. A
                  // blank value leaves the earlier text in place.
                  if (str_val8.trim().length() > 0) {
                      	  et_ans_7.setText(str_val8);
                    }
                  
                  if (str_val10.trim().length() > 0) {
                  	 et_ans_9.setText(str_val10);
                  }
                  
                  if (str_val12.trim().length() > 0) {
                 	 et_ans_11.setText(str_val12);
                  }
                  
                  if (str_val14.trim().length() > 0) {
                 	 et_ans_13.setText(str_val14);
                  }
                   
                    
                    cb7.setChecked(Boolean.parseBoolean(str_val15));

                    Log.d("TEST", "TASK 2 IS CALLED");
                   
                }

                // Started after the loop, so it runs once per successful response, even when no
                // element matched.
                nutrationPart2Task TASK2 = new nutrationPart2Task(mContext);
                TASK2.execute(Variables.STR_ORGID);

                progressBar.dismiss();
            } else { //when service does not fetch data
                progressBar.dismiss();
                Utils.showAlert(mContext, R.drawable.close, "" + mContext.getResources().getString(R.string.str_ok), "", "Error while fetching data");
            }
        }

        /**
         * The dialog can't be cancelled, so the screen stays blocked until onPostExecute dismisses
         * it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            /** Progress Bar */
            progressBar = new ProgressDialog(mContext);
            progressBar.setCancelable(false);
            progressBar.setMessage("Please Wait....");
            progressBar.show();
        }
    }

    /**
     * Rounds half away from zero and returns an int. For example, 2.5 gives 3, 2.49 gives 2 and
     * -2.5 gives -3. The sign is set aside, the magnitude is rounded, and then the sign is applied
     * again.
     */
    public int round_val(double val) { //To return round val for int
        int sign_val = 1;
        int ret_val;
        double value = val;

        if (value < 0) {
            sign_val = -1;
            value = Math.abs(val);
        }
                
        int val_round = (int) value;
               
        // The fraction is the distance above the truncated value, for example 3.53 - 3 = 0.53,
        // which is at least 0.5, so the result rounds up to 4.
        if(value - val_round < 0.5)
        	ret_val = sign_val * val_round; 
        else
        	ret_val = sign_val * (val_round + 1); 
                
                return ret_val;
                
      }

}
