/*
 * Marker type for views that track a ViewPager through its page change callbacks; it adds no
 * methods.
 */
package com.zenlanor.cma.clocker.themedepend.widget;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
