/*
 * Gives the theme's R.color ids fixed names; each constant is a resource id, not a colour value,
 * so it still goes through Resources.
 */
package com.zenlanor.cma.clocker.themedepend;

/**
 * Button text colours and the indicator's paint colours.
 */
public final class ColorIds {
	public static final int installTextColor = R.color.install_text_color;
	public static final int applyTextColor = R.color.apply_text_color;
	public static final int openTextColor = R.color.open_text_color;
	public static final int foreground = R.color.indicator_foreground;
	public static final int background = R.color.indicator_background;
}
