/*
 * An Android View that hosts one SceneStage, looked up by id through StageManager, and redraws it
 * continuously. start creates the stage, attaches it to the view's Context and passes it the
 * padded content bounds if layout has already run, then makes the view visible. onLayout keeps
 * those bounds current afterwards, and stop releases the stage and hides the view. onDraw draws
 * the stage at the current wall-clock time and then invalidates itself, so frames keep coming for
 * as long as a stage is held.
 */
package com.zenlanor.cma.cengine.base.particle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按 id 创建 SceneStage 并将其绘制到本 View 中。
 */
public class CySceneView extends View {
	/**
	 * When true, onDraw lazily creates outlinePaint as opaque blue. The outline itself is drawn
	 * whenever outlinePaint is non-null, however it was set.
	 */
	private boolean debugOutline = false;
	public int offsetX = 0;
	public int offsetY = 0;
	public int pendingCount = 0;
	/**
	 * 焦点坐标，调试绘制时画出经过此点的十字线
	 */
	public Point focusPoint = null;
	private boolean autoStart = true;
	/**
	 * Read by start: when true, the view is brought to the front before it is made visible.
	 */
	private boolean bringToFrontOnStart = true;
	private boolean ready = false;
	private SceneStage stage = null;
	/**
	 * 用于调试用的画笔，绘制当前 View 中的 Stage 所占的范围
	 */
	public Paint outlinePaint = null;

	/**
	 * Content size and origin inside the padding, stored by onLayout. start passes them to a new
	 * stage only when both sizes are non-zero, that is, once a layout has run.
	 */
	private int contentWidth = 0;
	public int viewWidth = 0;
	private int contentHeight = 0;
	public int viewHeight = 0;
	private int contentLeft = 0;
	private int contentTop = 0;

	/**
	 * Set by setPadding so the next onLayout recomputes the content bounds even when the view's
	 * own frame did not change.
	 */
	private boolean layoutDirty = false;

	public CySceneView(Context context) {
		super(context);
		this.init();
	}

	public CySceneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public CySceneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	public final void suppressStart() {
		this.autoStart = false;
	}

	public final void setBringToFrontOnStart(boolean bringtofront) {
		this.bringToFrontOnStart = bringtofront;
	}

	/**
	 * 初始化
	 */
	private void init() {
		// The view stays invisible until start succeeds.
		this.setVisibility(INVISIBLE);
		this.bringToFront();

	}

	@Override
	public void setVisibility(int visibility) {
		// Becoming visible schedules a redraw, which restarts the self-invalidating draw loop in
		// onDraw.
		super.setVisibility(visibility);
		if (visibility == VISIBLE) {
			this.invalidate();
		}
	}

	/**
	 * 按 stageid 创建并启动 Stage，已启动时返回 false
	 */
	public final boolean start(String stageid) {
		// Returns false without side effects when a stage is already held, so stop must be called
		// before switching stages.
		if (this.stage == null) {
			this.stage = StageManager.getInstance().createStage(stageid);

			if (this.stage != null) {
				this.stage.attach(this.getContext());
				// Zero sizes mean no layout has run yet. onLayout sets the bounds later because it
				// checks for a non-null stage.
				if ((this.contentWidth != 0) && (this.contentHeight != 0)) {
					this.stage.setBounds(this.contentWidth,
							this.contentHeight, this.contentLeft,
							this.contentTop);
				}

				if (this.bringToFrontOnStart) {
					this.bringToFront();
				}
				this.setVisibility(VISIBLE);
				return true;
			} else {
				String bufferOutStr = "CySceneView.start: sf.getStageById("
						+ stageid + ", add)==null";
				ParticleLog.trace();
			}
		} else {

			ParticleLog.trace();
		}

		return false;

	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		layoutDirty = true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (changed || layoutDirty) {
			layoutDirty = false;
			this.viewWidth = right - left;
			this.viewHeight = bottom - top;
			// The content origin is the padding, in the view's own coordinates as onDraw draws.
			// Example: width 200 and padding 10 on each side give contentLeft 10 and contentWidth
			// 180.
			this.contentLeft = this.getPaddingLeft();
			this.contentTop = this.getPaddingTop();
			this.contentWidth = this.viewWidth - contentLeft - this.getPaddingRight();
			this.contentHeight = this.viewHeight - contentTop - this.getPaddingBottom();

			if (this.stage != null) {
				this.stage.setBounds(this.contentWidth, this.contentHeight,
						this.contentLeft, this.contentTop);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 停止并释放当前 Stage
	 */
	public final void stop() {
		if (this.stage != null) {
			String bufferOutStr = "CySceneView.stop: "
					+ this.stage.name;
			ParticleLog.trace();

			// The stage is released before the field is cleared and the view is hidden. After
			// that, onDraw neither draws nor invalidates again.
			this.stage.release();
			this.stage = null;

			this.setVisibility(INVISIBLE);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Wall-clock milliseconds are passed as the frame time, and particle lifetimes are
		// measured against them.
		long now = System.currentTimeMillis();
		if (this.stage != null) {
			this.stage.draw(canvas, now, this);
			// Invalidating on every drawn frame keeps the animation running. It stops only once
			// stage becomes null.
			this.invalidate();
			if (this.debugOutline) {
				if (this.outlinePaint == null) {
					this.outlinePaint = new Paint();
					this.outlinePaint.setARGB(255, 0, 0, 255);
				}

			}

			if (this.outlinePaint != null) {
				// Four lines trace the stage rectangle, and the -1 keeps the right and bottom
				// edges on the last pixel inside. Example: left 10 and width 100 put the edges at
				// x 10 and 109.
				canvas.drawLine(this.stage.left, this.stage.top,
						this.stage.left + this.stage.width - 1, this.stage.top,
						this.outlinePaint);
				canvas.drawLine(this.stage.left + this.stage.width - 1,
						this.stage.top, this.stage.left + this.stage.width - 1,
						this.stage.top + this.stage.height - 1, this.outlinePaint);
				canvas.drawLine(this.stage.left + this.stage.width - 1,
						this.stage.top + this.stage.height - 1, this.stage.left,
						this.stage.top + this.stage.height - 1, this.outlinePaint);
				canvas.drawLine(this.stage.left,
						this.stage.top + this.stage.height - 1, this.stage.left,
						this.stage.top, this.outlinePaint);

				// The focus cross spans the whole view, not just the stage rectangle.
				if (this.focusPoint != null) {
					canvas.drawLine(this.focusPoint.x, 0, this.focusPoint.x,
							this.viewHeight, this.outlinePaint);
					canvas.drawLine(0, this.focusPoint.y, this.viewWidth,
							this.focusPoint.y, this.outlinePaint);
				}

			}

		}
	}

	/**
	 * 不处理任何 Touch 事件。
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets touches fall through to views underneath.
		return false;
	}

}
