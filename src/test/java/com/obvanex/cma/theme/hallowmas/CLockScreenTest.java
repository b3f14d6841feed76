/*
 * Builds a CLockScreen in a live activity with a recording Locker, lays it out at 990 x 1280 and
 * drives it with synthetic touches and locker events while stepping the shadow clock in 50 ms
 * frames. Tests then check the unlock calls in calls, stage states, visibility, or the strings
 * caught in texts.
 */
package com.obvanex.cma.theme.hallowmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.cengine.base.stage2.CyStageView;
import com.zenlanor.cma.clocker.apf.KeyguardCallback;
import com.zenlanor.cma.clocker.themedepend.util.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Drives the lock screen as the locker does, laid out at the design size 990 x 1280, so design
 * units are pixels: call hotspot 265..388 x 489..763, SMS 663..785 x 587..862, lock circle
 * centre (495, 1090) with radius 120. The engine's package is instrumented so that its
 * System.currentTimeMillis() follows the test's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zenlanor.cma.cengine.base.stage2")
public class CLockScreenTest {
	/**
	 * Every CyStageView expected to hold a stage after creation and none after cleanUp.
	 */
	static final int[] STAGE_IDS = { R.id.pumpkin, R.id.witch, R.id.tel, R.id.sms, R.id.cloud, R.id.lock };

	/**
	 * Unlock calls from Locker in order, compared with lists of expected strings.
	 */
	private final List calls = new ArrayList();
	/**
	 * Strings drawn in the latest frame only, since run clears it before each draw.
	 */
	private final List texts = new ArrayList();
	private final Locker locker = new Locker();
	private Activity activity;
	private CLockScreen screen;

	/** The locker app's callback: it records each unlock call. */
	final class Locker implements KeyguardCallback {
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
			calls.add("unlock");
		}
		public void unlock2Phone(int missedCallCount) {
			calls.add("unlock2Phone " + missedCallCount);
		}
		public void unlock2Message() {
			calls.add("unlock2Message");
		}
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		screen = new CLockScreen(activity, null);
		screen.setKeyguardCallback(locker);
		activity.setContentView(screen);
		screen.measure(View.MeasureSpec.makeMeasureSpec(990, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 990, 1280);
		// Two frames, so each test starts from a drawn screen.
		run(100);
	}

	private void touch(int action, int x, int y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		screen.dispatchTouchEvent(event);
		event.recycle();
		// Each event is followed by one frame so the screen draws its result before the next
		// event.
		run(50);
	}

	/** Advances the clock in frames, drawing each and recording the texts drawn. */
	private void run(int ms) {
		// Rounds up to whole 50 ms frames: run(100) draws two, run(2000) forty, run(75) two.
		for (int t = 0; t < ms; t += 50) {
			// Advancing before the draw lets Stage.tick, run from CyStageView.onDraw, see 50 ms
			// more on each frame.
			ShadowSystemClock.advanceBy(50, TimeUnit.MILLISECONDS);
			texts.clear();
			// Only drawText(String, float, float, Paint) is overridden, so text drawn through
			// other drawText overloads is not recorded.
			screen.draw(new Canvas(Bitmap.createBitmap(990, 1280, Bitmap.Config.ARGB_8888)) {
				@Override
				public void drawText(String text, float x, float y, Paint paint) {
					texts.add(text);
				}
			});
		}
	}

	private void drag(int x, int y1, int y2) {
		touch(MotionEvent.ACTION_DOWN, x, y1);
		touch(MotionEvent.ACTION_MOVE, x, y2);
		touch(MotionEvent.ACTION_UP, x, y2);
		// Forty frames after the release give the screen two seconds of clock time to act before
		// the test asserts.
		run(2000);
	}

	private int state(int id) {
		// Needs a loaded stage: after cleanUp getStage is null and this would throw.
		return ((CyStageView) screen.findViewById(id)).getStage().getState();
	}

	@Test
	public void dragFromCallHotspotUnlocksToPhoneWithMissedCalls() {
		// Only the count matters here; unlock2Phone must report the 3.
		screen.onMissedCallChanged(3, 0, null);
		// Starts at (320, 500), inside the call hotspot, and moves 200 px down.
		drag(320, 500, 700);
		assertEquals(Arrays.asList("unlock2Phone 3"), calls);
	}

