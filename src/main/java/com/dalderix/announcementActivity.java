/*
 * Shows one announcement's title and its HTML body in a WebView. The "id" extra chooses the
 * source. The value −1 means the title and body come from the "title" and "desc" extras. Any other
 * value is an index into Variables.arr_title and Variables.arr_description. The same id controls
 * whether the close button ends the whole process and whether the home menu appears.
 */
package com.dalderix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dalderix.Utils.Variables;

public class announcementActivity extends Activity {
	TextView txt_title, txt_description;
	Button btn_close;
	WebView wv1;
	String id, title, desc;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announcement_description);
		context = this;
		setTitle(Variables.app_title);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_description = (TextView) findViewById(R.id.txt_description);
		btn_close = (Button) findViewById(R.id.btn_close);
		Intent i = getIntent();
		wv1 = (WebView) findViewById(R.id.wv1);
		id = i.getStringExtra("id");
		title = i.getStringExtra("title");
		desc = i.getStringExtra("desc");
		// Integer.parseInt throws NumberFormatException when the "id" extra is absent or not a
		// number. For ids other than −1, the value must be a valid index into both lists.
		if (Integer.parseInt(id) == -1) {
			txt_title.setText(title);
			wv1.getSettings().setJavaScriptEnabled(true);
			// The body is loaded as HTML with an empty base URL, so relative links in it do not
			// resolve to a site.
			wv1.loadDataWithBaseURL("", desc, "text/html", "UTF-8; charset=UTF-8",
					"");
		} else {
			txt_title.setText(Variables.arr_title.get(Integer.parseInt(id)));
			wv1.getSettings().setJavaScriptEnabled(true);
			wv1.loadDataWithBaseURL("",
					Variables.arr_description.get(Integer.parseInt(id)),
					"text/html", "UTF-8; charset=UTF-8", "");
		}

		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// For id −1, System.exit(1) ends the process, so the finish call after it does not
				// run.
				if (Integer.parseInt(id) == -1) {
					System.exit(1);
					finish();
				} else {
					finish();
				}

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is shown only for list-backed announcements. The method returns true in both
		// cases.
		if (Integer.parseInt(id) != -1) {

			getMenuInflater().inflate(R.menu.main, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// This local id is the menu item id and hides the field of the same name inside the
		// method.
		int id = item.getItemId();

		switch (id) {
		case R.id.home:
			Variables.FLAG = 0;
			Intent i = new Intent(context, homeScreenActivity.class);
			startActivity(i);
			((Activity) context).finish();
			return true;

		}
		return false;
	}
}
