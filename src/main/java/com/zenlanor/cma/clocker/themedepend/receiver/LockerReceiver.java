/*
 * Turns this app's launcher entry, the MainActivity component, off and on in response to
 * broadcasts. It is disabled when one specific package is installed, or when a hide-icon broadcast
 * names this app. It is enabled again when that package is removed or uninstalled. onReceive
 * stores the incoming context in a field before any branch runs, and hideLauncherIcon reads that
 * field, so the helper relies on being called from within onReceive.
 */
package com.zenlanor.cma.clocker.themedepend.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class LockerReceiver extends BroadcastReceiver {
    /**
     * Set at the start of each onReceive; hideLauncherIcon reads it.
     */
    private Context context;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        Log.d("LockerReceiver", "LockerReceiver onReceive");
        this.context = context;
        if (Intent.ACTION_UNINSTALL_PACKAGE.equals(action)
                || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // The first eight characters of the data string are dropped, and the rest is compared
            // with the one package this branch reacts to.
            final String changedPackage = intent.getDataString().substring(8);
            if (changedPackage != null
                    && "com.obvanex.cma.locker".equals(changedPackage)) {
                final PackageManager pm = this.context.getPackageManager();
                final String packageName = this.context.getPackageName();
                // DONT_KILL_APP lets the component state change without stopping this app's
                // process.
                pm.setComponentEnabledSetting(new ComponentName(packageName,
                        "com.zenlanor.cma.clocker.themedepend.activity.MainActivity"),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
            }
        } else if (Intent.ACTION_INSTALL_PACKAGE.equals(action)
                || Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            final String changedPackage = intent.getDataString().substring(8);
            if (changedPackage != null
                    && "com.obvanex.cma.locker".equals(changedPackage)) {
                hideLauncherIcon();
            }
        } else if (action.equals("com.obvanex.cma.clocker.action.hideicon")) {
            final String packagename = intent.getStringExtra("packageName");
            // Only a request naming this app's own package hides the icon; requests naming other
            // packages are ignored.
            if (packagename != null
                    && this.context.getPackageName().equals(packagename)) {
                hideLauncherIcon();
            }
        }
    }

    private void hideLauncherIcon() {
        final PackageManager pm = context.getPackageManager();
        final String packageName = context.getPackageName();
        pm.setComponentEnabledSetting(new ComponentName(packageName,
                "com.zenlanor.cma.clocker.themedepend.activity.MainActivity"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
