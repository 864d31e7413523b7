/*
 * Lists goal-history entries, one row each, showing only the entry's AddDate text. Rows are
 * inflated once and reused: the first bind of a row caches its TextView in a ViewHolder kept as
 * the view's tag, and later binds only reset the text.
 */
package com.dalderix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalderix.Database.Model_Examination_PatientGoalHistory;
import com.dalderix.R;

import java.util.ArrayList;

/**
 * One row per day on which goals were set, showing the entry's AddDate.
 */
public class ReviewListAchievementAdapter extends ArrayAdapter<Model_Examination_PatientGoalHistory> {
	Context context;
	/**
	 * The same list handed to the superclass, so getView's position and the base adapter's count
	 * refer to one list.
	 */
	private ArrayList<Model_Examination_PatientGoalHistory> goalHistory;

	public ReviewListAchievementAdapter(Context context, ArrayList<Model_Examination_PatientGoalHistory> goalHistory) {
		super(context, R.layout.review_list_item, goalHistory);
		this.context = context;
		this.goalHistory = goalHistory;
	}

	private class ViewHolder {
		TextView text1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means the list has no row to recycle, so a row is inflated and its
		// TextView looked up once. A recycled row carries the holder in its tag, which skips
		// findViewById on every scroll.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.review_list_item, null);

			holder = new ViewHolder();
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Index into the list given to the constructor.
		holder.text1.setText(goalHistory.get(position).get_AddDate());
		return convertView;
	}
}
