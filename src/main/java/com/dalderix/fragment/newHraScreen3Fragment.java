/*
 * Collects a health assessment page of body and lab measures, fills it in from a web service and
 * sends the edited values through addMedicationAndDosesScreen3Task. onCreateView sets the locale,
 * binds the views and wires range checks, stepper buttons and unit radio groups. It then starts
 * generateHealthMeasureidTask, whose onPostExecute fills the fields and starts
 * generateHealthMeasureid2Task. Every height or weight change runs the static calculateBMI, which
 * reads the static unit indexes sel_height_measure and sel_weight_measure, so each listener stores
 * the new index before it recomputes. Focus listeners set the FLAG_TXT fields, which the next
 * button checks before it converts units and fills the static str fields it sends.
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalderix.AsyncTask.addMedicationAndDosesScreen3Task;
import com.dalderix.AsyncTask.generateHealthMeasureid2Task;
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
 * Most views and all str fields are static, so they hold the views and values of the most recently
 * created instance and can be reached without one.
 */
public class newHraScreen3Fragment extends Fragment {
    public static String FLAG_WEIGHT = "kg";
    Context context;
    Button btn_cancel, btn_next, btn_increment1, btn_decrement1, btn_increment1_2, btn_decrement1_2, btn_decrement1_3, btn_increment1_3, btn_decrement1_4, btn_increment1_4;
    /**
     * Scratch values for the four steppers. Each click parses them again from the field text, so a
     * stepper starts from what the field shows, not from its previous click.
     */
    int counter = 0, counter2 = 0, counter3 = 0, counter4 = 0;
    TextView txt_bmi, txt_ideal1, txt_ideal2, txt_ideal3;
    /**
     * Unit labels shown beside the height, weight and waist fields; reassigned on every
     * onCreateView.
     */
    public static TextView txt_weight_suffix, txt_height_suffix, txt_waist_suffix;
    public static TextView txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_10;
    Locale myLocale;
    /**
     * Index of the checked child in each unit radio group. For height and waist, index 0 is used
     * as inches, and index 1 for height (any non-zero index for waist) is divided by 2.54 as
     * centimetres. For weight, index 1 is pounds and 0 is kilograms. They are static because the
     * static calculateBMI reads them.
     */
    public static int sel_height_measure = 0, sel_weight_measure = 0, sel_waist_measure = 0;
    RadioGroup rg_height, rg_weight, rg_waist;
    ScrollView sv1;
    Spinner sp_rhythm;
    /**
     * Filled by the next button in the order passed to addMedicationAndDosesScreen3Task: str1
     * feet, str2 inches, str3 weight, str4 waist. Next come the lab and vital values, each except
     * pulse (str23) followed by a "True"/"False" string that is "True" when the field was empty
     * and "0" was sent. str24 is the rhythm spinner position.
     */
    public static String str1, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, str13, str14, str15,
            str16, str17, str18, str19, str20, str21, str22, str23, str24, str25;
    String STR_BMI;
    EditText et_ans_1, et_ans_1_1, et_ans_1_3, et_ans_1_4, et_q_2_1, et_q_2_2, et_q_2_3, et_q_2_4, et_q_3_1, et_q_3_2,
            et_q_3_3, et_q_4_1, et_q_4_2, et_q_4_3;

