/*
 * Collects a password-recovery request by user id, registered cell number or email, chosen with
 * three radio buttons, and applies the app language from Constant.LANG_FLAG before the layout is
 * inflated. The radio listeners keep the field `type` in step with the chosen button and change
 * the input hint. The submit button checks connectivity and that the input is not blank, then runs
 * forgotPasswordTask with the type and the entered text. Cancel and close both return to
 * MainActivity.
 */
package com.dalderix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dalderix.AsyncTask.forgotPasswordTask;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;

import java.util.Locale;

public class forgotPasswordActivity extends Activity {

    Button btn_forgotpass, btn_cancel, btn_close;
    EditText et_userid;
    Context context;
    RadioButton rgb1, rgb2, rgb3;
    Locale myLocale;
    /**
     * Lookup kind sent as the task's first parameter: 1 user id, 2 registered cell, 3 email. It
     * starts at 1 to match rgb1, which is checked at startup.
     */
    int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale must be applied before setContentView so the layout's strings load in that
        // language. 1 gives "en", 2 gives "hi" and 3 gives "gu"; any other value keeps the current
        // configuration.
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

        setContentView(R.layout.activity_forgotpassword);
        context = this;
        setTitle(Variables.app_title);

        btn_forgotpass = (Button) findViewById(R.id.btn_forgotpass);
        Utils.buttonEffect(btn_forgotpass);

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        Utils.buttonEffect(btn_cancel);

        btn_close = (Button) findViewById(R.id.btn_close);
        Utils.buttonEffect(btn_close);

        et_userid = (EditText) findViewById(R.id.et_userid);

        rgb1 = (RadioButton) findViewById(R.id.radioButton1);
        // These setChecked calls run before any listener is attached, so they do not clear the
        // field or change type.
        rgb1.setChecked(true);

        rgb2 = (RadioButton) findViewById(R.id.radioButton2);
        rgb2.setChecked(false);

        rgb3 = (RadioButton) findViewById(R.id.radioButton3);
        rgb3.setChecked(false);

        // Each listener unchecks the other two buttons, so only one stays selected. Unchecking
        // fires those buttons' listeners with isChecked false, and their isChecked guard stops
        // them from doing anything.
        rgb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Tracing a tap on rgb2: its listener sets type to 2 and unchecks rgb1. rgb1's
                // listener then runs, sees rgb1 unchecked and returns, so type stays 2.
                if (rgb1.isChecked()) {
                    // The field is cleared because a value typed for one lookup kind does not fit
                    // another, and the hint shows which value is expected now.
                    et_userid.setText("");
                    et_userid.setHint("" + getResources().getString(R.string.str_userid));
                    type = 1;
                    rgb2.setChecked(false);
                    rgb3.setChecked(false);
                }
            }
        });

        rgb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rgb2.isChecked()) {
                    et_userid.setText("");
                    et_userid.setHint("" + getResources().getString(R.string.str_registercell));
                    type = 2;
                    rgb1.setChecked(false);
                    rgb3.setChecked(false);
                }
            }
        });

        rgb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rgb3.isChecked()) {
                    et_userid.setText("");
                    et_userid.setHint("" + getResources().getString(R.string.str_email));
                    type = 3;
                    rgb1.setChecked(false);
                    rgb2.setChecked(false);
                }
            }
        });

        //FUNCTION FOR FORGOT PASSWORD
        btn_forgotpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without connectivity no request is built, and only an alert is shown.
                if (Utils.isConnectingToInternet(context)) {
                    forgotPassword(et_userid);
                } else {
                    Utils.showAlert(context, R.drawable.close, "" + getResources().getString(R.string.str_ok), "INTERNET PROBLEM", "It seems device is having an issue connecting with our server, please try later.");
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        // Close behaves exactly like cancel: it opens MainActivity and finishes this screen.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MainActivity.class);
                startActivity(i);
                finish();
            }
        });


    }

    //FUNCTION TO START THE FORGOT PASSWORD REQUEST WITH THE SELECTED TYPE AND ENTERED VALUE
    private void forgotPassword(EditText userid) {
        // The entered text is sent untrimmed, and type goes as a string, for example "2" for a
        // cell-number lookup.
        if (checkForNull(et_userid)) {
            String phonecall = userid.getText().toString();
            forgotPasswordTask forgotpass = new forgotPasswordTask(context);
            forgotpass.execute(String.valueOf(type), phonecall);

        } else {
            Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok), "All Fields Required", "" + getResources().getString(R.string.str_MsgForgotPass));
        }
    }

    //FUNCTION TO CHECK WHETHER THE FIELD IS FILLED OR NOT
    private boolean checkForNull(EditText et_name) {
        // Returns true only when the text holds at least one non-whitespace character, so "   "
        // gives false and "ab" gives true.
        if ((et_name.getText().toString() != null && et_name.getText().toString().length() > 0 && !et_name.getText().toString().trim().isEmpty())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies the given language to the app resources and starts this activity again with
     * FLAG_ACTIVITY_CLEAR_TOP so its views reload in that language. The current instance is not
     * finished here.
     */
    public void setLocale(String lang) {
        myLocale = new Locale(lang);

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        Intent mIntentRefresh = new Intent(context, forgotPasswordActivity.class);
        mIntentRefresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntentRefresh);
    }
}
