package com.zenlanor.cma.cengine.base.particle.model;

/**
 * One stage of a particle's life: over lifeRange, Particle.draw moves the rect, rotation and
 * alpha from their start values to their end values.
 */
public final class ParticleSegment {
	/**
	 * 此阶段所占的生命周期比例，从 lifeRange[0] 到 lifeRange[1]
	 */
	public float[] lifeRange = new float[2];

	public int startLeft = 0;
	public int startTop = 0;
	public int startRight = 0;
	public int startBottom = 0;
	public int endLeft = 0;
	public int endTop = 0;
	public int endRight = 0;
	public int endBottom = 0;

	public float startRotation = 0;
	public float endRotation = 0;
	/**
	 * 旋转中心相对于 rect 左上角的偏移
	 */
	public int pivotOffsetX = 0;
	public int pivotOffsetY = 0;

	/**
	 * 闪烁次数，0 表示不闪烁
	 */
	public int pulseCount = 0;
	public int startAlpha = 0xFF;
	public int endAlpha = 0xFF;
	public int pulseAlpha = 0;

	public final void setAlpha(int start, int end) {
		this.startAlpha = start;
		this.endAlpha = end;
	}

	public final void setTransform(float startRotation, float endRotation,
			int pivotOffsetX, int pivotOffsetY) {
		this.startRotation = startRotation;
		this.endRotation = endRotation;
		this.pivotOffsetX = pivotOffsetX;
		this.pivotOffsetY = pivotOffsetY;
	}
}
