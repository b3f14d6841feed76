/*
 * Callback that moves the witch stage between its states at random on each update.
 */
package com.obvanex.cma.theme.hallowmas;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.ActionCallback;
import com.zenlanor.cma.cengine.base.stage2.Stage;

final class WitchParticleUpdater implements ActionCallback {
	final WitchStageCallback parent;

	WitchParticleUpdater(WitchStageCallback callback) {
		this.parent = callback;
	}

	@Override
	public final float onUpdate(Stage stage) {
		int state = stage.getState();
		// From state 0 or 3 it picks 1 or 2 with equal chance; from any other state it picks 0 or
		// 3 with equal chance, so the stage alternates between the two pairs. Both paths return
		// 0.0.
		if ((state == 0) || (state == 3)) {
			if (Math.random() > 0.5D) {
				stage.setState(1);
			} else {
				stage.setState(2);
			}
		} else {
			if (Math.random() > 0.5D) {
				stage.setState(0);
				return 0.0F;
			}
			stage.setState(3);
		}
		return 0.0F;
	}

	@Override
	public final void onDraw(Canvas canvas, Rect rect) {
	}

	@Override
	public final void onFinish() {
	}
}
