/*
 * Lists disease rows, each with a checkbox and an add-dose button, backed by the static listarray
 * and a static checkBoxState array indexed by position. Ticking or unticking a box writes "true"
 * or "false" into d_yes_no of every Variables.items entry with the same ID. Unticking also clears
 * matching Variables.items_checked entries and refreshes the two adapters on newHraFragment. The
 * add-dose button opens a dialog only for a ticked row, prefilled with that row's five medicines
 * and five doses, and OK writes the edited values back to the row and to every items_checked entry
 * with its ID.
 */
package com.dalderix.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalderix.Model.model_dieses;
import com.dalderix.R;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Variables;
import com.dalderix.fragment.newHraFragment;

import java.util.ArrayList;
import java.util.Locale;

public class diesesListAdapter extends BaseAdapter
{
	Context ctx = null;
	private LayoutInflater mInflater = null;
	/**
	 * Static, so the list given to the latest constructor is the one every instance and the click
	 * handlers see through diesesListAdapter.listarray.
	 */
	public static ArrayList<model_dieses> listarray = new ArrayList<model_dieses>();
	
	/**
	 * One flag per row, sized once in the constructor; a position at or beyond that size throws,
	 * so the list must not grow after construction.
	 */
	public static boolean[] checkBoxState;

	public diesesListAdapter(Context activty, ArrayList<model_dieses> list) 
	{
		ctx = activty;
		listarray = list;
		checkBoxState=new boolean[listarray.size()];
	}

	@Override
	public int getCount() {
		Log.d("TEST" , "HERE SIZE IS :"+listarray.size());
		return listarray.size();
	}

