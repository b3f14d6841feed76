/*
 * Callback on action 3 of the call stage: it moves the stage to state 2 once no drag is active,
 * and on finish restores the resting state and clears the controller's activeStage.
 */
package com.obvanex.cma.theme.hallowmas;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.ActionCallback;
import com.zenlanor.cma.cengine.base.stage2.Stage;

final class TelPhaseListener implements ActionCallback {
	final TelStageCallback parent;
	private final Stage stage;

	TelPhaseListener(TelStageCallback callback,
			Stage stage) {
		this.parent = callback;
		this.stage = stage;
	}

	@Override
	public final float onUpdate(Stage current) {
		// StageController clears activeStage on release or when a second finger lands, so the next
		// update after that switches to state 2.
		if (this.parent.owner.activeStage == null)
			current.setState(2);
		return 1.0F;
	}

	@Override
	public final void onDraw(Canvas canvas, Rect rect) {
	}

	@Override
	public final void onFinish() {
		// Uses the stage captured at load, not an update argument: state 1 if calls were missed, 0
		// if not. Clearing activeStage afterwards also ends any drag still recorded.
		if (this.parent.owner.missedCalls == 0){
			this.stage.setState(0);
		}
		else{
			this.stage.setState(1);
		}
		this.parent.owner.activeStage = null;
	}
}
