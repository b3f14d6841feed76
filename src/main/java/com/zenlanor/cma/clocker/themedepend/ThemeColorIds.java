/*
 * Holds the color resource IDs for the page indicator's normal, selected and pressed states.
 */
package com.zenlanor.cma.clocker.themedepend;

public final class ThemeColorIds {
	public static final int normalColor = R.color.theme_indicator_normal;
	public static final int selectedColor = R.color.theme_indicator_selected;
	public static final int pressedColor = R.color.theme_indicator_pressed;
}
