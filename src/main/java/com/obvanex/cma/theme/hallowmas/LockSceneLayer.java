/*
 * SceneLayer that turns stage events into keyguard actions and draws the count and battery labels.
 * start unlocks to the phone with the missed-call count, pause unlocks to messages and reset
 * unlocks plainly, each after an optional short vibration. It reads its owner CLockScreen's
 * context, count, paints and keyguardCallback.
 */
package com.obvanex.cma.theme.hallowmas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Vibrator;

import com.zenlanor.cma.clocker.themedepend.util.WallpaperUris;

final class LockSceneLayer implements SceneLayer {
	final CLockScreen owner;

	LockSceneLayer(CLockScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void start() {
		Context context = this.owner.context;
		// Vibrates for 100 ms only when WallpaperUris.isEnabled is true; any exception is
		// swallowed so the unlock call below still runs.
		if (WallpaperUris.isEnabled(context)) {
			try {
				((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
						.vibrate(100L);
			} catch (Exception e) {
				// vibration is optional
			}
		}
		// Skipped while no keyguard callback has been set.
		if (this.owner.keyguardCallback != null)
			this.owner.keyguardCallback
					.unlock2Phone(this.owner.missedCallCount);
	}

	@Override
	public final void pause() {
		Context context = this.owner.context;
		if (WallpaperUris.isEnabled(context)) {
			try {
				((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
						.vibrate(100L);
			} catch (Exception e) {
				// vibration is optional
			}
		}
		if (this.owner.keyguardCallback != null)
			this.owner.keyguardCallback.unlock2Message();
	}

	@Override
	public final void reset() {
		Context context = this.owner.context;
		if (WallpaperUris.isEnabled(context)) {
			try {
				((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
						.vibrate(100L);
			} catch (Exception e) {
				// vibration is optional
			}
		}
		if (this.owner.keyguardCallback != null)
			this.owner.keyguardCallback.unlock();
	}

	@Override
	public final void drawStart(Canvas canvas, Rect rect,
			int count) {
		// Counts above 99 show as "99+". The baseline sits 20% of the rect's height above its
		// bottom, so a bottom of 500 and a height of 100 give 480; the paint's CENTER alignment
		// centers the text on centerX.
		canvas.drawText(count > 99 ? "99+" : String.valueOf(count),
				rect.centerX(), -0.2F * rect.height()
						+ rect.bottom, this.owner.messagePaint);
	}

	@Override
	public final void drawPause(Canvas canvas, Rect rect,
			int count) {
		// Same as drawStart but raised to 30% of the height, which gives 470 for the same rect.
		canvas.drawText(count > 99 ? "99+" : String.valueOf(count),
				rect.centerX(), -0.3F * rect.height()
						+ rect.bottom, this.owner.messagePaint);
	}

	@Override
	public final void drawReset(Canvas canvas, Rect rect, int level) {
		// The battery level is formatted into R.string.charge_string and drawn with the yellow
		// battery paint.
		canvas.drawText(
				this.owner.context.getString(R.string.charge_string, level),
				rect.centerX(), -0.2F * rect.height()
						+ rect.bottom, this.owner.batteryPaint);
	}
}