	@Test
	public void dragFromSmsHotspotUnlocksToMessages() {
		drag(720, 600, 800);
		assertEquals(Arrays.asList("unlock2Message"), calls);
	}

	@Test
	public void lockUnlocksOnlyWhenReleasedOutsideTheCircle() {
		// Released 60 px below the centre, inside the 120 radius: no unlock.
		drag(495, 1090, 1150);
		assertTrue(calls.isEmpty());
		// Released 160 px below the centre, beyond the radius: exactly one unlock.
		drag(495, 1090, 1250);
		assertEquals(Arrays.asList("unlock"), calls);
		// A tap on the centre after unlocking must not add a second call.
		touch(MotionEvent.ACTION_DOWN, 495, 1090);
		touch(MotionEvent.ACTION_UP, 495, 1090);
		run(2000);
		assertEquals(Arrays.asList("unlock"), calls);
	}

	@Test
	public void countsShowBadgesAndZeroHidesThem() {
		// 120 missed calls must be drawn capped as 99+, while 5 messages are drawn as is.
		screen.onMissedCallChanged(120, 0, null);
		screen.onUnreadSMSChanged(5, 0, null);
		run(100);
		assertEquals(1, state(R.id.tel));
		assertEquals(1, state(R.id.sms));
		assertTrue(texts.containsAll(Arrays.asList("99+", "5")));

		screen.onMissedCallChanged(0, 0, null);
		screen.onUnreadSMSChanged(0, 0, null);
		run(100);
		assertEquals(0, state(R.id.tel));
		assertEquals(0, state(R.id.sms));
		// texts holds only the last frame, so no count, 0 included, may be drawn once both are
		// cleared.
		assertFalse(texts.contains("99+") || texts.contains("5") || texts.contains("0"));
	}

	@Test
	public void chargingShowsPumpkinWithLevel() {
		// Built from charge_string with 57, so the check does not depend on the resource's
		// wording.
		String charge = screen.getContext().getString(R.string.charge_string, 57);
		screen.onRefreshBatteryInfo(true, 57);
		run(100);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pumpkin).getVisibility());
		assertTrue(texts.contains(charge));

		screen.onRefreshBatteryInfo(false, 57);
		run(100);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.pumpkin).getVisibility());
		assertFalse(texts.contains(charge));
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
		assertNull(screen.getBlurBitmap());

		locker.transparent = true;
		locker.secure = true;
		screen.setKeyguardCallback(locker);
		// The second call must not add the status bar height again.
		screen.setKeyguardCallback(locker);
		assertEquals(padding + ResourceUtils.getStatusBarHeight(activity), time.getPaddingTop());
		assertNotNull(screen.getBlurBitmap());
	}

	@Test
	public void timeChangeShowsTheCurrentTime() {
		TextView time = (TextView) screen.findViewById(R.id.locker_weather);
		time.setText("");
		String before = DateFormat.getTimeFormat(activity).format(new Date());
		screen.onTimeChanged();
		String shown = time.getText().toString();
		String after = DateFormat.getTimeFormat(activity).format(new Date());
		// Formats from before and after the call both pass, so crossing a minute boundary during
		// it does not fail the test.
		assertTrue(shown, shown.startsWith(before + "\n") || shown.startsWith(after + "\n"));
	}

	@Test
	public void eventsAfterCleanUpChangeNothing() {
		screen.cleanUp();
		screen.cleanUp();
		screen.onRefreshBatteryInfo(true, 80);
		screen.onMissedCallChanged(3, 0, "caller");
		// The drag crosses the call hotspot after cleanUp and must record no unlock.
		drag(320, 500, 700);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.pumpkin).getVisibility());
		for (int i = 0; i < STAGE_IDS.length; i++)
			assertNull(((CyStageView) screen.findViewById(STAGE_IDS[i])).getStage());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.star_front).getVisibility());
		assertTrue(calls.isEmpty());
	}
}
