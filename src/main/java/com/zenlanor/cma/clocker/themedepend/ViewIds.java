/*
 * Gives R.id values fixed names; each is only an id, so findViewById returns null for it unless
 * the searched hierarchy holds a view declared with that id.
 */
package com.zenlanor.cma.clocker.themedepend;

/**
 * View ids looked up by MainActivity, PreviewAdapter and PreviewPageTransformer.
 */
public final class ViewIds {
	public static final int pageIndicator = R.id.pageIndicator;
	public static final int viewPager = R.id.viewPager;
	public static final int pagerContainer = R.id.pagerContainer;
	public static final int actionButton = R.id.actionButton;
	public static final int appNameView = R.id.appNameView;
	public static final int previewImage = R.id.previewImage;
	public static final int overlayView = R.id.overlayView;
	public static final int titleView = R.id.titleView;
	public static final int descriptionView = R.id.descriptionView;
	public static final int dateView = R.id.dateView;
	public static final int sizeView = R.id.sizeView;
}
