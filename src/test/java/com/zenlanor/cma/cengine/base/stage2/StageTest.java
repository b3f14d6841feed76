/*
 * Tests Stage's time-driven playback of a list of Actions against a callback that records its
 * calls as strings. A pass starts at the first tick and ends once duration ms have elapsed. At the
 * end, onUpdate runs and its return value sets where the next pass starts, then onFinish runs,
 * unless onUpdate changed the state. setProgress takes over the position from the clock, and
 * resetProgress hands it back. scaleRect maps design-space rects onto the canvas, and draw passes
 * the mapped rect to onDraw.
 */
package com.zenlanor.cma.cengine.base.stage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.effect.LockEffect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Two actions of 100 ms each; ticks are given explicit times.
 */
@RunWith(RobolectricTestRunner.class)
public class StageTest {
	/**
	 * Shared log of callback calls; update/finish entries and draw rects all append to it.
	 */
	private final List calls = new ArrayList();
	private final Stage stage = new Stage();

	@Before
	public void setUp() {
		for (int i = 0; i < 2; i++) {
			ActionContent content = new ActionContent();
			content.duration = 100;
			content.rect.set(100, 200, 300, 400);
			// Every action has the same 100 ms duration and design rect, so timings in the tests
			// are directly comparable.
			stage.actions.add(new Action(content));
		}
	}

	/** Records action i's calls; its onUpdate switches to state to (unless -1) and returns next. */
	private void watch(final int i, final float next, final int to) {
		stage.getAction(i).setCallback(new ActionCallback() {
			public float onUpdate(Stage current) {
				calls.add("update " + i);
				// -1 means leave the state alone, so onFinish still follows.
				if (to != -1) {
					current.setState(to);
				}
				return next;
			}

			public void onDraw(Canvas canvas, Rect rect) {
				calls.add(rect.toShortString());
			}

			public void onFinish() {
				calls.add("finish " + i);
			}
		});
	}

	@Test
	public void passEndCallsUpdateThenFinishAndGoesOnFromTheReturnedPosition() {
		watch(0, 1, -1);
		// The first tick only starts the pass; 1099 is 99 ms in, still short of 100.
		stage.tick(1000);
		stage.tick(1099);
		assertTrue(calls.isEmpty());
		stage.tick(1100);
		assertEquals(Arrays.asList("update 0", "finish 0"), calls);
		// 1 holds the end, so the next tick ends the pass again
		stage.tick(1101);
		assertEquals(4, calls.size());

		// 0 replays the whole action
		watch(0, 0, -1);
		// 1102 ends the held pass again (calls 5 and 6), and return 0 restarts it from 1102. 1201
		// is 99 ms later and adds nothing; 1202 completes the pass and adds 7 and 8.
		stage.tick(1102);
		stage.tick(1201);
		assertEquals(6, calls.size());
		stage.tick(1202);
		assertEquals(8, calls.size());
	}

	@Test
	public void stateSwitchSkipsFinishAndStartsTheNewActionWithoutProgress() {
		watch(0, 1, 1);
		watch(1, 1, -1);
		stage.tick(1000);
		stage.tick(1100);
		// onUpdate switched to state 1, so onFinish is skipped and action 1 becomes current.
		assertEquals(Arrays.asList("update 0"), calls);
		assertEquals(1, stage.getState());

		// Setting state after progress discards the 0.5 position: action 1 needs the full 100 ms,
		// from 1150 to 1250.
		stage.setProgress(0.5f);
		stage.setState(1);
		stage.tick(1150);
		stage.tick(1249);
		assertEquals(1, calls.size());
		stage.tick(1250);
		assertEquals(Arrays.asList("update 0", "update 1", "finish 1"), calls);
	}

	@Test
	public void progressDrivingSuppressesUpdateAndFinishUntilReset() {
		watch(0, 1, -1);
		// A progress of 2 runs past the end, yet neither callback fires even 4000 ms later.
		stage.setProgress(2);
		stage.tick(1000);
		stage.tick(5000);
		assertTrue(calls.isEmpty());

		// time takes over from the position progress left
		stage.setProgress(0.5f);
		// Resuming from 0.5 leaves 50 of the 100 ms, so the pass ends at exactly 6050, not 6049.
		stage.resetProgress();
		stage.tick(6000);
		stage.tick(6049);
		assertTrue(calls.isEmpty());
		stage.tick(6050);
		assertEquals(Arrays.asList("update 0", "finish 0"), calls);
	}

	@Test
	public void scaleRectScalesByHeightAndCentresHorizontally() {
		Rect rect = new Rect(265, 489, 388, 763);
		// Both cases scale about a 990×1280 design by target height over 1280. Here the factor is
		// 1.5, so the 1485 width is shifted by (1080 − 1485) / 2 = −202.5: left 397.5 becomes 195,
		// and tops 733.5 and 1144.5 come out as 733 and 1144.
		Stage.scaleRect(rect, 1080, 1920);
		assertEquals(new Rect(195, 733, 379, 1144), rect);
		rect.set(0, 0, 990, 1280);
		// Factor 2 widens 990 to 1980, centred with offset (2980 − 1980) / 2 = 500.
		Stage.scaleRect(rect, 2980, 2560);
		assertEquals(new Rect(500, 0, 2480, 2560), rect);

		// drawing hands onDraw the scaled rect, the lock effect's once it has started
		watch(0, 1, -1);
		LockEffect effect = new LockEffect(stage.getAction(0).getContent().rect);
		stage.getAction(0).getContent().effect = effect;
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		stage.draw(canvas, 2980, 2560);
		effect.start();
		effect.x1 += 10;
		effect.y2 += 10;
		stage.draw(canvas, 2980, 2560);
		// The content rect (100,200,300,400) × 2 + 500 gives the first entry. Once the effect has
		// started, its x1 + 10 and y2 + 10 pass through the same mapping, as 720 and 820.
		assertEquals(Arrays.asList("[700,400][1100,800]", "[720,400][1100,820]"), calls);
	}
}
