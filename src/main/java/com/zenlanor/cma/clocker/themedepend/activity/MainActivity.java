/*
 * Shows the theme's preview pages in a ViewPager and drives one action button through three
 * states: install the locker, apply this theme, or open the locker. The state comes from two
 * sources: whether the locker package has a launch intent, and whether a system setting holds this
 * app's package name. ThemeObserver and PackageChangeReceiver are registered in onCreate and
 * unregistered in onDestroy. Each calls refreshThemeState or showInstallPrompt when the setting or
 * the locker package changes. ButtonClickListener reads the button tag these methods set and acts
 * on it.
 */
package com.zenlanor.cma.clocker.themedepend.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.cma.clocker.themedepend.ColorIds;
import com.zenlanor.cma.clocker.themedepend.DrawableIds;
import com.zenlanor.cma.clocker.themedepend.LayoutIds;
import com.zenlanor.cma.clocker.themedepend.StringIds;
import com.zenlanor.cma.clocker.themedepend.ViewIds;
import com.zenlanor.cma.clocker.themedepend.preview.PreviewAdapter;
import com.zenlanor.cma.clocker.themedepend.preview.PreviewPageTransformer;
import com.zenlanor.cma.clocker.themedepend.widget.LinePageIndicator;
import com.zenlanor.cma.clocker.themedepend.widget.PageInvalidator;

public class MainActivity extends Activity  {
	ViewPager viewPager;
	private LinePageIndicator pageIndicator;
	private RelativeLayout pagerContainer;
	private Button actionButton;
	private TextView appNameView;
	
	/**
	 * Button tag values; ButtonClickListener switches on these same literals.
	 */
	final int tagInstall = 1;
	final int tagApply = 2;
	final int tagOpen = 3;
	/**
	 * Settings.System key whose value names the package of the theme in use; both this activity
	 * and the locker read it.
	 */
	final String themePackageKey = "com.obvanex.cma.locker.settings.THEME_PACKAGE";
	
	/**
	 * Store links must start with the prefix that openStorePage checks, or that method replaces
	 * them.
	 */
	String storeUrl = "https://play.google.com/store/apps/details?id=com.obvanex.cma.locker";
	String lockerPackage = "com.obvanex.cma.locker";

	
	private ContentObserver themeObserver;
	private BroadcastReceiver packageReceiver;
	
	public MainActivity() {
		super();
		// Both are built in the constructor, so the same instances are registered in onCreate and
		// unregistered in onDestroy.
		themeObserver = new ThemeObserver(this, new Handler());
		packageReceiver = new PackageChangeReceiver(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.mainLayout);
		pageIndicator = (LinePageIndicator) findViewById(ViewIds.pageIndicator);
		viewPager = (ViewPager) findViewById(ViewIds.viewPager);
		pagerContainer = (RelativeLayout) findViewById(ViewIds.pagerContainer);
		// Keeps up to three pages on each side of the current one alive, so the neighbouring
		// previews stay visible while swiping.
		viewPager.setOffscreenPageLimit(3);
		// setPageTransformer and the view scale properties it uses exist only from API 11, so
		// older devices just get a wider margin.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			viewPager.setPageMargin(1);
			viewPager.setPageTransformer(true, new PreviewPageTransformer());
		} else {
			viewPager.setPageMargin(10);
		}
		viewPager.setAdapter(new PreviewAdapter(this));
		pageIndicator.setViewPager(viewPager);		
		pageIndicator.setOnPageChangeListener(new PageInvalidator(pagerContainer));
		
		// Touches on the container outside the narrowed pager are passed to the pager, so swipes
		// anywhere in the container move pages.
		pagerContainer.setOnTouchListener(new TouchForwarder(this));
		
		boolean installed = false;
		String packageName = lockerPackage;
		PackageManager pm = getPackageManager();
		// The locker counts as installed only if the package manager returns a launch intent for
		// it.
		Intent intent = pm.getLaunchIntentForPackage(packageName);
		if(intent != null) {
			installed = true;
		}
		
		actionButton = (Button) findViewById(ViewIds.actionButton);
		actionButton.setOnClickListener(new ButtonClickListener(this));

