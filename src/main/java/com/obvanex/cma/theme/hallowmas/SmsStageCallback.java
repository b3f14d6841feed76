/*
 * Load listener for the SMS stage that sets its starting state and attaches callbacks to actions
 * 3, 2 and 1.
 */
package com.obvanex.cma.theme.hallowmas;

import com.zenlanor.cma.cengine.base.stage2.Stage;
import com.zenlanor.cma.cengine.base.stage2.StageLoadListener;

final class SmsStageCallback implements StageLoadListener {
	final StageController owner;

	SmsStageCallback(StageController controller) {
		this.owner = controller;
	}

	@Override
	public final void onStageLoaded(Stage stage) {
		if (stage != null) {
			// onUnreadSmsChanged cannot change a stage that has not loaded yet, so the state is
			// taken here from the count already stored: 0 for no unread messages, 1 otherwise.
			if (owner.unreadSms == 0) {
				stage.setState(0);
			} else {
				stage.setState(1);
			}

			// Each callback gets this listener, through which it can reach the controller; the
			// toggle callback also gets the stage itself.
			ToggleStateCallback toggleCallback = new ToggleStateCallback(this,stage);
			stage.getAction(3).setCallback(toggleCallback);

			PlayStateCallback playCallback = new PlayStateCallback(this);
			stage.getAction(2).setCallback(playCallback);

			OverlayDrawCallback drawCallback = new OverlayDrawCallback(this);
			stage.getAction(1).setCallback(drawCallback);
		}
	}
}
