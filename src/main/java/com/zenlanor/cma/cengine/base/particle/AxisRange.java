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

	public AxisRange (ParticleEmitter ve)
   {
   		owner = ve;
   		originX = 0;
		relativeX = false;
		originY = 0;
		relativeY = false;
		rangeWidth = 100;
		rangeHeight = 100;
   }

	/**
	 * holeX widens the range by that amount on both sides of both axes. With rangeWidth -1, the x
	 * range spans the stage's view in unscaled units. Example: originX 0, left 30, scale 2 and
	 * viewWidth 400 give x offsets from -15 - holeX up to below 200 + holeX.
	 */
	public final PositionSample sample(SceneStage s, int fpointX, int fpointY,
			int holeX) {
		PositionSample cand = new PositionSample(owner);

		int range_x = rangeWidth;
		int rangeX_i = originX;

		if (this.rangeWidth == -1) {
			rangeX_i = (int) (originX - s.left / s.scale);
			range_x = (int) (s.viewWidth / s.scale) - rangeX_i;
		}
		cand.x = ParticleEmitter.randomInt(rangeX_i - holeX, rangeX_i + range_x + holeX) + fpointX;
		cand.y = ParticleEmitter.randomInt(originY - holeX, originY + this.rangeHeight + holeX) + fpointY;
		return cand;
	}

}
