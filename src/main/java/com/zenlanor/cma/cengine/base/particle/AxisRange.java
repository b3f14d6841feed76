package com.zenlanor.cma.cengine.base.particle;

public final class AxisRange {
	final ParticleEmitter owner;
	/**
	 * 取值范围的起始位置 X
	 */
	public int originX = 0;

	/**
	 * 为 true 时，终止位置的 X 再加上起始位置的 X
	 */
	public boolean relativeX = false;

	/**
	 * 取值范围的起始位置 Y
	 */
	public int originY = 0;

	/**
	 * 为 true 时，终止位置的 Y 再加上起始位置的 Y
	 */
	public boolean relativeY = false;

	/**
	 * 取值范围的宽度，-1 表示按 stage 的范围计算
	 */
	public int rangeWidth = 100;

	/**
	 * 取值范围的高度
	 */
	public int rangeHeight = 100;

	public AxisRange (ParticleEmitter emitter)
   {
   		owner = emitter;
   		originX = 0;
		relativeX = false;
		originY = 0;
		relativeY = false;
		rangeWidth = 100;
		rangeHeight = 100;
   }

	/**
	 * margin widens the range by that amount on both sides of both axes. With rangeWidth -1, the x
	 * range spans the stage's view in unscaled units. Example: originX 0, left 30, scale 2 and
	 * viewWidth 400 give x offsets from -15 - margin up to below 200 + margin.
	 */
	public final PositionSample sample(SceneStage stage, int focusX, int focusY,
			int margin) {
		PositionSample sample = new PositionSample(owner);

		int rangeX = rangeWidth;
		int startX = originX;

		if (this.rangeWidth == -1) {
			startX = (int) (originX - stage.left / stage.scale);
			rangeX = (int) (stage.viewWidth / stage.scale) - startX;
		}
		sample.x = ParticleEmitter.randomInt(startX - margin, startX + rangeX + margin) + focusX;
		sample.y = ParticleEmitter.randomInt(originY - margin, originY + this.rangeHeight + margin) + focusY;
		return sample;
	}

}
