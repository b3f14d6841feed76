/*
 * Picks a point in a band around a focus point, for ParticleEmitter's Circle shape.
 */
package com.zenlanor.cma.cengine.base.particle;

public final class PolarSpawner {
	final ParticleEmitter owner;

	public int offsetX = 0;

	public int offsetY = 0;

	/**
	 * 距焦点的最小距离
	 */
	public int radius = 100;

	public boolean randomAngle = false;

	public PolarSpawner (ParticleEmitter emitter){
   		owner = emitter;
   		offsetX = 0;
		offsetY = 0;
		radius = 100;
		randomAngle = false;
	}


	/**
	 * 在焦点周围按角度取一个位置，angle 为 -1 时随机取角度
	 */
	public final PositionSample spawn(int focusX, int focusY, int stageWidth,
			float angle) {
		PositionSample sample = new PositionSample(owner);

		// -1 requests a random angle in [0, 2π). The angle used is stored in the sample so a later
		// call can reuse it.
		if (angle == -1) {
			angle = (float) (Math.random() * 2 * Math.PI);
		}

		sample.angle = angle;

		// x and y roll their distances separately, so the point need not lie on an exact circle.
		// Example: radius 100, offsets 0, stageWidth 50 and angle 0 put x from focusX+100 to below
		// focusX+150, with y equal to focusY.
		sample.x = (int) (Math.cos(angle) * ParticleEmitter.randomInt(
				offsetX + radius, offsetX + radius + stageWidth))
				+ focusX;

		sample.y = (int) (Math.sin(angle) * ParticleEmitter.randomInt(
				offsetY + radius, offsetY + radius + stageWidth))
				+ focusY;

		return sample;
	}

}
