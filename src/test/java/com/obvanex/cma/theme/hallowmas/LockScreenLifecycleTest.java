package com.obvanex.cma.theme.hallowmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.cengine.base.stage2.CyStageView;
import com.zenlanor.cma.clocker.apf.KeyguardCallback;
import com.zenlanor.cma.clocker.themedepend.util.ResourceUtils;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The lock screen's creation, callback, time and clean-up jobs, as the locker app drives them.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenLifecycleTest {
	static final int[] STAGE_IDS = { R.id.pumpkin, R.id.witch, R.id.tel, R.id.sms, R.id.cloud, R.id.lock };

	Activity activity;
	CLockScreen screen;

	/**
	 * A callback as the locker app hands it in, with the two answers a test sets.
	 */
	static final class LockerCallback implements KeyguardCallback {
		boolean transparent;
		boolean secure;

		public String getPackageName() {
			return "com.obvanex.cma.locker";
		}

		public boolean isStatusBarTransparency() {
			return transparent;
		}

		public boolean isSecure() {
			return secure;
		}

		public void unlock() {
		}

		public void unlock2Phone(int missedCallCount) {
		}

		public void unlock2Message() {
		}
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		screen = new CLockScreen(activity);
		activity.setContentView(screen);
	}

	@Test
	public void creationLoadsEveryStageAndStartsBothStarLayers() {
		for (int i = 0; i < STAGE_IDS.length; i++)
			assertNotNull(((CyStageView) screen.findViewById(STAGE_IDS[i])).getStage());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.star_back).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.star_front).getVisibility());
	}

	@Test
	public void transparentStatusBarPadsTheTimeOnceAndBlurFollowsSecurity() {
		TextView time = (TextView) screen.findViewById(R.id.locker_weather);
		int padding = time.getPaddingTop();
		LockerCallback callback = new LockerCallback();
		screen.setKeyguardCallback(callback);
		assertEquals(padding, time.getPaddingTop());
		assertNull(screen.getBlurBitmap());

		callback.transparent = true;
		callback.secure = true;
		screen.setKeyguardCallback(callback);
		screen.setKeyguardCallback(callback);
		assertEquals(padding + ResourceUtils.getStatusBarHeight(activity), time.getPaddingTop());
		assertNotNull(screen.getBlurBitmap());
	}

	@Test
	public void timeChangeShowsTheCurrentTime() {
		TextView time = (TextView) screen.findViewById(R.id.locker_weather);
		time.setText("");
		screen.onTimeChanged();
		String shown = time.getText().toString();
		String now = DateFormat.getTimeFormat(activity).format(new Date());
		assertEquals(now, shown.substring(0, shown.indexOf('\n')));
	}

	@Test
	public void eventsAfterCleanUpChangeNothing() {
		screen.cleanUp();
		screen.cleanUp();
		screen.onRefreshBatteryInfo(true, 80);
		screen.onMissedCallChanged(3, 0, "caller");
		screen.onUnreadSMSChanged(2, 0, "sender");
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.pumpkin).getVisibility());
		for (int i = 0; i < STAGE_IDS.length; i++)
			assertNull(((CyStageView) screen.findViewById(STAGE_IDS[i])).getStage());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.star_front).getVisibility());
	}
}
