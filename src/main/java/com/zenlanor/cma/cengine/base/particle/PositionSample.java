/*
 * Result of one position draw: coordinates plus, for circular draws, the angle used. Every value
 * is 0 until set.
 */
package com.zenlanor.cma.cengine.base.particle;

public final class PositionSample {
	final ParticleEmitter owner;

	public int x = 0;
	public int y = 0;
	public float angle = 0;

	public PositionSample(ParticleEmitter emitter)
   	{
   		owner = emitter;
   		x = 0;
		y = 0;
		angle = 0;
   	}

}
