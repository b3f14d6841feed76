package com.zenlanor.cma.cengine.base.particle;

import com.zenlanor.cma.cengine.base.particle.model.ParticleSegment;

/**
 * 粒子发射参数，并按这些参数初始化粒子
 */
public final class ParticleEmitter {
	public int width = 0;
	public int height = 0;
	public int pivotX = 0;
	public int pivotY = 0;

	/**
	 * 位图源区域
	 */
	public int spawnLeft = 0;
	public int spawnTop = 0;
	public int spawnRight = 0;
	public int spawnBottom = 0;
	public float[] sizeRange = new float[2];

	/**
	 * 生命周期范围，单位为毫秒
	 */
	public long lifeMin = 0;
	public long lifeMax = 100;
	
	/**
	 * 起始位置的取值方式
	 */
	public ShapeType positionShape = ShapeType.Rect;

	/**
	 * 终止位置的取值方式
	 */
	public ShapeType velocityShape = ShapeType.Rect;
	
	public AxisRange rectPosition = new AxisRange(this);
	public AxisRange rectVelocity = new AxisRange(this);
	public PolarSpawner circlePosition = new PolarSpawner(this);
	public PolarSpawner circleVelocity = new PolarSpawner(this);
	
	public int driftX = 0;
	public int driftY = 0;
	public int speedMin = 0;
	public int speedMax = 100;

	public int durationMin = 200;
	public int durationMax = 300;
	public boolean durationIncludesSpeed = true;
	public float lowFactor = 0.2f;
	public float highFactor = 0.8f;
	public int alphaMin = 150;
	public int alphaMax = 255;

	public int pulseStart = 0;
	public int pulseStep = 0;
	public float scaleStart = 1.0f;
	public float scaleEnd = 2.0f;
	public float scaleFinishMin = 0.0f;
	public float scaleFinishMax = 0.2f;

	/**
	 * For min < max the result lies in [min, max), so max itself is never returned, and min == max
	 * always gives min. Example: randomInt(150, 255) yields 150 to 254.
	 */
	static int randomInt(int min, int max) {
		return (int) ((max - min) * Math.random()) + min;
	}
	private static float randomFloat(float min, float max) {
		return (float) ((max - min) * Math.random()) + min;
	}
	/**
	 * Gives the point lowFactor of the way from start to end. Example: from 0 to 100, lowFactor
	 * 0.2 gives 20, and lerpHigh with highFactor 0.8 gives 80.
	 */
	private int lerpLow(int start, int end) {
		return (int) ((end - start) * this.lowFactor) + start;
	}
	private int lerpHigh(int start, int end) {
		return (int) ((end - start) * this.highFactor) + start;
	}


