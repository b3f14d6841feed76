/*
 * Holds layout resource IDs used by the main activity and its pager pages.
 */
package com.zenlanor.cma.clocker.themedepend;

public final class LayoutIds {
	public static final int mainLayout = R.layout.activity_main;
	public static final int pageLayout = R.layout.page_layout;
	public static final int designerLayout = R.layout.designer_page;
}
