package com.zenlanor.cma.cengine.base.stage2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.effect.LockEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * Actions, one per state, laid out in a 990 x 1280 design space that is scaled uniformly by the
 * view's height and centred horizontally. The current action is actions[state].
 */
public final class Stage {
	public static final int DESIGN_WIDTH = 990;
	public static final int DESIGN_HEIGHT = 1280;

	/**
	 * The lock circle's centre in design units, in the lower middle; the lock config's action 1
	 * is centred on it.
	 */
	static final int CENTER_X = 495;
	static final int CENTER_Y = 1090;

	private static final Paint paint = new Paint();

	public List actions = new ArrayList();

	private int state = 0;
	/**
	 * Position in the current action, 0 at its start and 1 at its end.
	 */
	private float position = 0;
	/**
	 * When the current pass started, or -1 to start it from position at the next tick.
	 */
	private long startTime = -1;
	private boolean progressDriven = false;
	private final Rect drawRect = new Rect();

	public final Action getAction(int i) {
		return (Action) actions.get(i);
	}

	public final int getState() {
		return state;
	}

	/**
	 * Starts action i from its beginning and ends progress driving.
	 */
	public final void setState(int i) {
		state = i;
		position = 0;
		startTime = -1;
		progressDriven = false;
	}

	final void setProgress(float progress) {
		progressDriven = true;
		position = progress;
	}

	/**
	 * Time takes over again from the position progress left.
	 */
	final void resetProgress() {
		if (progressDriven) {
			progressDriven = false;
			startTime = -1;
		}
	}

	/**
	 * A time-driven action that reaches its end calls onUpdate; if the state is unchanged,
	 * onFinish, and it goes on from the position onUpdate returned. Without a callback it
	 * replays.
	 */
	final void tick(long now) {
		if (progressDriven || state < 0 || state >= actions.size()) {
			return;
		}
		Action action = getAction(state);
		long duration = action.getContent().duration;
		if (startTime == -1) {
			startTime = now - (long) (position * duration);
		}
		if (now - startTime < duration) {
			return;
		}
		int current = state;
		float next = 0;
		if (action.callback != null) {
			next = action.callback.onUpdate(this);
			if (state == current) {
				action.callback.onFinish();
			}
		}
		if (state == current) {
			position = next;
			startTime = now - (long) (next * duration);
		}
	}

	/**
	 * Draws the current action's image in its scaled rect, or in the scaled (x1, y1, x2, y2) of
	 * its started lock effect, then lets its callback draw over that rect.
	 */
	final void draw(Canvas canvas, int width, int height) {
		if (state < 0 || state >= actions.size()) {
			return;
		}
		Action action = getAction(state);
		ActionContent content = action.getContent();
		LockEffect effect = content.effect;
		if (effect != null && effect.started) {
			drawRect.set(effect.x1, effect.y1, effect.x2, effect.y2);
		} else {
			drawRect.set(content.rect);
		}
		scaleRect(drawRect, width, height);
		if (content.image != null) {
			canvas.drawBitmap(content.image, null, drawRect, paint);
		}
		if (action.callback != null) {
			action.callback.onDraw(canvas, drawRect);
		}
	}

	final void release() {
		for (int i = 0; i < actions.size(); i++) {
			ActionContent content = getAction(i).getContent();
			if (content.image != null) {
				content.image.recycle();
				content.image = null;
			}
		}
		actions.clear();
	}

	/**
	 * Maps a design rect, in place, into a view of the given size. Example: 1080 x 1920 gives
	 * scale 1.5 and a left edge of -202.5, as the design is wider than the view, so
	 * (265, 489, 388, 763) becomes (195, 733, 379, 1144).
	 */
	public static void scaleRect(Rect rect, int width, int height) {
		float scale = (float) height / DESIGN_HEIGHT;
		float left = (width - DESIGN_WIDTH * scale) / 2;
		rect.set((int) (left + rect.left * scale), (int) (rect.top * scale),
				(int) (left + rect.right * scale), (int) (rect.bottom * scale));
	}

	/**
	 * The lock circle's centre in a view of the given size, as {x, y}.
	 */
	public static int[] getCenter(int width, int height) {
		Rect rect = new Rect(CENTER_X, CENTER_Y, CENTER_X, CENTER_Y);
		scaleRect(rect, width, height);
		return new int[] { rect.left, rect.top };
	}
}
