/*
 * Builds the theme's CLockScreen by reflection from a package context, then drives it through
 * Keyguard in the locker's order: callback, content view, resume and events, twenty timed draws
 * into one bitmap, the PNG, then pause and cleanUp.
 */
package com.obvanex.cma.locker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import com.zenlanor.cma.clocker.apf.Keyguard;
import com.zenlanor.cma.clocker.apf.KeyguardCallback;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Stands in for the locker app (another program): it loads the theme's lock screen the way the
 * locker does, sends it a few events and writes a picture of it to target/lock-screen.png.
 * Run: mvn -q test -Dtest=LockScreenExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenExample {
	static final String THEME_PACKAGE = "com.obvanex.cma.theme.hallowmas";

	@Test
	public void showLockScreen() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A fresh context for the theme, since its LayoutInflater takes one factory only.
		Context theme = activity.createPackageContext(THEME_PACKAGE,
				Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		// CONTEXT_INCLUDE_CODE gives the theme context a class loader that can load the package's
		// own classes.
		Class viewClass = theme.getClassLoader().loadClass(THEME_PACKAGE + ".CLockScreen");
		// getConstructor needs a public constructor taking just a Context; passing the theme
		// context makes the view resolve resources in the theme package.
		View view = (View) viewClass.getConstructor(Context.class).newInstance(theme);
		Keyguard keyguard = (Keyguard) view;
		// The callback goes in before the view is attached or resumed; the stub prints unlock
		// requests instead of acting on them.
		keyguard.setKeyguardCallback(new KeyguardCallback() {
			public String getPackageName() {
				return "com.obvanex.cma.locker";
			}

			public boolean isStatusBarTransparency() {
				return true;
			}

			public boolean isSecure() {
				return false;
			}

			public void unlock() {
				System.out.println("locker: unlock");
			}

			public void unlock2Phone(int missedCallCount) {
				System.out.println("locker: unlock to the phone, missed calls " + missedCallCount);
			}

			public void unlock2Message() {
				System.out.println("locker: unlock to the messages");
			}
		});
		activity.setContentView(view);
		keyguard.onResume();
		keyguard.onRefreshBatteryInfo(true, 76);
		keyguard.onTimeChanged();
		keyguard.onMissedCallChanged(3, 5550100L, "caller");
		keyguard.onUnreadSMSChanged(120, 5550101L, "sender");

		// Explicit measure and layout at 720 x 1280 give the view the bitmap's size before it is
		// drawn.
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		// Twenty frames 50 ms apart give time-driven animations about a second; each draw paints
		// over the same bitmap, so the last frame is what gets written.
		for (int frame = 0; frame < 20; frame++) {
			SystemClock.sleep(50);
			view.draw(new Canvas(bitmap));
		}
		FileOutputStream out = new FileOutputStream("target/lock-screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("lock screen written to target/lock-screen.png");
		keyguard.onPause();
		keyguard.cleanUp();
	}
}
