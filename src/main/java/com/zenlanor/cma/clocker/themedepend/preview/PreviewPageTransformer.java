/*
 * Scales pager pages by their distance from the center and hides the overlay only on the page
 * nearly centered. Scale is 1 minus the distance, but never below 0.936. For example, position
 * 0.03 gives 0.97, and position 0.5 gives 0.936.
 */
package com.zenlanor.cma.clocker.themedepend.preview;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenlanor.cma.clocker.themedepend.ViewIds;

public final class PreviewPageTransformer implements ViewPager.PageTransformer {

	@Override
	public final void transformPage(View page, float position) {
		// The overlay is shown first, so every page is covered unless the check below hides it.
		page.findViewById(ViewIds.overlayView).setVisibility(View.VISIBLE);
		float scaleFactor = Math.max(0.936f, 1 - Math.abs(position));
		page.setScaleX(scaleFactor);
		page.setScaleY(scaleFactor);
		// Within a tenth of a page of center the overlay is hidden; at position 0.05 the page
		// shows uncovered.
		if(Math.abs(position) < (1f / 10)) {
			page.findViewById(ViewIds.overlayView).setVisibility(View.GONE);
		}
		// The exactly centered page gets full height regardless of the width scale.
		if(position == 0) {
			page.setScaleY(1);
		}
		// Pages 0.9 or more away keep full width and only shrink in height. At position -1, for
		// example, scaleX is 1 and scaleY is 0.936.
		if(Math.abs(position) >= 0.9) {
			page.setScaleX(1);
		}
	}


}
