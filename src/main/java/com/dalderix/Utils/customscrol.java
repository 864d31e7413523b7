/*
 * A ScrollView that never takes touch events away from its children, yet still lets its own
 * scrolling state see gestures starting and being cancelled.
 */
package com.dalderix.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class customscrol extends ScrollView {

	/**
	 * The one-, two- and three-argument constructors let the view be created in code or inflated
	 * from layout XML.
	 */
	public customscrol(Context context) {
		super(context);
	}

	@SuppressLint("Instantiatable")
	public customscrol(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public customscrol(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * Never intercepts; DOWN and CANCEL are still passed to the scroll view's own touch handling.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		int action = ev.getAction();

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				Log.i("VerticalScrollview", "onInterceptTouchEvent: DOWN super false");
				super.onTouchEvent(ev);
				break;

			// Returning false here, as at the end of the method, lets each move continue to the
			// child under the finger.
			case MotionEvent.ACTION_MOVE:
				return false;

			case MotionEvent.ACTION_CANCEL:
				Log.i("VerticalScrollview", "onInterceptTouchEvent: CANCEL super false");
				super.onTouchEvent(ev);
				break;
			case MotionEvent.ACTION_UP:
				// finger released
				Log.i("VerticalScrollview", "onInterceptTouchEvent: UP super false");
				break;

			default:
				Log.i("VerticalScrollview", "onInterceptTouchEvent: " + action);
				break;
		}

		return false;
	}

	/**
	 * Always returns true, so the view claims every event that reaches it and keeps receiving the
	 * rest of that gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		Log.i("VerticalScrollview", "onTouchEvent. action: " + ev.getAction());
		return true;
	}
}
