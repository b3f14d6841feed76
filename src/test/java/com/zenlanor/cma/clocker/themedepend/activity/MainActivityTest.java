/*
 * Drives the theme app's MainActivity through Robolectric with native graphics, checking its
 * preview pager, page indicator, about page and action button. The button has three states:
 * Install when the locker app is absent, Apply when it is present, and Open once the locker's
 * theme setting names this package. The helpers set each state up: installLocker registers the
 * locker's launcher activity, and setTheme writes that setting. Broadcasts and setting changes
 * take effect only after the main looper is idled, so each test idles it before reading text that
 * depends on them.
 */
package com.zenlanor.cma.clocker.themedepend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.clocker.themedepend.DrawableIds;
import com.zenlanor.cma.clocker.themedepend.R;
import com.zenlanor.cma.clocker.themedepend.ViewIds;
import com.zenlanor.cma.clocker.themedepend.preview.PreviewPageTransformer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/**
	 * Package of the locker app whose presence and setting the activity checks.
	 */
	static final String LOCKER = "com.obvanex.cma.locker";
	static final ComponentName LOCKER_MAIN = new ComponentName(LOCKER, LOCKER + ".Main");
	final Application application = RuntimeEnvironment.getApplication();

	void installLocker() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// Adding the launcher intent filter lets launcher-intent queries resolve the locker as
		// installed.
		shadowOf(application.getPackageManager()).addActivityIfNotPresent(LOCKER_MAIN);
		shadowOf(application.getPackageManager()).addIntentFilterForActivity(LOCKER_MAIN, filter);
	}

	void setTheme(String packageName) {
		Settings.System.putString(application.getContentResolver(), "com.obvanex.cma.locker.settings.THEME_PACKAGE", packageName);
		// Lets anything observing the setting run before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	MainActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(application, MainActivity.class.getName());
		// setup runs create through resume, and window focus is given so layout and
		// focus-dependent code run as on a device.
		return (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().windowFocusChanged(true).get();
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static MainActivity click(MainActivity activity) {
		activity.findViewById(ViewIds.actionButton).performClick();
		return activity;
	}

	/** Index of the indicator's selected mark, read from its drawing. */
	static int selectedMark(MainActivity activity) {
		View indicator = activity.findViewById(ViewIds.pageIndicator);
		// Draws the indicator offscreen, then scans its middle row left to right. A mark begins
		// wherever a non-transparent pixel follows a transparent one, and the colour at that pixel
		// is recorded. The selected mark is the one whose colour matches pixel (0, 0) of the
		// selected drawable. If that colour is missing the result is −1.
		Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		int selected = ((BitmapDrawable) activity.getResources().getDrawable(DrawableIds.selected)).getBitmap().getPixel(0, 0);
		List marks = new ArrayList();
		int last = 0;
		for(int x = 0; x < bitmap.getWidth(); x++) {
			int pixel = bitmap.getPixel(x, bitmap.getHeight() / 2);
			if(pixel != 0 && last == 0) {
				marks.add(pixel);
			}
			last = pixel;
		}
		// One mark per page, or the scan misread the drawing.
		assertEquals(activity.viewPager.getAdapter().getCount(), marks.size());
		return marks.indexOf(selected);
	}

	@Test
	public void launchShowsPagesNameAndButtonState() {
		MainActivity activity = launch();
		shadowOf(Looper.getMainLooper()).idle();
		// Width follows height in a 500:888 ratio, computed with integer division.
		assertEquals(activity.viewPager.getHeight() * 500 / 888, activity.viewPager.getWidth());
		assertEquals(4, activity.viewPager.getAdapter().getCount());
		// Opens on page 1 of 4, not on the first page.
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertEquals(1, selectedMark(activity));
		assertEquals("Hallowmas", text(activity, ViewIds.appNameView));
		assertEquals("Install", text(activity, ViewIds.actionButton));
		installLocker();
		// Each launch is a new activity, so the button reflects the state at that moment.
		assertEquals("Apply", text(launch(), ViewIds.actionButton));
		setTheme(application.getPackageName());
		assertEquals("Open", text(launch(), ViewIds.actionButton));
	}

	@Test
	public void installOpensStoreOnlyWithNetwork() {
		ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only a disconnected mobile network is present, so the click below must show a toast and
		// start nothing.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		MainActivity activity = click(launch());
		assertEquals("No network connection.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(application).getNextStartedActivity());

		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		click(activity);
		Intent store = shadowOf(application).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// With a connected network the click opens the locker's details page in the store app, by
		// URI and explicit package.
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + LOCKER), store.getData());
		assertEquals("com.android.vending", store.getComponent().getPackageName());
	}

	@Test
	public void applyWritesSettingStartsKeyguardAndHidesLauncher() {
		installLocker();
		// Clicking Apply when the locker is installed writes this package into the setting. It
		// also starts the locker's keyguard service by action and package, disables this
		// activity's launcher entry, and shows a toast.
		MainActivity activity = click(launch());
		assertEquals(application.getPackageName(), Settings.System.getString(application.getContentResolver(),
				"com.obvanex.cma.locker.settings.THEME_PACKAGE"));
		Intent service = shadowOf(application).getNextStartedService();
		assertEquals("com.obvanex.cma.keyguard", service.getAction());
		assertEquals(LOCKER, service.getPackage());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				application.getPackageManager().getComponentEnabledSetting(activity.getComponentName()));
		assertEquals("Theme applied.", ShadowToast.getTextOfLatestToast());
		// The button changes to Open only after the looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Open", text(activity, ViewIds.actionButton));
	}

	@Test
	public void openLaunchesLocker() {
		installLocker();
		setTheme(application.getPackageName());
		click(launch());
		assertEquals(LOCKER_MAIN, shadowOf(application).getNextStartedActivity().getComponent());
	}

	@Test
	public void lockerRemovedOrAddedWhileOpen() {
		installLocker();
		MainActivity activity = launch();
		// Removal of an unrelated package leaves the Apply state as it was.
		application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:other.app")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Apply", text(activity, ViewIds.actionButton));
		application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + LOCKER)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Install", text(activity, ViewIds.actionButton));
		application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + LOCKER)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Apply", text(activity, ViewIds.actionButton));
	}

	@Test
	public void pagingMovesIndicatorAndTransformerScalesAndDims() {
		MainActivity activity = launch();
		activity.viewPager.setCurrentItem(2);
		assertEquals(2, selectedMark(activity));

		// The first child page is fed positions directly, apart from real scrolling.
		View page = activity.viewPager.getChildAt(0);
		View overlay = page.findViewById(ViewIds.overlayView);
		PreviewPageTransformer transformer = new PreviewPageTransformer();
		// Near the centre (0.03) the page scales to 0.97 and the overlay stays hidden. At −0.1 it
		// shrinks to 0.936 and the overlay shows. At 0.95 the width scale is back to 1 while the
		// height scale stays at 0.936.
		transformer.transformPage(page, 0.03f);
		assertEquals(0.97f, page.getScaleX(), 0.0001f);
		assertEquals(0.97f, page.getScaleY(), 0.0001f);
		assertEquals(View.GONE, overlay.getVisibility());
		transformer.transformPage(page, -0.1f);
		assertEquals(0.936f, page.getScaleX(), 0.0001f);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		transformer.transformPage(page, 0.95f);
		assertEquals(1f, page.getScaleX(), 0.0001f);
		assertEquals(0.936f, page.getScaleY(), 0.0001f);
	}

	@Test
	public void aboutPageShowsDesignerDescriptionDateAndSize() {
		MainActivity activity = launch();
		assertEquals(activity.getString(R.string.about_designer), text(activity, ViewIds.titleView));
		assertEquals(activity.getString(R.string.about_description), text(activity, ViewIds.descriptionView));
		assertEquals(activity.getString(R.string.about_date), text(activity, ViewIds.dateView));
		// Size reads as whole kilobytes with no leading zero, such as 512KB, or as megabytes with
		// two decimals, such as 1.25MB.
		assertTrue(text(activity, ViewIds.sizeView), text(activity, ViewIds.sizeView).matches("[1-9]\\d*KB|\\d+\\.\\d\\dMB"));
	}
}
