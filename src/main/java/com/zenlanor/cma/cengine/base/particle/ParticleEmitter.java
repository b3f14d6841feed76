/*
 * Holds the tunable ranges for a particle type, and in emit rolls random values from them to lay
 * out a particle's whole life as three segments. A start point and an end point are each sampled
 * from a rectangle (AxisRange) or around the focus (PolarSpawner). Two intermediate points, at
 * lowFactor and highFactor of the way between them, split the path into a fade-in phase, a hold
 * phase with optional alpha pulses, and a fade-out phase. Each phase's rectangle is the sprite
 * size scaled by the stage and by an interpolated scale, placed so that the pivot sits on the path
 * point.
 */
package com.zenlanor.cma.cengine.base.particle;

import com.zenlanor.cma.cengine.base.particle.model.ParticleSegment;

/**
 * 粒子发射参数，并按这些参数初始化粒子
 */
public final class ParticleEmitter {
	/**
	 * Sprite size and pivot in bitmap pixels. emit extends the rectangle by pivotX and pivotY on
	 * the near sides and by width-pivotX and height-pivotY on the far sides.
	 */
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
	/**
	 * The rolled speed and duration become the start and end values passed to the segments'
	 * setTransform calls.
	 */
	public int speedMin = 0;
	public int speedMax = 100;

	public int durationMin = 200;
	public int durationMax = 300;
	public boolean durationIncludesSpeed = true;
	/**
	 * Fractions of life where the first phase ends and the third begins. They also fix where the
	 * intermediate points sit along the path, the scale range and the speed-to-duration range. The
	 * segments cover life in order only when 0 <= lowFactor <= highFactor <= 1.
	 */
	public float lowFactor = 0.2f;
	public float highFactor = 0.8f;
	public int alphaMin = 150;
	public int alphaMax = 255;

	/**
	 * pulseStart seeds the second phase's pulse count, and pulseStep becomes that phase's
	 * pulseAlpha.
	 */
	public int pulseStart = 0;
	public int pulseStep = 0;
	/**
	 * The start scale is drawn between scaleStart and scaleEnd, and the final scale between
	 * scaleFinishMin and scaleFinishMax.
	 */
	public float scaleStart = 1.0f;
	public float scaleEnd = 2.0f;
	public float scaleFinishMin = 0.0f;
	public float scaleFinishMax = 0.2f;

