/*
 * Action callback for the pumpkin stage that draws the battery label through the controller's
 * SceneLayer, using the level last stored by onBatteryChanged.
 */
package com.obvanex.cma.theme.hallowmas;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.ActionCallback;
import com.zenlanor.cma.cengine.base.stage2.Stage;

final class PumpkinDrawer implements ActionCallback {
	final PumpkinStageCallback parent;

	PumpkinDrawer(PumpkinStageCallback callback) {
		this.parent = callback;
	}

	@Override
	public final float onUpdate(Stage stage) {
		// Returns a constant 1.0 whatever the stage's state.
		return 1.0F;
	}

	@Override
	public final void onDraw(Canvas canvas, Rect rect) {
		// Nothing is drawn while no SceneLayer is set.
		if (this.parent.owner.sceneLayer != null)
			this.parent.owner.sceneLayer.drawReset(canvas, rect,
					this.parent.owner.batteryLevel);
	}

	@Override
	public final void onFinish() {
	}
}
