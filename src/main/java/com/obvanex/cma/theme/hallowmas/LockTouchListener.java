/*
 * Forwards each touch on the lock screen to its StageController while one exists.
 */
package com.obvanex.cma.theme.hallowmas;

import android.view.MotionEvent;
import android.view.View;

final class LockTouchListener implements View.OnTouchListener {
	final CLockScreen owner;

	LockTouchListener(CLockScreen screen) {
		this.owner = screen;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (owner.stageController != null)
			owner.stageController.onTouchEvent(event);
		// Returning true for every event, ACTION_DOWN included, keeps the following MOVE and UP
		// events coming to this listener.
		return true;
	}
}
