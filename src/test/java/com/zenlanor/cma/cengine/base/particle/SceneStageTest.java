/*
 * Runs the registered "star_back" particle layer inside a CySceneView and checks it frame by
 * frame. Each frame advances Robolectric's system clock, then draws the view into a fresh Recorder
 * canvas. The Recorder keeps every destination rect and paint alpha passed to drawBitmap, in
 * order. With these, the tests check the emission and re-emission of the star population, stopping
 * the view, and how layout and padding map onto the stage bounds.
 */
package com.zenlanor.cma.cengine.base.particle;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// Instrumented, CySceneView reads System.currentTimeMillis from the test clock.
@Config(instrumentedPackages = "com.zenlanor.cma.cengine.base.particle")
public class SceneStageTest {
	/**
	 * Draws into a bitmap and records each particle's screen rect and alpha.
	 */
	static final class Recorder extends Canvas {
		/**
		 * One entry per drawBitmap call, in draw order; alphas.get(i) belongs to rects.get(i).
		 */
		final List rects = new ArrayList();
		final List alphas = new ArrayList();

		Recorder() {
			// Same 990×1280 size the view is laid out at in setUp.
			super(Bitmap.createBitmap(990, 1280, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
			// Copied because the caller may reuse the same Rect for the next particle.
			rects.add(new Rect(dst));
			alphas.add(paint.getAlpha());
			// Still draws, so native drawing runs as normal.
			super.drawBitmap(bitmap, src, dst, paint);
		}
	}

	/**
	 * Fresh per test, started and laid out by startStarBack.
	 */
	CySceneView view;

	@Before
	public void startStarBack() {
		view = new CySceneView(RuntimeEnvironment.getApplication());
		view.suppressStart();
		view.setBringToFrontOnStart(false);
		// Maps the layer name to its config asset so the start call below can find it.
		StageManager.register("star_back", "particle/star_back/config.xml");
		assertTrue(view.start("star_back"));
		// Laying out gives the stage its bounds; before this it has no area to emit into.
		view.layout(0, 0, 990, 1280);
	}

	Recorder frameAfter(long ms) {
		// Moves the clock the view reads, so each call is that many ms after the previous one.
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		Recorder canvas = new Recorder();
		view.draw(canvas);
		return canvas;
	}

	@Test
	public void startedStarLayerDrawsStarsThatMoveFadeAndAreEmittedAgain() {
		// star_back's 40 stars live 4 to 8 s and fade in from alpha 0.
		Recorder born = frameAfter(0);
		assertEquals(40, born.alphas.size());
		assertEquals(0, born.alphas.stream().mapToInt(a -> (Integer) a).max().getAsInt());
		// At 1.6 s and 3.2 s every star is in its middle segment: visible, and moved between them.
		Recorder early = frameAfter(1600);
		Recorder late = frameAfter(1600);
		assertEquals(40, late.rects.size());
		for (int i = 0; i < 40; i++) {
			assertTrue((Integer) early.alphas.get(i) > 0);
			assertTrue((Integer) late.alphas.get(i) > 0);
			assertNotEquals(early.rects.get(i), late.rects.get(i));
		}
		// At 8 s every life has ended: nothing is drawn, and the next frame emits 40 new ones elsewhere.
		assertEquals(0, frameAfter(4800).rects.size());
		Recorder reborn = frameAfter(1);
		assertEquals(40, reborn.alphas.size());
		// New emissions pick new random positions, so the rect lists differ.
		assertNotEquals(born.rects, reborn.rects);
		assertEquals(0, reborn.alphas.stream().mapToInt(a -> (Integer) a).max().getAsInt());
	}

	@Test
	public void stopHidesTheLayerAndReleasesItsStage() throws Exception {
		frameAfter(0);
		assertEquals(View.VISIBLE, view.getVisibility());
		// The stage is read through reflection because the test has no other way to reach it.
		Field field = CySceneView.class.getDeclaredField("stage");
		field.setAccessible(true);
		SceneStage stage = (SceneStage) field.get(view);

		view.stop();
		assertEquals(View.INVISIBLE, view.getVisibility());
		// After stop the stage holds no particles and no bitmap, and later frames draw nothing.
		assertTrue(stage.particles.isEmpty());
		assertNull(stage.bitmap);
		assertEquals(0, frameAfter(100).rects.size());
	}

	@Test
	public void stageBoundsAreInTheViewsOwnCoordinates() throws Exception {
		Field field = CySceneView.class.getDeclaredField("stage");
		field.setAccessible(true);
		SceneStage stage = (SceneStage) field.get(view);
		view.setPadding(10, 20, 10, 20);
		view.layout(100, 50, 1090, 1330);
		// The view is 990×1280 after layout. The stage starts at the padding (10, 20), not at the
		// layout offset (100, 50), and spans 990 − 20 = 970 by 1280 − 40 = 1240.
		assertArrayEquals(new int[] {10, 20, 970, 1240}, new int[] {stage.left, stage.top, stage.width, stage.height});
	}
}
