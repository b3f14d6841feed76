/*
 * Holds one drawable resource ID as a static constant for reuse.
 */
package com.zenlanor.cma.clocker.themedepend;

public final class ImageIds {
	
	public static final int drawableId = R.drawable.rec_bt_install_greennor;
}
