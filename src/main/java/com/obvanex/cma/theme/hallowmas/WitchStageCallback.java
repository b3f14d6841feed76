/*
 * Load listener for the witch stage: it starts the stage in state 0 and gives one shared
 * WitchParticleUpdater to every action, so any action that updates drives the random state
 * changes.
 */
package com.obvanex.cma.theme.hallowmas;

import com.zenlanor.cma.cengine.base.stage2.Action;
import com.zenlanor.cma.cengine.base.stage2.ActionCallback;
import com.zenlanor.cma.cengine.base.stage2.Stage;
import com.zenlanor.cma.cengine.base.stage2.StageLoadListener;

final class WitchStageCallback implements StageLoadListener {
	final StageController owner;

	WitchStageCallback(StageController controller) {
		this.owner = controller;
	}

	@Override
	public final void onStageLoaded(Stage stage) {
		if (stage != null) {
			stage.setState(0);
			ActionCallback updater = new WitchParticleUpdater(this);
			// stage.actions is read as a raw list, so each element is cast to Action.
			for (int i = 0; i < stage.actions.size(); i++)
				((Action) stage.actions.get(i)).setCallback(updater);
		}
	}
}
