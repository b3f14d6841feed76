/*
 * Load listener for the pumpkin stage: once the stage has loaded, it starts it in state 0 and
 * gives action 0 a PumpkinDrawer, so the battery text is painted over it.
 */
package com.obvanex.cma.theme.hallowmas;

import com.zenlanor.cma.cengine.base.stage2.Action;
import com.zenlanor.cma.cengine.base.stage2.ActionCallback;
import com.zenlanor.cma.cengine.base.stage2.Stage;
import com.zenlanor.cma.cengine.base.stage2.StageLoadListener;

final class PumpkinStageCallback implements StageLoadListener {
	final StageController owner;

	PumpkinStageCallback(StageController controller) {
		this.owner = controller;
	}

	@Override
	public final void onStageLoaded(Stage stage) {
		// A null stage is ignored, and action 0 then gets no callback.
		if (stage != null) {
			stage.setState(0);
			Action action = stage.getAction(0);
			ActionCallback drawer = new PumpkinDrawer(this);
			action.setCallback(drawer);
		}
	}
}
