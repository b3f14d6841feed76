/*
 * A single particle animated over its lifetime through timed segments, each interpolating a
 * rectangle, rotation, pivot and alpha. The emitter fills the three segments and resets startTime.
 * draw then stamps the start time on its first call and finds the segment covering the elapsed
 * life fraction. It interpolates within that segment, maps the result to view pixels with the
 * stage's scale and offset, and draws the bitmap's bounds region rotated about the pivot. Once
 * life passes 1, the particle adds itself to the stage's recycled list.
 */
package com.zenlanor.cma.cengine.base.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.particle.model.ParticleRenderState;
import com.zenlanor.cma.cengine.base.particle.model.ParticleSegment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 单个粒子
 */
public final class Particle {
	private SceneStage stage = null;
	/**
	 * 此Particle 的生命周期时长
	 */
	public long durationMs = 1000;
	/**
	 * 此Particle 的起始时间，-1 表示尚未开始
	 */
	public long startTime = -1;
	/**
	 * 绘制时所取的位图源区域
	 */
	public Rect bounds = new Rect();

	/**
	 * Scratch state rewritten on each draw: rect and localPivot are in stage units, while
	 * screenRect and screenPivot are in view pixels.
	 */
	protected ParticleRenderState renderState = new ParticleRenderState();
	
	protected float rotation = 0;
	protected int pivotX = 0;
	protected int pivotY = 0;
	protected int alpha = 0xFF;

	/**
	 * 本 Particle 生命周期中的各个阶段动画
	 */
	public List segments = new ArrayList();

	public Particle(SceneStage stage) {
		this.stage = stage;
		// Three segments are created to match the three phases that ParticleEmitter.emit writes at
		// indexes 0, 1 and 2.
		for (int i = 0; i < 3; i++) {
			this.segments.add(new ParticleSegment());
		}
	}

	protected final void reset() {

		this.rotation = 0;
		this.pivotX = 0;
		this.pivotY = 0;
		this.alpha = 0xFF;

	}

	public final void detach() {
		this.stage = null;
	}

	protected final void draw(long nowTime, Canvas canvas, Bitmap bitmap) {

		if (this.bounds != null) {

			if (this.startTime == -1) {
				this.startTime = nowTime;
			}

			// Fraction of life elapsed. Example: a start of 1000, durationMs 500 and now 1250 give
			// 0.5. The negated test below also recycles on NaN, which a durationMs of 0 produces
			// on the first frame (0/0).
			float lifeRate = (nowTime - this.startTime) * 1.0f
					/ this.durationMs;

			// 生命周期结束，交还给 stage 回收
			if (!(lifeRate <= 1.0f)) {
				this.startTime = -1;
				if (stage != null) {
					// The particle joins the stage's recycled list. startTime -1 makes the next
					// draw, or emit, restart its clock.
					stage.recycledParticles.add(this);
				}

				this.reset();
				return;
			}

			// 找到当前所处的阶段
			Iterator iter = this.segments.iterator();
			ParticleSegment segment = null;

			float subrate = 0;
			while (iter.hasNext()) {
				ParticleSegment next = (ParticleSegment) iter.next();
				// Segments are checked in list order and the first closed range holding lifeRate
				// wins. At a shared boundary such as lowFactor, the earlier segment is therefore
				// used.
				boolean inRange = (next.lifeRange != null)
						&& (lifeRate >= next.lifeRange[0] && lifeRate <= next.lifeRange[1]);
				if (inRange) {
					segment = next;
					// Progress within the segment. Example: a range of 0.2 to 0.8 and lifeRate 0.5
					// give (0.5-0.2)/0.6 = 0.5.
					subrate = ((lifeRate - segment.lifeRange[0]) / (segment.lifeRange[1] - segment.lifeRange[0]));

					break;
				}
			}

			// If no segment covers lifeRate, nothing is drawn this frame.
			if (segment != null) {
				// update rect

				this.renderState.rect.left = segment.startLeft
						+ (int) ((segment.endLeft - segment.startLeft) * subrate);
				this.renderState.rect.top = segment.startTop
						+ (int) ((segment.endTop - segment.startTop) * subrate);
				this.renderState.rect.right = segment.startRight
						+ (int) ((segment.endRight - segment.startRight) * subrate);
				this.renderState.rect.bottom = segment.startBottom
						+ (int) ((segment.endBottom - segment.startBottom) * subrate);

				// update rotation
				this.renderState.rotation = segment.startRotation + (segment.endRotation - segment.startRotation)
						* subrate;

				// update pivot
				this.renderState.localPivotX = this.renderState.rect.left + segment.pivotOffsetX;
				this.renderState.localPivotY = this.renderState.rect.top + segment.pivotOffsetY;

				// update alpha
				if (segment.pulseCount == 0) {
					this.renderState.alpha = segment.startAlpha
							+ (int) ((segment.endAlpha - segment.startAlpha) * subrate);
				} else {
					this.renderState.alpha = segment.startAlpha
							+ (int) ((segment.endAlpha - segment.startAlpha) * subrate);

					// 每个半周期的长度
					float halfPeriod = 1.0f / (segment.pulseCount) / 2;

					// 当前所在的半周期
					int halfPeriodIndex = (int) (subrate / halfPeriod);
					// Even half-periods move alpha from the base value toward pulseAlpha and odd
					// ones move it back, giving pulseCount full swings across the segment.
					// Example: pulseCount 2 gives a half-period of 0.25. At subrate 0.3 the index
					// is 1 (odd), so alpha sits 0.2 of the way from pulseAlpha back to the base.
					if (halfPeriodIndex % 2 == 0) {
						this.renderState.alpha = this.renderState.alpha
								+ (int) ((segment.pulseAlpha - this.renderState.alpha) * (subrate / halfPeriod - halfPeriodIndex)) ;
					} else {
						this.renderState.alpha = segment.pulseAlpha
								+ (int) ((this.renderState.alpha - segment.pulseAlpha) * (subrate / halfPeriod - halfPeriodIndex)) ;
					}
				}

				// 转换为屏幕坐标
				if (this.stage != null) {
					// Stage units are multiplied by stage.scale, then offset by the stage's left
					// and top within the view. Example: x 50, scale 2 and left 10 give 110.
					this.renderState.screenRect.left = (int) (this.renderState.rect.left * this.stage.scale) + this.stage.left;
					this.renderState.screenRect.top = (int) (this.renderState.rect.top * this.stage.scale) + this.stage.top;
					this.renderState.screenRect.right = (int) (this.renderState.rect.right * this.stage.scale) + this.stage.left;
					this.renderState.screenRect.bottom = (int) (this.renderState.rect.bottom * this.stage.scale) + this.stage.top;
					this.renderState.screenPivotX = (int) (this.renderState.localPivotX * this.stage.scale) + this.stage.left;
					this.renderState.screenPivotY = (int) (this.renderState.localPivotY * this.stage.scale) + this.stage.top;
				}

				this.rotation = this.renderState.rotation;
				this.pivotX = this.renderState.screenPivotX;
				this.pivotY = this.renderState.screenPivotY;
				this.alpha = this.renderState.alpha;

				// Saving and restoring to this count confines the rotation to this particle's
				// bitmap.
				int saveCount = canvas.save();
				canvas.rotate(this.rotation, this.pivotX, this.pivotY);

				SceneStage.sharedPaint.setAlpha(this.alpha);
				canvas.drawBitmap(bitmap, this.bounds,
						this.renderState.screenRect,
						SceneStage.sharedPaint);

				canvas.restoreToCount(saveCount);				

				return;
			}

		}

	}

}
