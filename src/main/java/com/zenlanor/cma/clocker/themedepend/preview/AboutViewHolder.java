/*
 * Caches the four text views of the about page while it is filled in.
 */
package com.zenlanor.cma.clocker.themedepend.preview;

import android.widget.TextView;

final class AboutViewHolder {
	TextView titleView;
	TextView descriptionView;
	TextView dateView;
	TextView sizeView;
}
