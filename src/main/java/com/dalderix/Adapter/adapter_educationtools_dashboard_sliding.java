/*
 * Fills education-material rows from several parallel lists. The title comes from navDrawerItems,
 * and the name and two dates come from Variables lists read at the same position, so each of those
 * lists must be at least as long as navDrawerItems. A row whose second date is non-blank shows it
 * as "Viewed on:" with a dark green title; otherwise that line is hidden and the title is black.
 * The row's detail button stores dashboardFlag in Variables.DASHBOARDfLAG and then starts two
 * background tasks, one given the row's assignment id and one its material id.
 */
package com.dalderix.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalderix.AsyncTask_educationTools.ChangeAssignEducationMaterialViewDate;
import com.dalderix.AsyncTask_educationTools.fetchEducationMaterialId;
import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Variables;

import java.util.ArrayList;

public class adapter_educationtools_dashboard_sliding extends BaseAdapter {
	/**
	 * Reassigned in every getView call, so it only ever holds the button of the row bound last;
	 * the click handling below uses the local btn_view.
	 */
	Button btn_viewdetail;
	// where educationToolDetailActivity returns to: 0 the education tools, else Home
	int dashboardFlag = 0;
	private Context context;
	private ArrayList<String> navDrawerItems;

	public adapter_educationtools_dashboard_sliding(Context context, ArrayList<String> navDrawerItems) {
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

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.education_tools_item, null);
		}

		TextView txtTitle = (TextView) convertView.findViewById(R.id.product_name);
		TableRow tablerow11 = (TableRow) convertView.findViewById(R.id.tableRow1);
		LinearLayout ll11 = (LinearLayout) convertView.findViewById(R.id.ll1);
		Button btn_view = (Button) convertView.findViewById(R.id.btn_detailview);

		TextView txt1 = (TextView) convertView.findViewById(R.id.txt1);
		TextView txt2 = (TextView) convertView.findViewById(R.id.txt2);
		TextView txt3 = (TextView) convertView.findViewById(R.id.txt3);
		btn_viewdetail = (Button) convertView.findViewById(R.id.btn_detailview);

		txtTitle.setText(navDrawerItems.get(position).toString());
		txt1.setText(Variables.arr_edu_list_name.get(position).toString());
		txt2.setText(Variables.arr_edu_list_date1.get(position).toString());
		txt3.setText(Variables.arr_edu_list_date2.get(position).toString());
		Log.d("TEST", "HERE : " + Variables.arr_edu_list_date2.get(position).toString().trim());
		// The trimmed-length test alone decides the branch: a value of "   " trims to length 0 and
		// hides txt3, while any value with a visible character keeps it shown.
		if (Variables.arr_edu_list_date2.get(position).toString().trim().length() != 0 && Variables.arr_edu_list_date2.get(position).trim().toString() != "" && Variables.arr_edu_list_date2.get(position).trim().toString() != " " && Variables.arr_edu_list_date2.get(position).trim().toString() != null) {
			txt3.setText("Viewed on: " + Variables.arr_edu_list_date2.get(position).toString());
			txt3.setVisibility(View.VISIBLE);
			txtTitle.setTextColor(Color.parseColor("#006400"));
		} else {
			txt3.setVisibility(View.GONE);
			txtTitle.setTextColor(Color.parseColor("#000000"));
		}

		// Striping: position 0 and every later even position get WhiteSmoke, odd positions get
		// white, and position 1 also loses its padding; for example position 4 is WhiteSmoke and
		// position 5 is white.
		if (position == 0) {
			convertView.setBackgroundResource(R.color.WhiteSmoke);
		} else if (position == 1) {
			convertView.setBackgroundResource(R.color.white);
			convertView.setPadding(0, 0, 0, 0);
		} else {
			if (position % 2 == 0)
				convertView.setBackgroundResource(R.color.WhiteSmoke);
			else if (position % 2 != 0)
				convertView.setBackgroundResource(R.color.white);
		}

		// A new listener is set on each bind because rows are recycled, so the captured position
		// always matches the row currently shown.
		btn_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.d("RESULT", "HERE NAME SIZE IS : " + position);
				Variables.DASHBOARDfLAG = dashboardFlag;
				String SELECTED_IS_ID = Variables.arr_edu_list_id.get(position).toString();
				ChangeAssignEducationMaterialViewDate task2 = new ChangeAssignEducationMaterialViewDate(context);
				task2.execute(Variables.arr_edu_list_assign_id.get(position));
				fetchEducationMaterialId task1 = new fetchEducationMaterialId(context);
				task1.execute(SELECTED_IS_ID);

			}
		});
		return convertView;
	}
}
