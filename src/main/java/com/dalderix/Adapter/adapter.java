/*
 * Binds a list of strings to announcement rows and attaches, on each bind, a click listener that
 * opens the announcement screen for that row.
 */
package com.dalderix.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalderix.R;
import com.dalderix.announcementActivity;

import java.util.ArrayList;

/**
 * Announcement titles on the dashboard. A row opens announcementActivity with its position as the
 * "id" extra; that screen reads the title and description from Variables.arr_title and
 * Variables.arr_description.
 */
public class adapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> navDrawerItems;

	public adapter(Context context, ArrayList<String> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		// The list size drives the row count, so positions run from 0 to size minus 1.
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself; no stable id is kept.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row keeps its old text and listener until both are set again below.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.announcement_item, null);
		}

		TextView txtTitle = (TextView) convertView.findViewById(R.id.txt_announcement);
		txtTitle.setText(navDrawerItems.get(position));

		// The listener goes on the whole row and is replaced on every bind, so a recycled row
		// opens its new position, not the one it was first made for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, announcementActivity.class);
				// The position travels as a String, so the receiving screen must parse it back to
				// an index. For the right entry to open, this list's order must match
				// Variables.arr_title and arr_description.
				i.putExtra("id", String.valueOf(position));
				context.startActivity(i);
			}
		});
		return convertView;
	}
}
