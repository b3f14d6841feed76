/*
 * Draws the missed-call count on action 1 of the call stage through the SceneLayer's drawStart,
 * which shows counts above 99 as "99+".
 */
package com.obvanex.cma.theme.hallowmas;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.ActionCallback;
import com.zenlanor.cma.cengine.base.stage2.Stage;

final class TelDrawer implements ActionCallback {
	final TelStageCallback parent;

	TelDrawer(TelStageCallback callback) {
		this.parent = callback;
	}

	@Override
	public final float onUpdate(Stage stage) {
		// Returns a constant 1.0 whatever the stage's state.
		return 1.0F;
	}

	@Override
	public final void onDraw(Canvas canvas, Rect rect) {
		if (this.parent.owner.sceneLayer != null)
			this.parent.owner.sceneLayer.drawStart(canvas, rect,
					this.parent.owner.missedCalls);
	}

	@Override
	public final void onFinish() {
	}
}
