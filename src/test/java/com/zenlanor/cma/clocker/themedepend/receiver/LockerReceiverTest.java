/*
 * Checks LockerReceiver's control of the launcher entry for this app's MainActivity. A hide-icon
 * broadcast disables the entry only when its packageName extra is this app's package. Locker
 * package removal enables the entry again, and locker addition disables it. The package broadcasts
 * are passed to onReceive directly rather than sent, and the component state is read from the
 * package manager after each step.
 */
package com.zenlanor.cma.clocker.themedepend.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockerReceiverTest {

	@Test
	public void lockerChangesAndHideRequestSwitchLauncherEntry() {
		Application application = RuntimeEnvironment.getApplication();
		PackageManager manager = application.getPackageManager();
		ComponentName launcher = new ComponentName(application, "com.zenlanor.cma.clocker.themedepend.activity.MainActivity");
		// Extra names a different theme, so the first send must leave the entry at its default
		// state.
		Intent hide = new Intent("com.obvanex.cma.clocker.action.hideicon").putExtra("packageName", "other.theme");
		application.sendBroadcast(hide);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, manager.getComponentEnabledSetting(launcher));
		// putExtra replaces the previous value on the same intent before it is sent again.
		application.sendBroadcast(hide.putExtra("packageName", application.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, manager.getComponentEnabledSetting(launcher));

		// Package broadcasts carry package: data, which the host's manifest receivers don't match.
		LockerReceiver receiver = new LockerReceiver();
		// With the locker gone, the entry is enabled so the theme app can be opened from the
		// launcher.
		receiver.onReceive(application, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.obvanex.cma.locker")));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, manager.getComponentEnabledSetting(launcher));
		// Once the locker is back, the entry is hidden again.
		receiver.onReceive(application, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.obvanex.cma.locker")));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, manager.getComponentEnabledSetting(launcher));
	}
}
