/*
 * Gives the theme's R.string ids fixed names; each is a resource id, not text, so it is shown
 * through Context.getString or TextView.setText(int).
 */
package com.zenlanor.cma.clocker.themedepend;

/**
 * Button labels and toast texts shown by MainActivity and ButtonClickListener.
 */
public final class StringIds {
	public static final int installLabel = R.string.install_label;
	public static final int installMessage = R.string.install_message;
	public static final int applyLabel = R.string.apply_label;
	public static final int notAppliedMessage = R.string.not_applied_message;
	public static final int appliedMessage = R.string.applied_message;
	public static final int openLabel = R.string.open_label;
	public static final int noNetworkMessage = R.string.no_network_message;
}
