/*
 * Redraws a RelativeLayout on every ViewPager callback: selection, scrolling and scroll state
 * changes each invalidate it. A null layout makes all three callbacks do nothing.
 */
package com.zenlanor.cma.clocker.themedepend.widget;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

public final class PageInvalidator implements ViewPager.OnPageChangeListener {
    RelativeLayout layout;

    public PageInvalidator(RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onPageSelected(int index) {
        if (layout != null) {
            layout.invalidate();
        }
    }

    @Override
    public final void onPageScrolled(int index, float offset, int offsetPixel) {
        // Called repeatedly while a page is dragged, so the layout is invalidated on every scroll
        // step.
        if (layout != null) {
            layout.invalidate();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (layout != null) {
            layout.invalidate();
        }
    }
}
