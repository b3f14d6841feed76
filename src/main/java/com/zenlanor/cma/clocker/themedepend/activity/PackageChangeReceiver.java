/*
 * Watches package install and removal broadcasts, and updates MainActivity's button only when the
 * changed package is the locker. A removal switches the button to the install prompt. An addition
 * re-reads the theme setting through refreshThemeState. Broadcasts for any other package are
 * ignored.
 */
package com.zenlanor.cma.clocker.themedepend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageChangeReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
    PackageChangeReceiver(MainActivity activity) {
    	super();
    	this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String packageName;
        // Removal and uninstall actions are handled together, as are add and install actions;
        // other actions fall through untouched.
        if (Intent.ACTION_UNINSTALL_PACKAGE.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
        	// Strips the package: prefix from the data URI, e.g. package:com.obvanex.cma.locker
        	// gives com.obvanex.cma.locker.
        	packageName = intent.getDataString().substring("package:".length());
            if (packageName != null && activity.lockerPackage.equals(packageName)) {
            	activity.showInstallPrompt();
            }
        } else if (Intent.ACTION_INSTALL_PACKAGE.equals(action) || Intent.ACTION_PACKAGE_ADDED.equals(action)) {
        	// A freshly installed locker may already hold a theme value, so the state is re-read
        	// rather than fixed to apply.
        	packageName = intent.getDataString().substring("package:".length());
            if (packageName != null && activity.lockerPackage.equals(packageName)) {
            	activity.refreshThemeState();
            }
        }
    }

}
