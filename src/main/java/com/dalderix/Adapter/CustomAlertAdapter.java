package com.dalderix.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalderix.R;

import java.util.ArrayList;

/**
 * Country picker rows. Items are "id-name"; a row shows the name after the first dash. Positions
 * match the list passed in.
 */
public class CustomAlertAdapter extends ArrayAdapter<String> {

	public CustomAlertAdapter(Context context, ArrayList<String> countryList) {
		super(context, R.layout.custom_alert_item, countryList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txt_country = (TextView) super.getView(position, convertView, parent);
		String item = getItem(position);
		txt_country.setText(item.substring(item.indexOf('-') + 1));
		return txt_country;
	}
}
