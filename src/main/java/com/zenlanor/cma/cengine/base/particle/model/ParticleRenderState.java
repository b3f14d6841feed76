package com.zenlanor.cma.cengine.base.particle.model;

import android.graphics.Rect;

/**
 * What Particle.draw computed for the current frame, in stage and in screen coordinates.
 */
public final class ParticleRenderState {
	public Rect rect = new Rect();
	public float rotation = 0;
	public int localPivotX = 0;
	public int localPivotY = 0;
	public int alpha = 0xFF;

	public Rect screenRect = new Rect();
	public int screenPivotX = 0;
	public int screenPivotY = 0;
}
