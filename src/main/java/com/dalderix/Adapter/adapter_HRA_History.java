/*
 * Binds one row per past HRA and wires its two buttons on every bind, so a recycled row acts on
 * its current position. View hands the chosen id to homeScreenActivity through the static
 * Variables.HRA_Id and FLAG, then closes this screen. Delete passes the id to
 * deleteHealthDetailHistory.
 */
package com.dalderix.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalderix.AsyncTask_educationTools.deleteHealthDetailHistory;
import com.dalderix.R;
import com.dalderix.Utils.Variables;
import com.dalderix.homeScreenActivity;

import java.util.ArrayList;

/**
 * Past HRAs. Names come from navDrawerItems, ids and dates from Variables.arr_hra_histrory_id and
 * arr_hra_histrory_date at the same position. View opens that HRA's health card (FLAG 8 with
 * Variables.HRA_Id); Delete removes the HRA and reloads the list.
 */
public class adapter_HRA_History extends BaseAdapter {
	private Context context;
	/**
	 * Its size sets the row count, so Variables.arr_hra_histrory_date and arr_hra_histrory_id need
	 * at least as many entries or get(position) throws IndexOutOfBoundsException.
	 */
	private ArrayList<String> navDrawerItems;

	public adapter_HRA_History(Context context, ArrayList<String> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row arrives with old text and listeners; everything below is reset for this
		// position.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.hra_history_item, null);
		}

		TextView txt_name = (TextView) convertView.findViewById(R.id.txt_hra_name);
		TextView txt_date = (TextView) convertView.findViewById(R.id.txt_hra_date);
		Button btn_view = (Button) convertView.findViewById(R.id.btn_hra_view);
		Button btn_delete = (Button) convertView.findViewById(R.id.btn_hra_delete);

		txt_name.setText(navDrawerItems.get(position));
		txt_date.setText(Variables.arr_hra_histrory_date.get(position));

		// A new listener on each bind captures this position, which keeps a reused row from
		// opening the HRA it first showed.
		btn_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// HRA_Id and FLAG must be set before the start, because
				// homeScreenActivity.onCreate reads FLAG, and 8 selects healthCardFragment.
				Variables.HRA_Id = Variables.arr_hra_histrory_id.get(position);
				Variables.FLAG = 8;
				Intent i = new Intent(context, homeScreenActivity.class);
				context.startActivity(i);
				((Activity) context).finish();
			}
		});

		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new task each click, since an AsyncTask runs once.
				deleteHealthDetailHistory task = new deleteHealthDetailHistory(context);
				task.execute(Variables.arr_hra_histrory_id.get(position));
			}
		});
		return convertView;
	}
}
