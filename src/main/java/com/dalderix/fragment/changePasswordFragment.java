/*
 * Collects the current password and a new password entered twice. When all three fields hold text
 * and the two new entries match, it starts changePasswordTask with the user id, the old and new
 * passwords, the organisation id and the device's Wi-Fi MAC address. The checks run in the order
 * current, new, re-entry, match; the first one that fails shows its own alert, and nothing is
 * sent. The clear button empties all three fields.
 */
package com.dalderix.fragment;

import android.app.Fragment;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dalderix.AsyncTask.changePasswordTask;
import com.dalderix.R;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;

public class changePasswordFragment extends Fragment {
	
	Context context;
	EditText et_old_password, et_password, et_reenter_pass;
	Button btn_submit,btn_clear;
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	    }
	 
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {

	        View rootView = inflater.inflate(R.layout.activity_changepassword, container, false);
	        
	        context = getActivity();

			
			et_old_password =(EditText) rootView.findViewById(R.id.et_password);
			et_password =(EditText) rootView.findViewById(R.id.et_new_password);
			et_reenter_pass =(EditText) rootView.findViewById(R.id.et_reenter_password);
			btn_submit =(Button) rootView.findViewById(R.id.btn_submit);
			btn_clear =(Button) rootView.findViewById(R.id.btn_clear);
			
			btn_clear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					et_old_password.setText("");
					et_password.setText("");
					et_reenter_pass.setText("");
				}
			});
			
			btn_submit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Each failed check has its own alert: missing current password, missing new
					// password, missing re-entry, or mismatch. The last two share the
					// str_MsgConfirm message.
					if (checkForNull(et_old_password)) {
						
						if (checkForNull(et_password)) {
							
							if (checkForNull(et_reenter_pass)) {
								
								if (Utils.checkForMatchPass(et_password, et_reenter_pass)) {
									
									 // The MAC address is read only after every check has passed,
									 // and it goes last in the task arguments. The order is user
									 // id, old password, new password, organisation id, MAC
									 // address.
									 WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
									 WifiInfo wInfo = wifiManager.getConnectionInfo(); 
						             String macAddress = wInfo.getMacAddress();
						              
									changePasswordTask task = new changePasswordTask(
											context);
									task.execute(Variables.STR_USREID,
											et_old_password.getText().toString(), et_password
													.getText().toString(),Variables.STR_ORGID,macAddress);
								}else{
									Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok), "Password mismatch", "" + getResources().getString(R.string.str_MsgConfirm));
								}
							}else{
								Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok), "All Fields Required", "" + getResources().getString(R.string.str_MsgConfirm));
							}
						}else{
							Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok), "All Fields Required", "" + getResources().getString(R.string.str_MsgNewPass));
						}
					}else{
						Utils.showAlert(context, R.id.home, "" + getResources().getString(R.string.str_ok), "All Fields Required","" + getResources().getString(R.string.str_MsgCurrentPass));
					}
				}
			});
			
	    return rootView;
	 }
	 
	 /**
	  * Returns true only when the field holds at least one non-whitespace character, because the
	  * trimmed text must not be empty. For example, "" and "   " give false, while " a" gives
	  * true.
	  */
	 private boolean checkForNull(EditText et_name) {
			return (et_name.getText().toString() != null
					&& et_name.getText().toString().length() > 0
					&& !et_name.getText().toString().trim().equals("") && !et_name
					.getText().toString().equals(" "));

		}
	 

}