    /**
     * One flag per range-checked field. It is set true when the field last lost focus holding an
     * integer above its limit, and false when it held one within it. The next button does nothing
     * while any flag is true. FLAG_TXT14 belongs to the triglycerides field, and FLAG_TXT11 to
     * FLAG_TXT13 to systolic, diastolic and pulse.
     */
    Boolean FLAG_TXT5 = false;
    Boolean FLAG_TXT6 = false;
    Boolean FLAG_TXT7 = false;
    Boolean FLAG_TXT8 = false;
    Boolean FLAG_TXT9 = false;
    Boolean FLAG_TXT10 = false;
    Boolean FLAG_TXT11 = false;
    Boolean FLAG_TXT12 = false;
    Boolean FLAG_TXT13 = false;
    Boolean FLAG_TXT14 = false;


    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public newHraScreen3Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applies the language chosen in Constant.LANG_FLAG (1 English, 2 Hindi, 3 Gujarati) to
        // the resources before inflating. Layout texts and the getString calls below then resolve
        // in that language. Any other value keeps the current configuration.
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

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_newhra_screen3, container, false);
        context = getActivity();
        sv1 = rootView.findViewById(R.id.scrollView1);
        // Starts the form scrolled to its top.
        sv1.fullScroll(View.FOCUS_UP);
        sv1.pageScroll(View.FOCUS_UP);
        txt_bmi = rootView.findViewById(R.id.txt_bmi);
        txt_weight_suffix = rootView.findViewById(R.id.txt_WEIGHT_LBL);
        txt_height_suffix = rootView.findViewById(R.id.txt_q_1_2);
        txt_waist_suffix = rootView.findViewById(R.id.txt_q_1_113);
        rg_height = rootView.findViewById(R.id.radioGroup1);
        rg_weight = rootView.findViewById(R.id.radioGroup2);
        rg_waist = rootView.findViewById(R.id.radioGroup13);
        // Reads each group's default unit from the layout. The checked button's id is mapped to
        // its child index, which becomes the stored unit selection, and the button's label becomes
        // the suffix. This assumes every group has a checked button in the layout.
        int id = rg_height.getCheckedRadioButtonId();
        View radioButton = rg_height.findViewById(id);
        sel_height_measure = rg_height.indexOfChild(radioButton);
        RadioButton btn = (RadioButton) rg_height.getChildAt(sel_height_measure);
        String selection = (String) btn.getText();
        txt_height_suffix.setText(selection);
        id = rg_weight.getCheckedRadioButtonId();
        radioButton = rg_weight.findViewById(id);
        sel_weight_measure = rg_weight.indexOfChild(radioButton);
        btn = (RadioButton) rg_weight.getChildAt(sel_weight_measure);
        selection = (String) btn.getText();
        // The weight suffix uses the fixed texts "lbs" or "kgs", chosen by index, instead of the
        // button label that height and waist use.
        if (sel_weight_measure == 1) {
            txt_weight_suffix.setText("lbs");
        } else {
            txt_weight_suffix.setText("kgs");
        }
        id = rg_waist.getCheckedRadioButtonId();
        radioButton = rg_waist.findViewById(id);
        sel_waist_measure = rg_waist.indexOfChild(radioButton);
        btn = (RadioButton) rg_waist.getChildAt(sel_waist_measure);
        selection = (String) btn.getText();
        txt_waist_suffix.setText(selection);
        if (Variables.STR_UOMTYPE.equals("1")) {

        }

        btn_cancel = rootView.findViewById(R.id.btn_clear);
        Utils.buttonEffect(btn_cancel);
        // Cancel drops the form: Variables.FLAG goes back to 0, the home screen starts, and the
        // hosting activity (context holds it from getActivity) is finished.
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Variables.FLAG = 0;
                Intent i = new Intent(context, homeScreenActivity.class);
                startActivity(i);
                ((Activity) context).finish();
            }
        });

        txt_ideal1 = rootView.findViewById(R.id.txt_q_215);
        txt_ideal2 = rootView.findViewById(R.id.tx);
        txt_ideal3 = rootView.findViewById(R.id.txt_);

        txt_1 = rootView.findViewById(R.id.txt_i_1);
        txt_2 = rootView.findViewById(R.id.txt_i_2);
        txt_3 = rootView.findViewById(R.id.txt_i_3);
        txt_4 = rootView.findViewById(R.id.txt_i_4);
        txt_5 = rootView.findViewById(R.id.txt_i_5);
        txt_6 = rootView.findViewById(R.id.txt_i_6);
        txt_7 = rootView.findViewById(R.id.txt_i_7);
        txt_8 = rootView.findViewById(R.id.txt_i_8);
        txt_9 = rootView.findViewById(R.id.txt_i_9);
        txt_10 = rootView.findViewById(R.id.txt_i_10);

        // Variables.flag_for_ideal_val decides whether the ten txt_i labels show; INVISIBLE keeps
        // their space in the layout. The three txt_ideal views are GONE in both branches.
        if (Variables.flag_for_ideal_val == 0) {
            txt_1.setVisibility(View.INVISIBLE);
            txt_2.setVisibility(View.INVISIBLE);
            txt_3.setVisibility(View.INVISIBLE);
            txt_4.setVisibility(View.INVISIBLE);
            txt_5.setVisibility(View.INVISIBLE);
            txt_6.setVisibility(View.INVISIBLE);
            txt_7.setVisibility(View.INVISIBLE);
            txt_8.setVisibility(View.INVISIBLE);
            txt_9.setVisibility(View.INVISIBLE);
            txt_10.setVisibility(View.INVISIBLE);

            txt_ideal1.setVisibility(View.GONE);
            txt_ideal2.setVisibility(View.GONE);
            txt_ideal3.setVisibility(View.GONE);
        } else {
            txt_1.setVisibility(View.VISIBLE);
            txt_2.setVisibility(View.VISIBLE);
            txt_3.setVisibility(View.VISIBLE);
            txt_4.setVisibility(View.VISIBLE);
            txt_5.setVisibility(View.VISIBLE);
            txt_6.setVisibility(View.VISIBLE);
            txt_7.setVisibility(View.VISIBLE);
            txt_8.setVisibility(View.VISIBLE);
            txt_9.setVisibility(View.VISIBLE);
            txt_10.setVisibility(View.VISIBLE);

            txt_ideal1.setVisibility(View.GONE);
            txt_ideal2.setVisibility(View.GONE);
            txt_ideal3.setVisibility(View.GONE);
        }
        btn_next = rootView.findViewById(R.id.btn_next);
        Utils.buttonEffect(btn_next);
        btn_increment1 = rootView.findViewById(R.id.btn_incrment1);
        Utils.buttonEffect(btn_increment1);
        btn_decrement1 = rootView.findViewById(R.id.btn_decrement1);
        Utils.buttonEffect(btn_decrement1);
        btn_increment1_2 = rootView.findViewById(R.id.btn_incrment1_2);
        Utils.buttonEffect(btn_increment1_2);
        btn_decrement1_2 = rootView.findViewById(R.id.btn_decrement1_2);
        Utils.buttonEffect(btn_decrement1_2);
        btn_increment1_3 = rootView.findViewById(R.id.btn_incrment1_3);
        Utils.buttonEffect(btn_increment1_3);
        btn_decrement1_3 = rootView.findViewById(R.id.btn_decrement1_3);
        Utils.buttonEffect(btn_decrement1_3);
        btn_increment1_4 = rootView.findViewById(R.id.btn_incrment1_4);
        Utils.buttonEffect(btn_increment1_4);
        btn_decrement1_4 = rootView.findViewById(R.id.btn_decrement1_4);
        Utils.buttonEffect(btn_decrement1_4);

        sp_rhythm = rootView.findViewById(R.id.sp_rhythm);
        // et_ans_1 is passed to calculateBMI as feet. et_ans_1_1 holds the whole height in the
        // selected height unit, et_ans_1_3 the weight and et_ans_1_4 the waist.
        et_ans_1 = rootView.findViewById(R.id.et_ans_1);
        et_ans_1_1 = rootView.findViewById(R.id.et_ans_1_1);
        et_ans_1_3 = rootView.findViewById(R.id.et_ans_1_3);
        et_ans_1_4 = rootView.findViewById(R.id.et_ans_1_4);

        et_q_2_1 = rootView.findViewById(R.id.et_q_2_1);
        et_q_2_2 = rootView.findViewById(R.id.et_q_2_2);
        et_q_2_3 = rootView.findViewById(R.id.et_q_2_3);
        et_q_2_4 = rootView.findViewById(R.id.et_q_2_4);

        et_q_3_1 = rootView.findViewById(R.id.et_q_3_1);
        et_q_3_2 = rootView.findViewById(R.id.et_q_3_2);
        et_q_3_3 = rootView.findViewById(R.id.et_q_3_3);

        et_q_4_1 = rootView.findViewById(R.id.et_q_4_1);
        et_q_4_2 = rootView.findViewById(R.id.et_q_4_2);
        et_q_4_3 = rootView.findViewById(R.id.et_q_4_3);

        // Range check on focus loss: a non-empty integer above 999 shows an alert and sets
        // FLAG_TXT5, and any integer up to 999 clears it. Empty text, or text that is not an
        // integer such as "12.5", leaves the flag as it was because the parse exception is
        // ignored. Example: leaving the field at 1200 blocks the next button until it is changed
        // to, say, 220 and focus leaves again.
        et_q_2_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    if (et_q_2_1.getText().toString().length() > 0) {
                        try {
							int value = Integer.parseInt(et_q_2_1.getText().toString());
                            if(value > 999)
                            {
                                Utils.showAlert(context, R.drawable.close,""+getResources().getString(R.string.str_ok), "", "Range of cholesterol must be less than 999");
                                FLAG_TXT5 = true;
                            }
							else{
                                FLAG_TXT5 = false;
                            }
						} catch (Exception e) {
						}
                    }
                }
            }
        });
        // Same pattern for HDL with a limit of 99: 99 passes and 100 sets FLAG_TXT6.
        et_q_2_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    if (et_q_2_2.getText().toString().length() > 0) {
                        try {
							int value = Integer.parseInt(et_q_2_2.getText().toString());
                            if(value > 99)
                            {
                                Utils.showAlert(context, R.drawable.close,""+getResources().getString(R.string.str_ok), "", "Range of HDL must be less than 100");
                                FLAG_TXT6 = true;
                            }
							else{
                                FLAG_TXT6 = false;
                            }
						} catch (Exception e) {
						}
                    }
                }
            }
        });
        // Same pattern for LDL, limit 999, recorded in FLAG_TXT7.
        et_q_2_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    if (et_q_2_3.getText().toString().length() > 0) {
                        try {
							int value = Integer.parseInt(et_q_2_3.getText().toString());
                            if(value > 999)
                            {
                                Utils.showAlert(context, R.drawable.close,""+getResources().getString(R.string.str_ok), "", "Range of LDL must be less than 999");
                                FLAG_TXT7 = true;
                            }
							else{
                                FLAG_TXT7 = false;
                            }
						} catch (Exception e) {
						}
                    }
                }
            }
        });
        // Triglycerides follow the same pattern but record in FLAG_TXT14.
        et_q_2_4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    if (et_q_2_4.getText().toString().length() > 0) {
                        try {
							int value = Integer.parseInt(et_q_2_4.getText().toString());
                            if(value > 999)
                            {
                                Utils.showAlert(context, R.drawable.close,""+getResources().getString(R.string.str_ok), "", "Range of Triglycerides must be less than 999");
                                FLAG_TXT14 = true;
                            }
							else{
                                FLAG_TXT14 = false;
                            }
						} catch (Exception e) {
						}
                    }
                }
            }
        });
        // A1C uses a numeric limit of 40: 40 passes and 41 sets FLAG_TXT8. Integer.parseInt
        // rejects decimal readings such as "6.5", so those leave the flag unchanged.
        et_q_3_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    if (et_q_3_1.getText().toString().length() > 0) {
                        try {
							int value = Integer.parseInt(et_q_3_1.getText().toString());
                            if(value > 40)
                            {
                                Utils.showAlert(context, R.drawable.close,""+getResources().getString(R.string.str_ok), "", "Range of A1C must be less than 50");
                                FLAG_TXT8 = true;
                            }
							else{
                                FLAG_TXT8 = false;
                            }
						} catch (Exception e) {
						}
                    }
                }
            }
        });
        // Fasting glucose, limit 999, recorded in FLAG_TXT9.
        et_q_3_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    if (et_q_3_2.getText().toString().length() > 0) {
                        try {
							int value = Integer.parseInt(et_q_3_2.getText().toString());
                            if(value > 999)
                            {
                                Utils.showAlert(context, R.drawable.close,""+getResources().getString(R.string.str_ok), "", "Range of Fasting Glucose must be less than 999");
                                FLAG_TXT9 = true;
                            }
							else{
                                FLAG_TXT9 = false;
                            }
						} catch (Exception e) {
						}
                    }
                }
            }
        });
        // Non-fasting glucose, limit 999, recorded in FLAG_TXT10.
        et_q_3_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    if (et_q_3_3.getText().toString().length() > 0) {
                        try {
							int value = Integer.parseInt(et_q_3_3.getText().toString());
                            if(value > 999)
                            {
                                Utils.showAlert(context, R.drawable.close,""+getResources().getString(R.string.str_ok), "", "Range of Non-Fasting Glucose must be less than 999");
                                FLAG_TXT10 = true;
                            }
							else{
                                FLAG_TXT10 = false;
                            }
						} catch (Exception e) {
						}
                    }
                }
            }
        });
        // Systolic, limit 999, recorded in FLAG_TXT11.
        et_q_4_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    if (et_q_4_1.getText().toString().length() > 0) {
                        try {
							int value = Integer.parseInt(et_q_4_1.getText().toString());
                            if(value > 999)
                            {
                                Utils.showAlert(context, R.drawable.close,""+getResources().getString(R.string.str_ok), "", "Range of Systolic must be less than 999");
                                FLAG_TXT11 = true;
                            }
							else{
                                FLAG_TXT11 = false;
                            }
						} catch (Exception e) {
						}
                    }
                }
            }
        });
        // The diastolic limit includes 100: 100 passes and 101 sets FLAG_TXT12.
        et_q_4_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    if (et_q_4_2.getText().toString().length() > 0) {
                        try {
							int value = Integer.parseInt(et_q_4_2.getText().toString());
                            if(value > 100)
                            {
                                Utils.showAlert(context, R.drawable.close,""+getResources().getString(R.string.str_ok), "", "Range of diastolic must be less than 100");
                                FLAG_TXT12 = true;
                            }
							else{
                                FLAG_TXT12 = false;
                            }
						} catch (Exception e) {
						}
                    }
                }

            }
        });
        // Pulse, limit 999, recorded in FLAG_TXT13.
        et_q_4_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    if (et_q_4_3.getText().toString().length() > 0) {
                        try {
							int value = Integer.parseInt(et_q_4_3.getText().toString());
                            if(value > 999) {
                                Utils.showAlert(context, R.drawable.close, "" + getResources().getString(R.string.str_ok), "", "Range of pulse rate must be less than 999");
                                FLAG_TXT13 = true;
                            }
							else{
                                FLAG_TXT13 = false;
                            }
						} catch (Exception e) {
						}
                    }
                }
            }
        });

        // Leaving the height field recomputes BMI from the three body fields and rewrites the
        // label as the localized prefix plus the two-decimal result.
        et_ans_1_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    String str_height_ft = et_ans_1.getText().toString();
                    String str_height_inch = et_ans_1_1.getText().toString();
                    String str_weight = et_ans_1_3.getText().toString();
                    String STR_BMI_FYNAL = calculateBMI(str_height_ft, str_height_inch, str_weight);
                    txt_bmi.setText("");
                    txt_bmi.setText(getResources().getString(R.string.str_YourBMI) + STR_BMI_FYNAL);
                }
            }
        });
        // The same BMI refresh runs when the feet field loses focus, though calculateBMI does not
        // use its value.
        et_ans_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    String str_height_ft = et_ans_1.getText().toString();
                    String str_height_inch = et_ans_1_1.getText().toString();
                    String str_weight = et_ans_1_3.getText().toString();
                    String STR_BMI_FYNAL = calculateBMI(str_height_ft, str_height_inch, str_weight);
                    txt_bmi.setText("");
                    txt_bmi.setText(getResources().getString(R.string.str_YourBMI) + STR_BMI_FYNAL);
                }
            }
        });
        // The same BMI refresh runs when the weight field loses focus.
        et_ans_1_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    String str_height_ft = et_ans_1.getText().toString();
                    String str_height_inch = et_ans_1_1.getText().toString();
                    String str_weight = et_ans_1_3.getText().toString();
                    String STR_BMI_FYNAL = calculateBMI(str_height_ft, str_height_inch, str_weight);
                    txt_bmi.setText("");
                    txt_bmi.setText(getResources().getString(R.string.str_YourBMI) + STR_BMI_FYNAL);
                }
            }
        });
        et_ans_1_4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
            }
        });
        // The fetch of saved measures for Variables.STR_USREID and
        // newHraScreen2Fragment.STR_HRA_ID starts on every view creation. Its onPostExecute runs
        // on the main thread only after onCreateView returns, so the listeners attached below are
        // in place when it writes into the fields.
        generateHealthMeasureidTask heathMeasureTask = new generateHealthMeasureidTask(context);
        heathMeasureTask.execute(Variables.STR_USREID, newHraScreen2Fragment.STR_HRA_ID);

        // Stepper pattern shared by all four pairs: parse the field, fall back to 0 on empty or
        // non-integer text, step, write the result back and, except for the waist pair, recompute
        // BMI. Example: an empty feet field becomes 0 and then 1.
        btn_increment1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    counter = Integer.parseInt(et_ans_1.getText().toString());
                } catch (Exception e) {
                    counter = 0;
                }
                counter = increment(counter);
                et_ans_1.setText(counter + "");
                String str_height_ft = et_ans_1.getText().toString();
                String str_height_inch = et_ans_1_1.getText().toString();
                String str_weight = et_ans_1_3.getText().toString();
                String STR_BMI_FYNAL = calculateBMI(str_height_ft, str_height_inch, str_weight);
                txt_bmi.setText("");
                txt_bmi.setText(getResources().getString(R.string.str_YourBMI) + STR_BMI_FYNAL);
            }
        });
        // Decrement has a floor of 0, so "0" stays "0" and "5" becomes "4".
        btn_decrement1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    counter = Integer.parseInt(et_ans_1.getText().toString());
                } catch (Exception e) {
                    counter = 0;
                }
                counter = decrement(counter);
                et_ans_1.setText(counter + "");
                String str_height_ft = et_ans_1.getText().toString();
                String str_height_inch = et_ans_1_1.getText().toString();
                String str_weight = et_ans_1_3.getText().toString();
                String STR_BMI_FYNAL = calculateBMI(str_height_ft, str_height_inch, str_weight);
                txt_bmi.setText("");
                txt_bmi.setText(getResources().getString(R.string.str_YourBMI) + STR_BMI_FYNAL);
            }
        });
        // Steps the whole-height field by one unit of whichever height unit is selected, so 170
        // becomes 171 whether it is read as inches or centimetres.
        btn_increment1_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    counter2 = Integer.parseInt(et_ans_1_1.getText().toString());
                } catch (Exception e) {
                    counter2 = 0;
                }

                // The field holds the total height, so it steps up past 12 like the other steppers.
                counter2 = increment(counter2);
                // Writing the parsed number back normalizes the text, so "07" becomes "8".
                et_ans_1_1.setText(counter2 + "");
                String str_height_ft = et_ans_1.getText().toString();
                String str_height_inch = et_ans_1_1.getText().toString();
                String str_weight = et_ans_1_3.getText().toString();
                String STR_BMI_FYNAL = calculateBMI(str_height_ft, str_height_inch, str_weight);
                txt_bmi.setText("");
                txt_bmi.setText(getResources().getString(R.string.str_YourBMI) + STR_BMI_FYNAL);
            }
        });
        btn_decrement1_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    counter2 = Integer.parseInt(et_ans_1_1.getText().toString());
                } catch (Exception e) {
                    counter2 = 0;
                }
                counter2 = decrement(counter2);
                et_ans_1_1.setText(counter2 + "");
                String str_height_ft = et_ans_1.getText().toString();
                String str_height_inch = et_ans_1_1.getText().toString();
                String str_weight = et_ans_1_3.getText().toString();
                String STR_BMI_FYNAL = calculateBMI(str_height_ft, str_height_inch, str_weight);
                txt_bmi.setText("");
                txt_bmi.setText(getResources().getString(R.string.str_YourBMI) + STR_BMI_FYNAL);
            }
        });

        // Only integers parse here, so a typed "70.5" resets to 0 and becomes 1.
        btn_increment1_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    counter3 = Integer.parseInt(et_ans_1_3.getText().toString());
                } catch (Exception e) {
                    counter3 = 0;
                }

                counter3 = increment(counter3);
                et_ans_1_3.setText(counter3 + "");

                String str_height_ft = et_ans_1.getText().toString();
                String str_height_inch = et_ans_1_1.getText().toString();
                String str_weight = et_ans_1_3.getText().toString();
                String STR_BMI_FYNAL = calculateBMI(str_height_ft, str_height_inch, str_weight);
                txt_bmi.setText("");
                txt_bmi.setText(getResources().getString(R.string.str_YourBMI) + STR_BMI_FYNAL);
            }
        });
        btn_decrement1_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    counter3 = Integer.parseInt(et_ans_1_3.getText().toString());
                } catch (Exception e) {
                    counter3 = 0;
                }
                counter3 = decrement(counter3);
                et_ans_1_3.setText(counter3 + "");
                String str_height_ft = et_ans_1.getText().toString();
                String str_height_inch = et_ans_1_1.getText().toString();
                String str_weight = et_ans_1_3.getText().toString();
                String STR_BMI_FYNAL = calculateBMI(str_height_ft, str_height_inch, str_weight);
                txt_bmi.setText("");
                txt_bmi.setText(getResources().getString(R.string.str_YourBMI) + STR_BMI_FYNAL);
            }
        });

        // The waist stepper leaves the BMI label alone, since calculateBMI takes no waist value.
        btn_increment1_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    counter4 = Integer.parseInt(et_ans_1_4.getText().toString());
                } catch (Exception e) {
                    counter4 = 0;
                }
                counter4 = increment(counter4);
                et_ans_1_4.setText(counter4 + "");
            }
        });
        btn_decrement1_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    counter4 = Integer.parseInt(et_ans_1_4.getText().toString());
                } catch (Exception e) {
                    counter4 = 0;
                }
                counter4 = decrement(counter4);
                et_ans_1_4.setText(counter4 + "");
            }
        });
        // Changing the height unit relabels the suffix and reads the number already typed in the
        // new unit instead of converting it. For example, 170 read as centimetres is about 67
        // inches, but read as inches it gives a much smaller BMI. sel_height_measure must be
        // updated before calculateBMI, which reads it.
        rg_height.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = rg_height.getCheckedRadioButtonId();
                View radioButton = rg_height.findViewById(id);
                sel_height_measure = rg_height.indexOfChild(radioButton);
                RadioButton btn = (RadioButton) rg_height.getChildAt(sel_height_measure);
                String selection = (String) btn.getText();
                txt_height_suffix.setText(selection);
                String str_height_ft = et_ans_1.getText().toString();
                String str_height_inch = et_ans_1_1.getText().toString();
                String str_weight = et_ans_1_3.getText().toString();
                String STR_BMI_FYNAL = calculateBMI(str_height_ft, str_height_inch, str_weight);
                txt_bmi.setText("");
                txt_bmi.setText(getResources().getString(R.string.str_YourBMI) + STR_BMI_FYNAL);
            }
        });
        // Same for weight: index 1 shows "lbs" and makes calculateBMI treat the weight as pounds;
        // otherwise it is treated as kilograms.
        rg_weight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = rg_weight.getCheckedRadioButtonId();
                View radioButton = rg_weight.findViewById(id);
                sel_weight_measure = rg_weight.indexOfChild(radioButton);
                RadioButton btn = (RadioButton) rg_weight.getChildAt(sel_weight_measure);
                String selection = (String) btn.getText();
                if (sel_weight_measure == 1) {
                    txt_weight_suffix.setText("lbs");
                } else {
                    txt_weight_suffix.setText("kgs");
                }
                String str_height_ft = et_ans_1.getText().toString();
                String str_height_inch = et_ans_1_1.getText().toString();
                String str_weight = et_ans_1_3.getText().toString();
                String STR_BMI_FYNAL = calculateBMI(str_height_ft, str_height_inch, str_weight);
                txt_bmi.setText("");
                txt_bmi.setText(getResources().getString(R.string.str_YourBMI) + STR_BMI_FYNAL);
            }
        });
        // The waist unit only changes the suffix and the conversion done when next is pressed.
        rg_waist.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = rg_waist.getCheckedRadioButtonId();
                View radioButton = rg_waist.findViewById(id);
                sel_waist_measure = rg_waist.indexOfChild(radioButton);
                RadioButton btn = (RadioButton) rg_waist.getChildAt(sel_waist_measure);
                String selection = (String) btn.getText();
                txt_waist_suffix.setText(selection);
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Any value flagged as out of range blocks submission
                if ((FLAG_TXT5) || (FLAG_TXT6) || (FLAG_TXT7) || (FLAG_TXT8) || (FLAG_TXT9) || (FLAG_TXT10) || (FLAG_TXT11) || (FLAG_TXT12) || (FLAG_TXT13) || (FLAG_TXT14)) {

                } else {
                    // Height is taken only from et_ans_1_1, which holds the whole height; et_ans_1
                    // is not read here.
                    str2 = et_ans_1_1.getText().toString().trim();
                    str3 = et_ans_1_3.getText().toString().trim();
                    str4 = et_ans_1_4.getText().toString().trim();

                    Log.e("Log", "Variables.STR_UOMTYPE=" + Variables.STR_UOMTYPE);
                    // Variables.STR_UOMTYPE picks the weight unit sent. With "1", pounds are sent:
                    // kilograms are multiplied by 2.2 and rounded (70 kg → 154.0 → "154"), and
                    // pounds go out as typed. Otherwise kilograms are sent: pounds are divided by
                    // 2.2 and rounded (150 lbs → 68.18 → "68"). An empty field becomes "0".
                    if (Variables.STR_UOMTYPE.equals("1")) {
                        if (str3.trim().length() == 0) {
                            str3 = "0";
                        } else {
                            if (sel_weight_measure == 1) {
                                str3 = String.valueOf(str3.trim());
                            } else {
                                str3 = String.valueOf(Double.parseDouble(str3) * 2.2);
                                str3 = String.valueOf(round_val(Double.parseDouble(str3)));
                            }
                        }
                    } else {
                        if (str3.trim().length() == 0) {
                            str3 = "0";
                        } else {
                            if (sel_weight_measure == 1) {
                                str3 = String.valueOf(Double.parseDouble(str3) / 2.2);
                                str3 = String.valueOf(round_val(Double.parseDouble(str3)));
                            } else {
                                str3 = String.valueOf(str3.trim());
                            }
                        }
                    }

                    // Centimetres are converted to inches and split into whole feet plus rounded
                    // remaining inches: 170 cm → 66.93 in → 5 ft, and 6.93 → 7 in. An empty field
                    // gives "0" and "0".
                    if (sel_height_measure == 1) {
                        if (str2.length() > 0) {
                            str2 = String.valueOf(Double.parseDouble(str2.trim()) / 2.54);
                            int feet = (int) (Double.parseDouble(str2) / 12);
                            int inch = round_val(Double.parseDouble(str2) % 12);
                            str1 = String.valueOf(feet);
                            str2 = String.valueOf(inch);
                        } else {
                            str1 = "0";
                            str2 = "0";
                        }
                    } else {

                        // Inches are split the same way: 67 gives 5 ft 7 in.
                        str2 = String.valueOf(str2.trim());
                        if (str2.length() > 0) {
                            int feet = (int) (Double.parseDouble(str2) / 12);
                            int inch = round_val(Double.parseDouble(str2) % 12);
                            str1 = String.valueOf(feet);
                            str2 = String.valueOf(inch);
                        } else {
                            str2 = "0";
                            str1 = "0";
                        }
                    }
                    if (str3.trim().length() > 0) {

                    } else {
                        str3 = "0";
                    }

                    // A waist at index 0 is sent as typed; otherwise centimetres become rounded
                    // inches, e.g. 90 cm → 35.43 → "35". An empty field becomes "0".
                    if (str4.length() > 0) {
                        if (sel_waist_measure == 0) {
                            str4 = String.valueOf(str4);
                        } else {
                            int inch = round_val(Double.parseDouble(str4) / 2.54);
                            str4 = String.valueOf(inch);
                        }
                    } else {
                        str4 = "0";
                    }
                    // Each lab or vital field is sent as its text with a companion string. The
                    // companion is "False" when something was entered, and "True" when the field
                    // was empty and "0" is sent instead.
                    str5 = et_q_2_1.getText().toString();
                    if (str5.trim().length() > 0) {
                        str6 = "False";
                    } else {
                        str5 = "0";
                        str6 = "True";
                    }
                    str7 = et_q_2_2.getText().toString().trim();
                    if (str7.trim().length() > 0) {
                        str8 = "False";
                    } else {
                        str7 = "0";
                        str8 = "True";
                    }
                    str9 = et_q_2_3.getText().toString();
                    if (str9.trim().length() > 0) {
                        str10 = "False";
                    } else {
                        str9 = "0";
                        str10 = "True";
                    }

                    str11 = et_q_2_4.getText().toString();
                    if (str11.trim().length() > 0) {
                        str12 = "False";
                    } else {
                        str11 = "0";
                        str12 = "True";
                    }
                    str13 = et_q_3_1.getText().toString();
                    if (str13.trim().length() > 0) {
                        str14 = "False";

                    } else {
                        str13 = "0";
                        str14 = "True";
                    }
                    str15 = et_q_3_2.getText().toString();
                    if (str15.trim().length() > 0) {
                        str16 = "False";

                    } else {
                        str15 = "0";
                        str16 = "True";
                    }
                    str17 = et_q_3_3.getText().toString();
                    if (str17.trim().length() > 0) {
                        str18 = "False";

                    } else {
                        str17 = "0";
                        str18 = "True";
                    }
                    str19 = et_q_4_1.getText().toString();
                    if (str19.trim().length() > 0) {
                        str20 = "False";
                    } else {
                        str19 = "0";
                        str20 = "True";
                    }
                    str21 = et_q_4_2.getText().toString();
                    if (str21.trim().length() > 0) {
                        str22 = "False";

                    } else {
                        str21 = "0";
                        str22 = "True";
                    }
                    // Pulse has no companion string: an empty field just becomes "0".
                    str23 = et_q_4_3.getText().toString();
                    if (str23.trim().length() > 0) {

                    } else {
                        str23 = "0";
                    }
                    // Rhythm is sent as the spinner's selected position, 0 for the first item.
                    str24 = String.valueOf(sp_rhythm.getSelectedItemPosition());
                    if (str24.trim().length() > 0) {

                    } else {
                        str24 = "0";
                    }
                    // Sending needs a non-zero feet part and a non-zero weight. Heights under 12
                    // inches, or under 30.48 cm, give 0 feet and raise the height alert, and an
                    // empty or zero weight raises the weight alert. Height is checked first, so
                    // only one alert shows at a time.
                    if (str1.equals("0")) {
                        Utils.showAlert(context, R.drawable.close, ""+getResources().getString(R.string.str_ok), "", getResources().getString(R.string.str_height_3));
                    } else if (str3.equals("0")) {
                        Utils.showAlert(context, R.drawable.close, ""+getResources().getString(R.string.str_ok), "", getResources().getString(R.string.str_weight_3));
                    } else {
                        // The 24 values go to the upload task in str1 to str24 order only when
                        // Utils.isConnectingToInternet reports a connection; otherwise an alert is
                        // shown and nothing is sent.
                        if (Utils.isConnectingToInternet(context)) {
                            addMedicationAndDosesScreen3Task TASK2 = new addMedicationAndDosesScreen3Task(context);
                            TASK2.execute(str1, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, str13, str14, str15, str16, str17, str18, str19, str20, str21, str22, str23, str24);
                        } else {

                            Utils.showAlert(context, R.drawable.close, ""+getResources().getString(R.string.str_ok), "INTERNET PROBLEM", "It seems device is having an issue connecting with our server, please try later.");
                        }
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Adds one and clamps negatives to 0, which also covers overflow: Integer.MAX_VALUE + 1 wraps
     * to Integer.MIN_VALUE and comes back as 0.
     */
    public int increment(int counter) {
        counter = counter + 1;
        if (counter < 0)
            counter = 0;
        return counter;
    }

    /**
     * Subtracts one with a floor of 0: 0 → -1 → 0.
     */
    public int decrement(int counter) {
        counter = counter - 1;
        if (counter < 0)
            counter = 0;
        return counter;
    }

    /**
     * Returns BMI as a two-decimal string built from a whole height and a weight, using the static
     * unit indexes to read them. An empty or "0" height or weight gives BMI 0. Heights with index
     * 1 are divided by 2.54 as centimetres, and every height is rounded to whole inches before
     * squaring. A weight in pounds (index 1) must be an integer string; kilograms are multiplied
     * by 2.20462 and truncated to whole pounds. BMI is pounds × 703 ÷ inches².
     */
    public static String calculateBMI(String str_height_ft, String str_height_inch, String str_weight) {
        String STR_BMI_FYNAL = "";
        Double BMI = 0.0;
        // The feet value is ignored; the height is taken entirely from str_height_inch
        str_height_ft = "0";
        Log.e("Log", "str_height_ft=" + "" + str_height_ft);
        try {
            if (str_height_ft.equals("0")) {

                if ((str_height_inch.equals("0")) || (str_height_inch.length() <= 0)) {
                    BMI = 0.0;
                } else {
                    Double inch = 0.0;
                    if ((str_weight.equals("0")) || (str_weight.length() <= 0)) {
                        BMI = 0.0;
                    } else {
                        Log.e("Log", "sel_height_measure=" + sel_height_measure);
                        if (sel_height_measure == 1) {

                            inch = Double.parseDouble(str_height_inch) / 2.54;
                        } else {
                            inch = Double.parseDouble(str_height_inch);
                        }
                        // Rounding happens before squaring, so 170 cm becomes 66.93 and then 67
                        // inches in the formula.
                        inch = (double) Math.round(inch);
                        // Pounds example: 150 × 703 = 105450, and ÷ 67² = 4489 gives 23.49.
                        if (sel_weight_measure == 1) {
                            BMI = Double.parseDouble(String.valueOf(((Integer.parseInt(str_weight) * 703) / (inch * inch))));
                        } else {
                            int wgh = 0;
                            float tcal;
                            // Kilograms example: 70 × 2.20462 = 154.32, truncated to 154; × 703 =
                            // 108262, and ÷ 4489 gives 24.12.
                            tcal = (float) (Float.valueOf(str_weight) * 2.20462);
                            wgh = (int) tcal;

                            BMI = Double.parseDouble(String.valueOf(((wgh * 703) / (inch * inch))));
                        }
                    }
                }
            } else if ((str_weight.equals("0")) || (str_weight.length() <= 0)) {
                BMI = 0.0;
            } else {
                int entr_inch = 0;
                Double inch = 0.0;

                if ((str_height_inch.equals("0")) || (str_height_inch.length() <= 0)) {

                } else {
                    entr_inch = Integer.parseInt(str_height_inch);
                }
                inch = Double.parseDouble(str_height_ft) * 12 + entr_inch;

                if (Variables.STR_UOMTYPE.equals("1")) {
                    BMI = Double.parseDouble(String.valueOf(((Integer.parseInt(str_weight) * 703) / (inch * inch))));
                } else {
                    float tcal = 0;
                    tcal = Float.valueOf(str_weight);
                    tcal = (float) (tcal * 2.20462);

                    BMI = Double.parseDouble(String.valueOf(((tcal * 703) / (inch * inch))));
                }
            }
            Log.e("Log", "BMI=" + BMI);
            // Rounds to two decimals, then "%.2f" pads the text, so 23.4907 shows as 23.49 and
            // 22.5 as 22.50.
            double d2 = Math.round(BMI * 100.0) / 100.0;
            Log.e("Log", "BMI1 FinalBMI1=" + Math.round(d2));
            STR_BMI_FYNAL = String.valueOf(String.format("%.2f", d2));

        } catch (Exception e) {
            // A parse failure, such as "150.5" with pounds selected, formats whatever BMI held
            // when it failed; in the branches above that is still 0.0.
            STR_BMI_FYNAL = String.valueOf(String.format("%.2f", BMI));
        }
        return STR_BMI_FYNAL;
    }

    /**
     * Rounds half away from zero to an int: 2.5 → 3, 2.49 → 2, -2.5 → -3, -2.4 → -2. It splits the
     * absolute value into whole and fractional parts, bumps the whole part when the fraction is
     * 0.5 or more, then restores the sign.
     */
    public int round_val(double d) {
        int j;
        double t1, t2;
        j = (int) (t1 = Math.abs(d));
        t2 = t1 - j;

        if (t2 < 0.5) {
            if (d < 0)
                j = -j;
        } else {
            if (d < 0)
                j = -(j + 1);
            else
                j = j + 1;
        }
        return j;
    }

    /**
     * A non-static inner task, so its callbacks can write straight into this fragment's views.
     * onPreExecute shows the dialog and onPostExecute parses the reply and fills the form, both on
     * the main thread, while doInBackground only makes the request.
     */
    public class generateHealthMeasureidTask extends AsyncTask<String, Void, Void> {

        private Context mContext;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible to onPostExecute.
         */
        String response;
        XMLParser xmlparser;
        List<NameValuePair> nameValuePairList;
        ProgressDialog progressBar;

        public generateHealthMeasureidTask(Context context) {
            mContext = context;
        }

        @Override
        protected Void doInBackground(String... params) {

            // params[0] is the user id and params[1] the assessment id, sent as the UserId and
            // HRAId form fields.
            BasicNameValuePair basicNameValuePair = new BasicNameValuePair("UserId", params[0]);
            BasicNameValuePair basicNameValuePair1 = new BasicNameValuePair("HRAId", params[1]);

            nameValuePairList = new ArrayList<NameValuePair>();
            nameValuePairList.add(basicNameValuePair);
            nameValuePairList.add(basicNameValuePair1);

            Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);
            xmlparser = new XMLParser();
            // The raw XML reply is kept in the response field because the task's result type is
            // Void.
            response = xmlparser.getXmlFromUrl("https://api.healthapp.example/WebService/BusinessLogic.asmx/GetEmpHealthMeasuresDetail", nameValuePairList);
            Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS : " + response);

            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // An empty reply dismisses the dialog and shows an error alert. A non-empty one is
            // parsed, then the follow-up task starts.
            if (response.length() > 0) {
                Document doc = xmlparser.getDomElement(response); // getting DOM element

                // Each GetEmpHealthMeasuresDetail element writes into the same fields, so when
                // there are several, the last one's values remain.
                NodeList nl = doc.getElementsByTagName("GetEmpHealthMeasuresDetail");
                for (int i = 0; i < nl.getLength(); i++) {

                    WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wInfo = wifiManager.getConnectionInfo();
                    wInfo.getMacAddress();

                    Element e = (Element) nl.item(i);
                    Log.d("TEST", "TASK 2 IS CALLED");
                    // Blank feet or inches count as 0 and are combined into total inches, e.g. 5
                    // and 7 give 67, matching the whole-height field the form uses.
                    String str1 = xmlparser.getValue(e, "HeightFeet");
                    String str1_1 = xmlparser.getValue(e, "HeightInch");
                    if (str1.trim().length() <= 0) {
                        str1 = "0";
                    }
                    if (str1_1.trim().length() <= 0) {
                        str1_1 = "0";
                    }
                    int height = Integer.parseInt(str1) * 12 + Integer.parseInt(str1_1);
                    String str2 = xmlparser.getValue(e, "Weight");
                    String str3 = xmlparser.getValue(e, "Waist");
                    String str4 = xmlparser.getValue(e, "Cholesterol");
                    String str5 = xmlparser.getValue(e, "HDL");
                    String str6 = xmlparser.getValue(e, "LDL");
                    String str7 = xmlparser.getValue(e, "Triglycerides");
                    String str8 = xmlparser.getValue(e, "BPTop");
                    String str9 = xmlparser.getValue(e, "BPBottom");
                    String str10 = xmlparser.getValue(e, "A1C");
                    String str11 = xmlparser.getValue(e, "FastingGlucose");
                    String str12 = xmlparser.getValue(e, "NonFastingGlucose");
                    String str13 = xmlparser.getValue(e, "PulseRate");
                    xmlparser.getValue(e, "Rhythm");
                    if (str1.equals("0")) {
                    }

                    if (str1_1.equals("0")) {
                    }
                    // An exact "0" from the service is shown as an empty field instead of a zero
                    // reading; any other text passes through.
                    if (str2.equals("0")) {
                        str2 = "";
                    }
                    if (str3.equals("0")) {
                        str3 = "";
                    }

                    if (str4.equals("0")) {
                        str4 = "";
                    }
                    if (str5.equals("0")) {
                        str5 = "";
                    }

                    if (str6.equals("0")) {
                        str6 = "";
                    }
                    if (str7.equals("0")) {
                        str7 = "";
                    }

                    if (str8.equals("0")) {
                        str8 = "";
                    }
                    if (str9.equals("0")) {
                        str9 = "";
                    }
                    if (str10.equals("0")) {
                        str10 = "";
                    }
                    if (str11.equals("0")) {
                        str11 = "";
                    }
                    if (str12.equals("0")) {
                        str12 = "";
                    }
                    if (str13.equals("0")) {
                        str13 = "";
                    }
                    // A combined height of 0 leaves the height field blank.
                    if (height == 0) {
                        et_ans_1_1.setText("");
                    } else {
                        et_ans_1_1.setText(String.valueOf(height));
                    }

                    // A blank weight becomes "0" so calculateBMI takes its zero branch, and the
                    // field is cleared below.
                    if (str2.trim().length() > 0) {

                    } else {
                        str2 = "0";
                    }
                    // BMI is computed before the weight unit is switched below, so it uses the
                    // unit indexes in place at this moment. If the switch changes the selection,
                    // rg_weight's listener computes BMI again.
                    String bmi = calculateBMI("0", String.valueOf(height), str2);
                    txt_bmi.setText("");
                    txt_bmi.setText(getResources().getString(R.string.str_YourBMI) + "" + bmi);
                    if (str2.equals("0")) {
                        et_ans_1_3.setText("");
                    } else {
                        et_ans_1_3.setText(str2);
                    }
                    et_ans_1_4.setText(str3.trim());
                    et_q_2_1.setText(str4.trim());
                    et_q_2_2.setText(str5.trim());
                    et_q_2_3.setText(str6.trim());
                    et_q_2_4.setText(str7.trim());

                    // Server values fill the form out of their read order: A1C and the two glucose
                    // values fill the third group, and BPTop, BPBottom and PulseRate the fourth.
                    et_q_3_1.setText(str10.trim());
                    et_q_3_2.setText(str11.trim());
                    et_q_3_3.setText(str12.trim());

                    et_q_4_1.setText(str8.trim());
                    et_q_4_2.setText(str9.trim());
                    et_q_4_3.setText(str13.trim());
                    RadioButton btn2;
                    // STR_UOMTYPE "1" checks weight child 1 (pounds) and anything else child 0
                    // (kilograms), matching the unit the next button sends. When this changes the
                    // checked button, rg_weight's listener updates sel_weight_measure, the suffix
                    // and the BMI label.
                    if (Variables.STR_UOMTYPE.equals("1")) {
                        btn2 = (RadioButton) rg_weight.getChildAt(1);
                        btn2.setChecked(true);
                    } else {
                        btn2 = (RadioButton) rg_weight.getChildAt(0);
                        btn2.setChecked(true);
                    }

                }
                // The follow-up task starts with Variables.STR_ORGID before the dialog is
                // dismissed; the dialog is dismissed on both branches.
                generateHealthMeasureid2Task TASK2 = new generateHealthMeasureid2Task(mContext);
                TASK2.execute(Variables.STR_ORGID);
                progressBar.dismiss();
            } else {
                progressBar.dismiss();
                Utils.showAlert(mContext, R.drawable.close, ""+mContext.getResources().getString(R.string.str_ok), "", "Error while fetching data");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created here because onPreExecute runs on the main thread before doInBackground. It
            // cannot be cancelled, so the form stays blocked until onPostExecute dismisses it.
            progressBar = new ProgressDialog(mContext);
            progressBar.setCancelable(false);
            progressBar.setMessage("Please Wait....");
            progressBar.show();
        }

    }
}
