/*
 * Passes touch events from the pager container straight to MainActivity's ViewPager. It returns
 * whatever the pager returns.
 */
package com.zenlanor.cma.clocker.themedepend.activity;

import android.view.MotionEvent;
import android.view.View;

final class TouchForwarder implements View.OnTouchListener {
	final MainActivity activity;
	
	TouchForwarder(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		boolean result = false;
		try {
			// Any exception from dispatching is caught and counts as not handled, returning false.
			result = activity.viewPager.dispatchTouchEvent(motionEvent);
		} catch (Exception e) {
		}
		
		return result;
	}

}
