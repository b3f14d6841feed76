/*
 * Pairs a state's loaded ActionContent with the optional ActionCallback that Stage.tick and
 * Stage.draw call while that state is current.
 */
package com.zenlanor.cma.cengine.base.stage2;

/**
 * One state of a stage.
 */
public final class Action {
	private final ActionContent content;
	ActionCallback callback = null;

	Action(ActionContent content) {
		this.content = content;
	}

	public final void setCallback(ActionCallback callback) {
		this.callback = callback;
	}

	public final ActionContent getContent() {
		return content;
	}
}