	/**
	 * Rows are known only by position: getItem gives null and getItemId gives 0 for every row, so
	 * the handlers read listarray directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) 
		{
			holder = new ViewHolder();
			mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.medication_list_item, parent, false);

			holder.titlename = (TextView) convertView.findViewById(R.id.txt_title);
			holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_check);
			holder.cb_select.setChecked(false);
			holder.btn_add_dose= (Button) convertView.findViewById(R.id.btn_add_dose);

			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.titlename.setText(listarray.get(position).getName());

		// The box is set from the array before the array is recomputed from d_yes_no. It therefore
		// shows the value left by the previous bind or click, and the recomputed value takes
		// effect on the next bind and for the add-dose check.
		holder.cb_select.setChecked(checkBoxState[position]);
		// Only "true" or "1", in any letter case, count as ticked; "TRUE" ticks, while "false",
		// "0" or "yes" untick.
		if(listarray.get(position).getD_yes_no().equalsIgnoreCase("true") || listarray.get(position).getD_yes_no().equalsIgnoreCase("1")) {
			checkBoxState[position] = true;
		} else {
			checkBoxState[position]=false;
		}
		holder.cb_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isChecked already reflects the toggle the click just made, so the branch follows
				// the new state.
				if (((CheckBox) v).isChecked()) {
					checkBoxState[position]=true;
					// Matches by ID rather than by position, so every items entry sharing this
					// row's ID is updated, duplicates included.
					for (int i = 0; i < Variables.items.size(); i++) {
						int id = diesesListAdapter.listarray.get(position).getID();
						int id_items = Variables.items.get(i).getID();

						if(id==id_items){
							Variables.items.get(i).setD_yes_no("true");
						}

					}


				}
				else {
					checkBoxState[position]=false;
					for (int i = 0; i < Variables.items.size(); i++) {
						int id = diesesListAdapter.listarray.get(position).getID();
						int id_items = Variables.items.get(i).getID();

						if(id==id_items){
							Variables.items.get(i).setD_yes_no("false");
						}

					}
					// Only unticking touches items_checked; ticking changes nothing there.
					for (int i = 0; i < Variables.items_checked.size(); i++) {
						int id = diesesListAdapter.listarray.get(position).getID();
						int id_items = Variables.items_checked.get(i).getID();

						if(id==id_items){
							Variables.items_checked.get(i).setD_yes_no("false");
						}

					}
					// Any exception, such as either static adapter not yet being set, is
					// swallowed; if myDataAdapter2 throws, myDataAdapter is not refreshed.
					try {
						newHraFragment.myDataAdapter2.notifyDataSetChanged();
						newHraFragment.myDataAdapter.notifyDataSetChanged();
					}catch (Exception e){}
				}
			}
		});

		// Striping: position 0 and later even positions get WhiteSmoke and odd positions get
		// white, with position 1 using the White resource and no padding.
		if (position == 0) {
			convertView.setBackgroundResource(R.color.WhiteSmoke);
		} else if (position == 1) {
			convertView.setBackgroundResource(R.color.White);
			convertView.setPadding(0, 0, 0, 0);
		} else {
			if (position % 2 == 0)
				convertView.setBackgroundResource(R.color.WhiteSmoke);
			else if (position % 2 != 0)
				convertView.setBackgroundResource(R.color.white);
		}

		holder.btn_add_dose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("TEST", "HERE DIALOG IS OPEN FOR DEISES ID : "+listarray.get(position).getID());
				String diesesID = String.valueOf(listarray.get(position).getID());

				// The dialog opens only while the stored flag for this row is true; for an
				// unticked row the click does nothing.
				if (checkBoxState[position]==true) {
					// diesesID is the row's ID turned to text and parsed back, so the int passed
					// equals getID().
					showAlert(Integer.parseInt(diesesID), position);
				}
			}
		});

		 notifyDataSetChanged();
		return convertView;
	}

	private static class ViewHolder {
		TextView titlename;
		Button btn_add_dose;
		CheckBox cb_select;
	}

	// To Show Alert for Add Medication Dose
	private void showAlert(final int d_id, final int position) {
		
		// Switches the app's resource locale before inflating the dialog so its strings come in
		// that language: LANG_FLAG 1 gives English, 2 Hindi and 3 Gujarati. Any other value leaves
		// the current configuration as it is.
		if (Constant.LANG_FLAG == 1) {
			Locale myLocale = new Locale("en");
			Resources res = ctx.getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);

		} else if (Constant.LANG_FLAG == 3) {
			Locale myLocale = new Locale("gu");
			Resources res = ctx.getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);

		} else if (Constant.LANG_FLAG == 2) {
			Locale myLocale = new Locale("hi");
			Resources res = ctx.getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);

		}
		
		LayoutInflater li = LayoutInflater.from(ctx);

		View promptsView = li.inflate(R.layout.activity_alert_medication, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);

		alertDialogBuilder.setView(promptsView);

		final EditText et_m1 = (EditText) promptsView.findViewById(R.id.et_m_1);
		final EditText et_m2 = (EditText) promptsView.findViewById(R.id.et_m_2);
		final EditText et_m3 = (EditText) promptsView.findViewById(R.id.et_m_3);
		final EditText et_m4 = (EditText) promptsView.findViewById(R.id.et_m_4);
		final EditText et_m5 = (EditText) promptsView.findViewById(R.id.et_m_5);
		final EditText et_d1 = (EditText) promptsView.findViewById(R.id.et_d_1);
		final EditText et_d2 = (EditText) promptsView.findViewById(R.id.et_d_2);
		final EditText et_d3 = (EditText) promptsView.findViewById(R.id.et_d_3);
		final EditText et_d4 = (EditText) promptsView.findViewById(R.id.et_d_4);
		final EditText et_d5 = (EditText) promptsView.findViewById(R.id.et_d_5);

		// Each of the ten fields is prefilled with the stored value, or, when that value is blank
		// after trimming, left empty with a numbered hint; a stored "  " therefore shows the hint.
		String MEDICATION1 = listarray.get(position).getMad1();
		if (MEDICATION1.trim().length() <= 0) {
			et_m1.setHint("" + ctx.getResources().getString(R.string.str_Medicine1));
		} else {
			et_m1.setText(MEDICATION1);

		}

		String MEDICATION2 = listarray.get(position).getMad2();
		if (MEDICATION2.trim().length() <= 0) {
			et_m2.setHint("" + ctx.getResources().getString(R.string.str_Medicine2));
		} else {
			et_m2.setText(MEDICATION2);

		}
		String MEDICATION3 = listarray.get(position).getMad3();
		if (MEDICATION3.trim().length() <= 0) {
			et_m3.setHint("" + ctx.getResources().getString(R.string.str_Medicine3));
		} else {
			et_m3.setText(MEDICATION3);
		}
		String MEDICATION4 = listarray.get(position).getMad4();
		if (MEDICATION4.trim().length() <= 0) {
			et_m4.setHint("" + ctx.getResources().getString(R.string.str_Medicine4));
		} else {
			et_m4.setText(MEDICATION4);

		}
		String MEDICATION5 = listarray.get(position).getMad5();
		if (MEDICATION5.trim().length() <= 0) {
			et_m5.setHint("" + ctx.getResources().getString(R.string.str_Medicine5));
		} else {
			et_m5.setText(MEDICATION5);

		}
		String DOSE1 = listarray.get(position).getDos1();
		if (DOSE1.trim().length() <= 0) {
			et_d1.setHint("" + ctx.getResources().getString(R.string.str_Dosage1));
		} else {
			et_d1.setText(DOSE1);

		}
		String DOSE2 = listarray.get(position).getDos2();
		if (DOSE2.trim().length() <= 0) {
			et_d2.setHint("" + ctx.getResources().getString(R.string.str_Dosage2));
		} else {
			et_d2.setText(DOSE2);

		}
		String DOSE3 = listarray.get(position).getDos3();
		if (DOSE3.trim().length() <= 0) {
			et_d3.setHint("" + ctx.getResources().getString(R.string.str_Dosage3));
		} else {
			et_d3.setText(DOSE3);
		}
		String DOSE4 = listarray.get(position).getDos4();
		if (DOSE4.trim().length() <= 0) {
			et_d4.setHint("" + ctx.getResources().getString(R.string.str_Dosage4));
		} else {
			et_d4.setText(DOSE4);
		}
		String DOSE5 = listarray.get(position).getDos5();
		if (DOSE5.trim().length() <= 0) {
			et_d5.setHint("" + ctx.getResources().getString(R.string.str_Dosage5));
		} else {
			et_d5.setText(DOSE5);
		}

		// The negative button carries the OK label and saves; the positive button carries the
		// cancel label and only closes the dialog.
		alertDialogBuilder
				.setCancelable(false)
				.setNegativeButton(
						""+ctx.getResources().getString(R.string.str_ok),
						new DialogInterface.OnClickListener()
						{
							// All ten fields are read when OK is pressed, so empty fields save as
							// empty strings and clear earlier values.
							public void onClick(DialogInterface dialog,int id) {

									//Medicine
									String m1 = et_m1.getText().toString();
									String m2 = et_m2.getText().toString();
									String m3 = et_m3.getText().toString();
									String m4 = et_m4.getText().toString();
									String m5 = et_m5.getText().toString();

									//Dosage
									String d1 = et_d1.getText().toString();
									String d2 = et_d2.getText().toString();
									String d3 = et_d3.getText().toString();
									String d4 = et_d4.getText().toString();
									String d5 = et_d5.getText().toString();

								// The loop only checks that some entry has ID d_id; the writes
								// always go to the entry at position, so one match writes once and
								// each extra match repeats the same writes.
								for (model_dieses contactObj : listarray) {
									if (contactObj.getID() == d_id) 
									{
										listarray.get(position).setMad1(m1);
										listarray.get(position).setMad2(m2);
										listarray.get(position).setMad3(m3);
										listarray.get(position).setMad4(m4);
										listarray.get(position).setMad5(m5);

										listarray.get(position).setDos1(d1);
										listarray.get(position).setDos2(d2);
										listarray.get(position).setDos3(d3);
										listarray.get(position).setDos4(d4);
										listarray.get(position).setDos5(d5);

										// Copies the new values into every items_checked entry
										// with this row's ID, keeping it in step with listarray.
										for (int i = 0; i < Variables.items_checked.size(); i++) {
											int id1 = diesesListAdapter.listarray.get(position).getID();
											int id_items = Variables.items_checked.get(i).getID();

											if(id1==id_items){
												Variables.items_checked.get(i).setMad1(m1);
												Variables.items_checked.get(i).setMad2(m2);
												Variables.items_checked.get(i).setMad3(m3);
												Variables.items_checked.get(i).setMad4(m4);
												Variables.items_checked.get(i).setMad5(m5);

												Variables.items_checked.get(i).setDos1(d1);
												Variables.items_checked.get(i).setDos2(d2);
												Variables.items_checked.get(i).setDos3(d3);
												Variables.items_checked.get(i).setDos4(d4);
												Variables.items_checked.get(i).setDos5(d5);
											}
										}
									}

									// Runs once per listarray entry, matching or not.
									Log.d("TEST", "" + listarray.get(position).getMad1());
								}
							}
						})
				.setPositiveButton(
						ctx.getResources().getString(R.string.str_cancel),
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.cancel();
							}
						});

		// The button views exist only after show(), so they are styled afterwards; button1 is the
		// positive (cancel) button and button2 the negative (OK) one.
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();

		((Button) alertDialog.findViewById(android.R.id.button1)).setBackgroundResource(R.drawable.roundededittext);

		((Button) alertDialog.findViewById(android.R.id.button1)).setTextColor(Color.parseColor("#2A3F80"));

		((Button) alertDialog.findViewById(android.R.id.button2)).setBackgroundResource(R.drawable.roundededittext);

		((Button) alertDialog.findViewById(android.R.id.button2)).setTextColor(Color.parseColor("#2A3F80"));
	}

}
