package com.dalderix.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalderix.AsyncTask_educationTools.ChangeAssignEducationMaterialViewDate;
import com.dalderix.AsyncTask_educationTools.fetchEducationMaterialId;
import com.dalderix.R;
import com.dalderix.Utils.Variables;

import java.util.ArrayList;

/**
 * Education materials on the dashboard, as in adapter_educationtools_dashboard_sliding, but
 * opening a material sets Variables.DASHBOARDfLAG to 1 so its detail screen returns to Home.
 */
public class adapter_educationtools_dashboard extends BaseAdapter {
	private Context context;
	private ArrayList<String> navDrawerItems;

	public adapter_educationtools_dashboard(Context context, ArrayList<String> navDrawerItems) {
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
		Button btn_view = (Button) convertView.findViewById(R.id.btn_detailview);
		TextView txt1 = (TextView) convertView.findViewById(R.id.txt1);
		TextView txt2 = (TextView) convertView.findViewById(R.id.txt2);
		TextView txt3 = (TextView) convertView.findViewById(R.id.txt3);

		txtTitle.setText(navDrawerItems.get(position));
		txt1.setText(Variables.arr_edu_list_name.get(position));
		txt2.setText(Variables.arr_edu_list_date1.get(position));
		// A non-blank view date marks the material as viewed: green title and "Viewed on".
		if (Variables.arr_edu_list_date2.get(position).trim().length() != 0) {
			txt3.setText("Viewed on: " + Variables.arr_edu_list_date2.get(position));
			txt3.setVisibility(View.VISIBLE);
			txtTitle.setTextColor(Color.parseColor("#006400"));
		} else {
			txt3.setVisibility(View.GONE);
			txtTitle.setTextColor(Color.parseColor("#000000"));
		}

		if (position % 2 == 0)
			convertView.setBackgroundResource(R.color.WhiteSmoke);
		else
			convertView.setBackgroundResource(R.color.white);

		btn_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Variables.DASHBOARDfLAG = 1;
				// Marks the material viewed by its assign id, then fetches it by its material id.
				ChangeAssignEducationMaterialViewDate task2 = new ChangeAssignEducationMaterialViewDate(context);
				task2.execute(Variables.arr_edu_list_assign_id.get(position));
				fetchEducationMaterialId task1 = new fetchEducationMaterialId(context);
				task1.execute(Variables.arr_edu_list_id.get(position));
			}
		});
		return convertView;
	}
}
