package com.dalderix.Adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Education materials on the dashboard, as in adapter_educationtools_dashboard_sliding, but a
 * material opened here returns to Home (Variables.DASHBOARDfLAG 1).
 */
public class adapter_educationtools_dashboard extends adapter_educationtools_dashboard_sliding {

	public adapter_educationtools_dashboard(Context context, ArrayList<String> navDrawerItems) {
		super(context, navDrawerItems);
		dashboardFlag = 1;
	}
}
