/*
 * Turns each goal record into a list row that shows its description. A row is inflated only when
 * no recycled view is offered, and its TextView is cached in a ViewHolder kept as the row's tag.
 * The constructor copies the given goals into goalList, and getView reads from that copy, so items
 * added to the passed list afterwards are not drawn from here.
 */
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

public class GoalmasterAdapter extends ArrayAdapter<Model_ExaminationGoalMaster> {
	Context context;
	private ArrayList<Model_ExaminationGoalMaster> goalList;

	public GoalmasterAdapter(Context context, int textViewResourceId,
			ArrayList<Model_ExaminationGoalMaster> goals) {
		super(context, textViewResourceId, goals);
		this.context = context;
		// A new list holding the same goal objects, so later adds or removes on the caller's list
		// do not change goalList.
		this.goalList = new ArrayList<Model_ExaminationGoalMaster>();
		this.goalList.addAll(goals);
	}

	private class ViewHolder {
		TextView text_goal;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Log.v("ConvertView", String.valueOf(position));
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.goalonerow_master, null);

			holder = new ViewHolder();
			holder.text_goal = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Model_ExaminationGoalMaster goal = goalList.get(position);
		holder.text_goal.setText(goal.get_GoalDescription());
		holder.text_goal.setContentDescription(goal.get_GoalDescription());
		return convertView;

	}
}
