/*
 * Calls refreshThemeState whenever the observed theme setting changes. The Handler passed in,
 * which MainActivity creates in its constructor, decides the thread on which onChange runs.
 */
package com.zenlanor.cma.clocker.themedepend.activity;

import android.database.ContentObserver;
import android.os.Handler;

final class ThemeObserver extends ContentObserver {
	final MainActivity activity;
	
	ThemeObserver(MainActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		activity.refreshThemeState();
	}

}
