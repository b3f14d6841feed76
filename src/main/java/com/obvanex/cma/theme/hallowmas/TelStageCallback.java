/*
 * Load listener for the missed-call stage that sets its starting state and wires TelPhaseListener,
 * TelDismissListener and TelDrawer to actions 3, 2 and 1.
 */
package com.obvanex.cma.theme.hallowmas;

import com.zenlanor.cma.cengine.base.stage2.Stage;
import com.zenlanor.cma.cengine.base.stage2.StageLoadListener;

final class TelStageCallback implements StageLoadListener {
	final StageController owner;

	TelStageCallback(StageController controller) {
		this.owner = controller;
	}

	@Override
	public final void onStageLoaded(Stage stage) {
		if (stage != null) {
			// Taken from the stored count because onMissedCallChanged skips a stage that has not
			// loaded yet: state 0 for no missed calls, 1 for any.
			if (owner.missedCalls == 0) {
				stage.setState(0);
			} else {
				stage.setState(1);
			}
			// The phase listener keeps the stage so its onFinish can reset it.
			TelPhaseListener phaseListener = new TelPhaseListener(this, stage);
			stage.getAction(3).setCallback(phaseListener);

			TelDismissListener dismissListener = new TelDismissListener(this);
			stage.getAction(2).setCallback(dismissListener);

			TelDrawer drawer = new TelDrawer(this);
			stage.getAction(1).setCallback(drawer);
		}
	}
}
