package com.zenlanor.cma.cengine.base.stage2;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Hooks of one action. onUpdate runs when a time-driven pass ends and returns the position to go
 * on from (1 holds the end, 0 replays); onFinish follows only if onUpdate left the state as it was.
 * onDraw runs after the action's image, with the rect it was drawn in.
 */
public interface ActionCallback {
	float onUpdate(Stage stage);

	void onDraw(Canvas canvas, Rect rect);

	void onFinish();
}