		appNameView = (TextView) findViewById(ViewIds.appNameView);
		// Looks the app name up by resource name in this package and passes the resulting ID to
		// setText.
		appNameView.setText(getResources().getIdentifier("app_name", "string", getPackageName()));
		
		if(!installed) {
			showInstallPrompt();
		} else {
			refreshThemeState();
		}
		
		//Register a content observer for the current theme setting
		getContentResolver().registerContentObserver(
				Settings.System.getUriFor(themePackageKey),
				false, themeObserver);
		
		//Register a broadcast listener for locker package's change
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_INSTALL_PACKAGE);
		filter.addAction(Intent.ACTION_UNINSTALL_PACKAGE);
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: data URI, so the filter needs this scheme or it
		// matches nothing.
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the same two objects registered in onCreate, so neither outlives the
		// activity.
		super.onDestroy();
		//Unregister the observer
		getContentResolver().unregisterContentObserver(themeObserver);
		//Unregister the receiver
		unregisterReceiver(packageReceiver);
	}
	
	/**
	 * Puts the button in the install state with tag 1, and shows a long toast saying the locker is
	 * needed.
	 */
	final void showInstallPrompt() {
		actionButton.setText(StringIds.installLabel);
		actionButton.setBackgroundResource(DrawableIds.installBackground);
		Toast.makeText(this, StringIds.installMessage, Toast.LENGTH_LONG).show();
		actionButton.setTag(tagInstall);
		actionButton.setTextColor(getResources().getColor(ColorIds.installTextColor));
	}
	
	/**
	 * Compares the stored theme package with this app's package. A null or empty setting becomes
	 * "", which never matches, so a fresh device shows the apply state with tag 2 and a
	 * not-applied toast. A match gives the open state with tag 3.
	 */
	final void refreshThemeState() {
		String current = Settings.System.getString(getContentResolver(), themePackageKey);
		Log.d("depend", "depend getCurrentUseTheme-->" + current);
		if(TextUtils.isEmpty(current)) {
			current = "";
		}
		if(current.equals(getPackageName())) {
			actionButton.setText(StringIds.openLabel);
			actionButton.setBackgroundResource(DrawableIds.openBackground);
			actionButton.setTag(tagOpen);
			actionButton.setTextColor(getResources().getColor(ColorIds.openTextColor));
		} else {
			Toast.makeText(this, StringIds.notAppliedMessage, Toast.LENGTH_LONG).show();
			actionButton.setText(StringIds.applyLabel);
			actionButton.setBackgroundResource(DrawableIds.applyBackground);
			actionButton.setTag(tagApply);
			actionButton.setTextColor(getResources().getColor(ColorIds.applyTextColor));
		}
	}
	
	/**
	 * Builds a MAIN/LAUNCHER intent for the component named in the package's launch intent. If the
	 * package has none, or starting fails, the exception is caught and nothing starts.
	 */
	public final void launchApp(String packageName){
    	try {
			Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
			Intent startIntent = new Intent(Intent.ACTION_MAIN);
			startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			startIntent.setComponent(intent.getComponent());
			startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(startIntent);
		} catch (ActivityNotFoundException e) {
		} catch (Exception e) {
		}
    }
	 
	/**
	 * Any URL not under the store prefix is replaced with a fixed details URL. The store app's
	 * activity is tried first. If it throws, a plain ACTION_VIEW of the same URL is tried, and
	 * that failure is only logged. A null URL does nothing.
	 */
	public final void openStorePage(String storeUrl){
    	boolean result = true;
    	if (storeUrl != null) {
			if(!storeUrl.startsWith("https://play.google.com/store/")){
				storeUrl ="https://play.google.com/store/apps/details?id=null";
			}
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));            
				intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e2) {
				e2.printStackTrace();
				result = false;
			}
			if (!result) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		LayoutParams params = viewPager.getLayoutParams();
		// Keeps a 500:888 aspect ratio: a pager 888 pixels high becomes 500 wide, and one 1776
		// high becomes 1000 wide.
		params.width = (int) (viewPager.getHeight() * 500 / 888F);
		viewPager.setLayoutParams(params);
	}
	
    /**
     * Returns whether any network is connected.
     */
    public final boolean isNetworkAvailable() {
        // Returns true on the first network in the CONNECTED state. It returns false when the
        // service or the list is null or empty.
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo networkInfo[] = cm.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

}
