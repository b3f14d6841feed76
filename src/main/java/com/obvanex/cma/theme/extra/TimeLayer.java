package com.obvanex.cma.theme.extra;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;

/**
 * Shows the current time and date; CLockScreen refreshes it on every time change.
 */
public class TimeLayer extends TextView {
	public TimeLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshTime();
	}

	public void refreshTime() {
		Date now = new Date();
		setText(DateFormat.getTimeFormat(getContext()).format(now) + "\n"
				+ DateFormat.getLongDateFormat(getContext()).format(now));
	}
}