	/**
	 * 按本类的各项参数及焦点坐标，重新初始化 particle 的三个阶段。
	 * 
	 * @param particle
	 *            粒子
	 * @param fpointX
	 *            焦点坐标 X
	 * @param fpointY
	 *            焦点坐标 Y
	 */
	public final void emit(SceneStage s, Particle particle, int fpointX,
			int fpointY, int stageWidth) {
		// Returns without changes when either the particle or the stage is null.
		if (particle == null || s == null) {
			return;
		}

		particle.durationMs = this.lifeMin
				+ (long) ((this.lifeMax - this.lifeMin) * Math.random());

		// The clock restarts on the particle's next draw.
		particle.startTime = -1;

		int clientLeft = this.spawnLeft;
		int clientTop = this.spawnTop;
		int clientRight = this.spawnRight;
		int clientBottom = this.spawnBottom;

		particle.bounds.left = clientLeft;
		particle.bounds.top = clientTop;
		particle.bounds.right = clientRight;
		particle.bounds.bottom = clientBottom;

		{

			int alphaA = randomInt(this.alphaMin, this.alphaMax);
	
			Object randRect = this.positionShape.equals(ShapeType.Rect)
					? this.rectPosition
							.sample(s, fpointX, fpointY, stageWidth)
					: this.circlePosition.spawn(fpointX,
							fpointY, stageWidth, -1);
	
			// A Circle end point reuses the start sample's angle, so start and end share a
			// direction. A Rect start sample always has angle 0.
			Object randRect2 = this.velocityShape.equals(ShapeType.Rect)
					? this.rectVelocity.sample(s,
							fpointX, fpointY, stageWidth)
					: this.circleVelocity.spawn(fpointX,
							fpointY, stageWidth, ((PositionSample) randRect).angle);
	
			if (this.velocityShape.equals(ShapeType.Rect)) {

				PositionSample randRectT = (PositionSample) randRect2;
	
				// A relative axis makes the end position an offset from the start.
				if (this.rectVelocity.relativeX) {
					randRectT.x += ((PositionSample) randRect).x;
				}
				if (this.rectVelocity.relativeY) {
					randRectT.y += ((PositionSample) randRect).y;
				}
			}
	
			int minx = ((PositionSample) randRect).x;
			int miny = ((PositionSample) randRect).y;
			int maxx = ((PositionSample) randRect2).x;
			int maxy = ((PositionSample) randRect2).y;
	
			// Keyframe positions at lowFactor and highFactor along the start-to-end line, where
			// the three segments join.
			int minx1 = this.lerpLow(minx, maxx);
			int miny1 = this.lerpLow(miny, maxy);
	
			int maxx1 = this.lerpHigh(minx, maxx);
			int maxy1 = this.lerpHigh(miny, maxy);
	
			// scalex is the starting scale and scaley the final one. scalex1 and scalex2 are their
			// interpolated values at the two factors.
			float scalex = randomFloat(this.scaleStart, this.scaleEnd);
			float scaley = randomFloat(this.scaleFinishMin, this.scaleFinishMax);
	
			float scalex1 = scalex + (scaley - scalex) * this.lowFactor;
	
			float scalex2 = scalex + (scaley - scalex) * this.highFactor;
	
			int speed = randomInt(this.speedMin, this.speedMax);
	
			int duration = randomInt(this.durationMin, this.durationMax);
	
			// Adding speed puts the end value above the start whenever duration is positive.
			// Example: speed 50 and duration 250 give 300, then speed1 100 and speed2 250 with
			// factors 0.2 and 0.8.
			duration = this.durationIncludesSpeed ? duration + speed
					: duration;
	
			int speed1 = this.lerpLow(speed, duration);
	
			int speed2 = this.lerpHigh(speed, duration);
	
			// 第一阶段: 0 ~ lowFactor
			ParticleSegment pbh = (ParticleSegment) particle.segments.get(0);
	
			// The ranges 0 to lowFactor, lowFactor to highFactor and highFactor to 1 only cover
			// the whole life when 0 ≤ lowFactor ≤ highFactor ≤ 1.
			pbh.lifeRange[0] = 0;
			pbh.lifeRange[1] = this.lowFactor;
	
			// Alpha fades in from 0 here, holds in segment two and fades to 0 in segment three.
			pbh.setAlpha(0, alphaA);
	
			// Each rect surrounds the anchor point, with the pivot at (pivotX, pivotY) of a width
			// by height box scaled by stage and particle scale. Example: width 40, pivotX 20,
			// scaleX 1 and scale 1.5 give left x - 30 and right x + 30.
			pbh.startLeft = minx - (int) (s.scaleX * scalex * this.pivotX);
	
			pbh.startTop = miny - (int) (s.scaleY * scalex * this.pivotY);
	
			pbh.startRight = minx + (int) (s.scaleX * scalex * (this.width - this.pivotX));
	
			pbh.startBottom = miny + (int) (s.scaleY * scalex * (this.height - this.pivotY));
	
			pbh.endLeft = minx1 - (int) (s.scaleX * scalex1 * this.pivotX);
			pbh.endTop = miny1 - (int) (s.scaleY * scalex1 * this.pivotY);
	
			pbh.endRight = minx1 + (int) (s.scaleX * scalex1 * (this.width - this.pivotX));
	
			pbh.endBottom = miny1 + (int) (s.scaleY * scalex1 * (this.height - this.pivotY));
	
			pbh.setTransform(speed, speed1,
				(int) (this.driftX * s.scaleX),
				(int) (this.driftY * s.scaleY));
	
			// 第二阶段: lowFactor ~ highFactor
			ParticleSegment pbh2 = (ParticleSegment) particle.segments.get(1);
	
			pbh2.lifeRange[0] = this.lowFactor;
	
			pbh2.lifeRange[1] = this.highFactor;
	
			pbh2.setAlpha(alphaA, alphaA);
	
			// The pulse count falls in [pulseStart, 2.1 × pulseStart), and pulseStart 0 disables
			// pulsing. Example: pulseStart 4 gives 4 to 8.
			pbh2.pulseCount = pulseStart + (int) (pulseStart * Math.random()
					* 1.1f);
			pbh2.pulseAlpha = pulseStep;
	
			// Each segment starts exactly where the previous one ends, so the rect does not jump
			// at the boundaries.
			pbh2.startLeft = minx1 - (int) (s.scaleX * scalex1 * this.pivotX);
			pbh2.startTop = miny1 - (int) (s.scaleY * scalex1 * this.pivotY);
	
			pbh2.startRight = minx1 + (int) (s.scaleX * scalex1 * (this.width - this.pivotX));
	
			pbh2.startBottom = miny1 + (int) (s.scaleY * scalex1 * (this.height - this.pivotY));
	
			pbh2.endLeft = maxx1 - (int) (s.scaleX * scalex2 * this.pivotX);
			pbh2.endTop = maxy1 - (int) (s.scaleY * scalex2 * this.pivotY);
	
			pbh2.endRight = maxx1 + (int) (s.scaleX * scalex2 * (this.width - this.pivotX));
	
			pbh2.endBottom = maxy1 + (int) (s.scaleY * scalex2 * (this.height - this.pivotY));
	
			pbh2.setTransform(speed1, speed2,
					(int) (this.driftX * s.scaleX),
					(int) (this.driftY * s.scaleY));
	
			// 第三阶段: highFactor ~ 1
			ParticleSegment pbh3 = (ParticleSegment) particle.segments.get(2);
	
			pbh3.lifeRange[0] = this.highFactor;
			pbh3.lifeRange[1] = 1.0f;
			pbh3.setAlpha(alphaA, 0);
	
			pbh3.startLeft = maxx1 - (int) (s.scaleX * scalex2 * this.pivotX);
			pbh3.startTop = maxy1 - (int) (s.scaleY * scalex2 * this.pivotY);
			pbh3.startRight = maxx1 + (int) (s.scaleX * scalex2 * (this.width - this.pivotX));
			pbh3.startBottom = maxy1 + (int) (s.scaleY * scalex2 * (this.height - this.pivotY));
			pbh3.endLeft = maxx - (int) (s.scaleX * scaley * this.pivotX);
			pbh3.endTop = maxy - (int) (s.scaleY * scaley * this.pivotY);
			pbh3.endRight = maxx + (int) (s.scaleX * scaley * (this.width - this.pivotX));
			pbh3.endBottom = maxy + (int) (s.scaleY * scaley * (this.height - this.pivotY));
			pbh3.setTransform(speed2, duration,
					(int) (this.driftX * s.scaleX),
					(int) (this.driftY * s.scaleY));
			
		}
	}

}
