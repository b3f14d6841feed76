/*
 * Callback on action 2 of the call stage: when updated, it unlocks to the phone through
 * sceneLayer.start, then returns the stage to state 1 if there are missed calls and to state 0 if
 * not.
 */
package com.obvanex.cma.theme.hallowmas;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.ActionCallback;
import com.zenlanor.cma.cengine.base.stage2.Stage;

final class TelDismissListener implements ActionCallback {
	final TelStageCallback parent;

	TelDismissListener(TelStageCallback callback) {
		this.parent = callback;
	}

	@Override
	public final float onUpdate(Stage stage) {
		// With no SceneLayer nothing happens and the state is left unchanged; 1.0 is returned
		// either way.
		if (this.parent.owner.sceneLayer != null) {
			this.parent.owner.sceneLayer.start();
			if (this.parent.owner.missedCalls == 0){
				stage.setState(0);
			}
			else{
				stage.setState(1);
			}
		}
		return 1.0F;
	}

	@Override
	public final void onDraw(Canvas canvas, Rect rect) {
	}

	@Override
	public final void onFinish() {
	}
}
