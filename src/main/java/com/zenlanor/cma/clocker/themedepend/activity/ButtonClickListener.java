/*
 * Handles clicks on the main action button by reading the integer tag set by MainActivity. Tag 1
 * opens the store listing for the locker package, or shows a toast when no network is connected.
 * Tag 2 applies this theme. Tag 3 launches the locker app.
 */
package com.zenlanor.cma.clocker.themedepend.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zenlanor.cma.clocker.themedepend.StringIds;

final class ButtonClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	ButtonClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The tag must be an Integer. onCreate always calls showInstallPrompt or refreshThemeState
		// before the button can be clicked, and both set one. Values match tagInstall, tagApply
		// and tagOpen in MainActivity.
		switch((Integer) view.getTag()) {
			case 1:
				if(activity.isNetworkAvailable()) {
					activity.openStorePage(activity.storeUrl);
				} else {
					Toast.makeText(activity, StringIds.noNetworkMessage, Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				String packageName = activity.getPackageName();
				Log.d("depend", "depend getCurrentPakcageName-->" + packageName);
				// Applying stores this app's package name under the shared settings key. It then
				// starts the locker's service by action, limited to the locker package, and
				// disables this activity component. DONT_KILL_APP keeps the process running while
				// that happens. Writing the key also fires ThemeObserver, which turns the button
				// into the open state.
				Settings.System.putString(activity.getContentResolver(), activity.themePackageKey, packageName);
				activity.startService(new Intent("com.obvanex.cma.keyguard").setPackage(activity.lockerPackage));
				activity.getPackageManager().setComponentEnabledSetting(activity.getComponentName(),
						PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
				Toast.makeText(activity, StringIds.appliedMessage, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				activity.launchApp(activity.lockerPackage);
				break;
		}
	}

}