	/**
	 * Uniform integer from min up to, but excluding, max when max > min; equal bounds return min.
	 * Example: 150 and 255 give 150 through 254.
	 */
	static int randomInt(int min, int max) {
		return (int) ((max - min) * Math.random()) + min;
	}
	private static float randomFloat(float min, float max) {
		return (float) ((max - min) * Math.random()) + min;
	}
	/**
	 * The point lowFactor of the way from start to end, truncated. Example: 0 to 100 with
	 * lowFactor 0.2 gives 20, and lerpHigh with 0.8 gives 80.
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
	 * @param focusX
	 *            焦点坐标 X
	 * @param focusY
	 *            焦点坐标 Y
	 */
	public final void emit(SceneStage stage, Particle particle, int focusX,
			int focusY, int stageWidth) {
		// A null particle or stage makes emit a no-op.
		if (particle == null || stage == null) {
			return;
		}

		// The lifetime is drawn from lifeMin up to, but excluding, lifeMax.
		particle.durationMs = this.lifeMin
				+ (long) ((this.lifeMax - this.lifeMin) * Math.random());

		// startTime -1 makes Particle.draw take the first frame's time as the start.
		particle.startTime = -1;

		particle.bounds.left = this.spawnLeft;
		particle.bounds.top = this.spawnTop;
		particle.bounds.right = this.spawnRight;
		particle.bounds.bottom = this.spawnBottom;

		{

			int alpha = randomInt(this.alphaMin, this.alphaMax);
	
			// stageWidth is passed to both samplers. For a rectangle it is the margin added on
			// each side; for a circle it is the spread added beyond the radius.
			PositionSample startSample = this.positionShape.equals(ShapeType.Rect)
					? this.rectPosition
							.sample(stage, focusX, focusY, stageWidth)
					: this.circlePosition.spawn(focusX,
							focusY, stageWidth, -1);
	
			// A circular end point reuses the start sample's angle. When both shapes are circles,
			// start and end lie on the same ray from the focus. A rectangular start leaves that
			// angle at 0.
			PositionSample endSample = this.velocityShape.equals(ShapeType.Rect)
					? this.rectVelocity.sample(stage,
							focusX, focusY, stageWidth)
					: this.circleVelocity.spawn(focusX,
							focusY, stageWidth, startSample.angle);
	
			if (this.velocityShape.equals(ShapeType.Rect)) {

				// Relative axes add the start coordinate to the rectangle end sample on that axis.
				if (this.rectVelocity.relativeX) {
					endSample.x += startSample.x;
				}
				if (this.rectVelocity.relativeY) {
					endSample.y += startSample.y;
				}
			}
	
			int startX = startSample.x;
			int startY = startSample.y;
			int endX = endSample.x;
			int endY = endSample.y;
	
			int lowX = this.lerpLow(startX, endX);
			int lowY = this.lerpLow(startY, endY);
	
			int highX = this.lerpHigh(startX, endX);
			int highY = this.lerpHigh(startY, endY);
	
			// lowScale and highScale are the scale interpolated at the two factors.
			float startScale = randomFloat(this.scaleStart, this.scaleEnd);
			float finishScale = randomFloat(this.scaleFinishMin, this.scaleFinishMax);
	
			// Example: startScale 1.5, finishScale 0.1 and lowFactor 0.2 give lowScale 1.22, and
			// highFactor 0.8 gives highScale 0.38.
			float lowScale = startScale + (finishScale - startScale) * this.lowFactor;
	
			float highScale = startScale + (finishScale - startScale) * this.highFactor;
	
			int speed = randomInt(this.speedMin, this.speedMax);
	
			int duration = randomInt(this.durationMin, this.durationMax);
	
			duration = this.durationIncludesSpeed ? duration + speed
					: duration;
	
			// speed1 and speed2 sit lowFactor and highFactor of the way from speed to duration, so
			// the three transforms chain speed, speed1, speed2, duration. Example: speed 50 and
			// duration 300 give 100 and 250.
			int speed1 = this.lerpLow(speed, duration);
	
			int speed2 = this.lerpHigh(speed, duration);
	
			// 第一阶段: 0 ~ lowFactor
			ParticleSegment firstSegment = (ParticleSegment) particle.segments.get(0);
	
			// First phase: alpha rises from 0 to the rolled alpha while the rectangle moves from
			// the start point at startScale to the low point at lowScale.
			firstSegment.lifeRange[0] = 0;
			firstSegment.lifeRange[1] = this.lowFactor;
	
			firstSegment.setAlpha(0, alpha);
	
			// Example: startX 100, pivotX 8, width 16, stage.scaleX 1 and startScale 2 give
			// startLeft 84 and startRight 116.
			firstSegment.startLeft = startX - (int) (stage.scaleX * startScale * this.pivotX);
	
			firstSegment.startTop = startY - (int) (stage.scaleY * startScale * this.pivotY);
	
			firstSegment.startRight = startX + (int) (stage.scaleX * startScale * (this.width - this.pivotX));
	
			firstSegment.startBottom = startY + (int) (stage.scaleY * startScale * (this.height - this.pivotY));
	
			firstSegment.endLeft = lowX - (int) (stage.scaleX * lowScale * this.pivotX);
			firstSegment.endTop = lowY - (int) (stage.scaleY * lowScale * this.pivotY);
	
			firstSegment.endRight = lowX + (int) (stage.scaleX * lowScale * (this.width - this.pivotX));
	
			firstSegment.endBottom = lowY + (int) (stage.scaleY * lowScale * (this.height - this.pivotY));
	
			firstSegment.setTransform(speed, speed1,
				(int) (this.driftX * stage.scaleX),
				(int) (this.driftY * stage.scaleY));
	
			// 第二阶段: lowFactor ~ highFactor
			ParticleSegment secondSegment = (ParticleSegment) particle.segments.get(1);
	
			secondSegment.lifeRange[0] = this.lowFactor;
	
			secondSegment.lifeRange[1] = this.highFactor;
	
			secondSegment.setAlpha(alpha, alpha);
	
			// The pulse count ranges from pulseStart up to just under 2.1 times pulseStart. A
			// pulseStart of 0 keeps it at 0, which selects the plain fade in Particle.draw.
			secondSegment.pulseCount = pulseStart + (int) (pulseStart * Math.random()
					* 1.1f);
			secondSegment.pulseAlpha = pulseStep;
	
			secondSegment.startLeft = lowX - (int) (stage.scaleX * lowScale * this.pivotX);
			secondSegment.startTop = lowY - (int) (stage.scaleY * lowScale * this.pivotY);
	
			secondSegment.startRight = lowX + (int) (stage.scaleX * lowScale * (this.width - this.pivotX));
	
			secondSegment.startBottom = lowY + (int) (stage.scaleY * lowScale * (this.height - this.pivotY));
	
			secondSegment.endLeft = highX - (int) (stage.scaleX * highScale * this.pivotX);
			secondSegment.endTop = highY - (int) (stage.scaleY * highScale * this.pivotY);
	
			secondSegment.endRight = highX + (int) (stage.scaleX * highScale * (this.width - this.pivotX));
	
			secondSegment.endBottom = highY + (int) (stage.scaleY * highScale * (this.height - this.pivotY));
	
			secondSegment.setTransform(speed1, speed2,
					(int) (this.driftX * stage.scaleX),
					(int) (this.driftY * stage.scaleY));
	
			// 第三阶段: highFactor ~ 1
			ParticleSegment thirdSegment = (ParticleSegment) particle.segments.get(2);
	
			// Third phase: runs to life 1.0, fading alpha to 0 while moving to the end point at
			// finishScale. Particle.draw recycles the particle just past this point.
			thirdSegment.lifeRange[0] = this.highFactor;
			thirdSegment.lifeRange[1] = 1.0f;
			thirdSegment.setAlpha(alpha, 0);
	
			thirdSegment.startLeft = highX - (int) (stage.scaleX * highScale * this.pivotX);
			thirdSegment.startTop = highY - (int) (stage.scaleY * highScale * this.pivotY);
			thirdSegment.startRight = highX + (int) (stage.scaleX * highScale * (this.width - this.pivotX));
			thirdSegment.startBottom = highY + (int) (stage.scaleY * highScale * (this.height - this.pivotY));
			thirdSegment.endLeft = endX - (int) (stage.scaleX * finishScale * this.pivotX);
			thirdSegment.endTop = endY - (int) (stage.scaleY * finishScale * this.pivotY);
			thirdSegment.endRight = endX + (int) (stage.scaleX * finishScale * (this.width - this.pivotX));
			thirdSegment.endBottom = endY + (int) (stage.scaleY * finishScale * (this.height - this.pivotY));
			thirdSegment.setTransform(speed2, duration,
					(int) (this.driftX * stage.scaleX),
					(int) (this.driftY * stage.scaleY));
			
		}
	}

}
