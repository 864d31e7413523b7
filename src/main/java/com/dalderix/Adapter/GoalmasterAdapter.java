package com.dalderix.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalderix.Database.Model_ExaminationGoalMaster;
import com.dalderix.R;

import java.util.ArrayList;

/**
 * Shows each goal's description as one text row, reusing recycled row views through a ViewHolder
 * kept in the view's tag.
 */
public class GoalmasterAdapter extends ArrayAdapter<Model_ExaminationGoalMaster> {
	Context context;
	private ArrayList<Model_ExaminationGoalMaster> allergyList;

	public GoalmasterAdapter(Context context, int textViewResourceId,
			ArrayList<Model_ExaminationGoalMaster> countryList) {
		super(context, textViewResourceId, countryList);
		this.context = context;
		// Rows are bound from this copy taken at construction, not from the list passed in.
		this.allergyList = new ArrayList<Model_ExaminationGoalMaster>();
		this.allergyList.addAll(countryList);
	}

	private class ViewHolder {
		TextView text_pmh;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Log.v("ConvertView", String.valueOf(position));
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.goalonerow_master, null);

			holder = new ViewHolder();
			holder.text_pmh = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Model_ExaminationGoalMaster allergy = allergyList.get(position);
		holder.text_pmh.setText(allergy.get_GoalDescription());
		// The same text goes to the content description, so accessibility services read out the
		// goal.
		holder.text_pmh.setContentDescription(allergy.get_GoalDescription());
		return convertView;

	}
}
