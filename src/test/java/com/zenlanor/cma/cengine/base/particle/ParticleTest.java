/*
 * Tests Particle drawing and ParticleEmitter.emit against a shared SceneStage, a Recorder canvas
 * that logs each drawn rect and alpha, and a 4×4 bitmap. A particle's life runs from 0 to 1 over
 * durationMs, starting at the first draw call. Each segment covers a lifeRange slice of that life
 * and interpolates rect, alpha and rotation between its start and end values. The tests set
 * segment fields directly, draw at chosen times, and read the Recorder's lists, where entry n
 * comes from the nth draw that produced output.
 */
package com.zenlanor.cma.cengine.base.particle;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.particle.model.ParticleSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParticleTest {
	SceneStage stage = new SceneStage("test");
	Particle particle = new Particle(stage);
	SceneStageTest.Recorder canvas = new SceneStageTest.Recorder();
	Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

	/**
	 * Returns the particle's existing segment at index and sets the slice of life it covers, so
	 * tests can place segment boundaries exactly.
	 */
	ParticleSegment segment(int index, float from, float to) {
		ParticleSegment segment = (ParticleSegment) particle.segments.get(index);
		segment.lifeRange[0] = from;
		segment.lifeRange[1] = to;
		return segment;
	}

	@Test
	public void drawTakesTheEarlierSegmentAtABoundaryAndRecyclesAnEndedParticle() {
		segment(0, 0, 0.5f).endLeft = 10;
		segment(1, 0.5f, 1).startLeft = 20;
		particle.durationMs = 1000;
		// The first draw starts the particle's clock at 0; 500 ms of 1000 is life 0.5, where
		// segment 0 ends and segment 1 begins.
		particle.draw(0, canvas, bitmap);
		particle.draw(500, canvas, bitmap);
		// Rect 1 comes from the 500 ms draw: left is 10, segment 0's endLeft, not segment 1's
		// startLeft of 20.
		assertEquals(10, ((Rect) canvas.rects.get(1)).left);

		// At 1001 ms the life is past 1, so nothing is drawn and the count stays at two. The
		// particle is handed back to the stage for reuse, with startTime reset to -1.
		particle.draw(1001, canvas, bitmap);
		assertEquals(2, canvas.rects.size());
		assertTrue(stage.recycledParticles.contains(particle));
		assertEquals(-1, particle.startTime);
	}

	@Test
	public void pulseGoesTowardPulseAlphaInEvenHalfPeriodsAndBackInOddOnes() {
		ParticleSegment segment = segment(0, 0, 1);
		// Start and end alpha are both 200, so any change in alpha comes from the pulse alone.
		segment.setAlpha(200, 200);
		segment.pulseCount = 2;
		segment.pulseAlpha = 0;
		particle.durationMs = 800;
		particle.draw(0, canvas, bitmap);
		// Half-periods are 0.25 of the segment: 0.0625 is a quarter into the first, 0.3125 into the second.
		particle.draw(50, canvas, bitmap);
		particle.draw(250, canvas, bitmap);
		// At 50 ms (life 0.0625) alpha has moved a quarter of the way from 200 toward 0, giving
		// 150. At 250 ms (life 0.3125) it is a quarter of the way back from 0, giving 50.
		assertEquals(150, canvas.alphas.get(1));
		assertEquals(50, canvas.alphas.get(2));
	}

	@Test
	public void emitJoinsThreeSegmentsEachStartingWhereTheLastEnds() {
		ParticleEmitter emitter = new ParticleEmitter();
		emitter.width = emitter.height = 10;
		emitter.pivotX = emitter.pivotY = 5;
		emitter.rectPosition.originX = emitter.rectPosition.originY = 100;
		emitter.rectPosition.rangeWidth = emitter.rectPosition.rangeHeight = 0;
		emitter.rectVelocity.originX = 100;
		emitter.rectVelocity.originY = 200;
		emitter.rectVelocity.rangeWidth = emitter.rectVelocity.rangeHeight = 0;
		emitter.rectVelocity.relativeX = emitter.rectVelocity.relativeY = true;
		emitter.speedMin = emitter.speedMax = 10;
		emitter.durationMin = emitter.durationMax = 100;
		emitter.alphaMin = emitter.alphaMax = 200;
		emitter.scaleStart = emitter.scaleEnd = 2;
		emitter.scaleFinishMin = emitter.scaleFinishMax = 1;
		// Zero ranges and equal min/max pairs make emit deterministic, so exact coordinates can be
		// asserted.
		emitter.emit(stage, particle, 0, 0, 0);

		ParticleSegment first = (ParticleSegment) particle.segments.get(0);
		ParticleSegment last = (ParticleSegment) particle.segments.get(2);
		// Start rect is centred on position (100, 100) with half-size pivot 5 × scaleStart 2 = 10,
		// giving 90..110. Alpha starts at 0 even though alphaMin is 200.
		assertArrayEquals(new int[] {90, 90, 110, 110, 0},
				new int[] {first.startLeft, first.startTop, first.startRight, first.startBottom, first.startAlpha});
		// End rect is centred on (200, 300), the position plus the relative velocity (100, 200).
		// Its half-size is 5 × scaleFinish 1, giving 195..205 and 295..305.
		assertArrayEquals(new int[] {195, 295, 205, 305, 0},
				new int[] {last.endLeft, last.endTop, last.endRight, last.endBottom, last.endAlpha});
		assertEquals(0, first.lifeRange[0], 0);
		assertEquals(1, last.lifeRange[1], 0);
		assertEquals(10, first.startRotation, 0);
		assertEquals(110, last.endRotation, 0);
		// Each pair of neighbouring segments must join exactly, with tolerance 0: rect, rotation,
		// alpha and the life boundary.
		for (int i = 0; i < 2; i++) {
			ParticleSegment a = (ParticleSegment) particle.segments.get(i);
			ParticleSegment b = (ParticleSegment) particle.segments.get(i + 1);
			assertArrayEquals(new float[] {a.endLeft, a.endTop, a.endRight, a.endBottom, a.endRotation, a.endAlpha, a.lifeRange[1]},
					new float[] {b.startLeft, b.startTop, b.startRight, b.startBottom, b.startRotation, b.startAlpha, b.lifeRange[0]}, 0);
		}
	}
}
