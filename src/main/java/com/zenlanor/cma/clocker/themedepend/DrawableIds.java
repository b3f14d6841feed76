/*
 * Gives the theme's R.drawable ids fixed names; each is only a resource id, so the drawable itself
 * still loads through Resources.
 */
package com.zenlanor.cma.clocker.themedepend;

/**
 * Button backgrounds and the indicator's page marks.
 */
public final class DrawableIds {
	public static final int installBackground = R.drawable.bt_install;
	public static final int applyBackground = R.drawable.bt_apply;
	public static final int openBackground = R.drawable.bt_open;
	public static final int selected = R.drawable.indicator_selected;
	public static final int unselected = R.drawable.indicator_unselected;
}
