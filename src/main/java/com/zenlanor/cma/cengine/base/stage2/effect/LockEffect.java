package com.zenlanor.cma.cengine.base.stage2.effect;

import android.graphics.Rect;

/**
 * Moves a lock action's image with the finger. The base rect is the action's rect and
 * (x1, y1, x2, y2) where it is drawn while started, both in design units.
 */
public final class LockEffect {
	public int x1 = 0;
	public int y1 = 0;
	public int x2 = 0;
	public int y2 = 0;
	public int baseX1 = 0;
	public int baseY1 = 0;
	public int baseX2 = 0;
	public int baseY2 = 0;
	public boolean started = false;

	public LockEffect(Rect base) {
		x1 = baseX1 = base.left;
		y1 = baseY1 = base.top;
		x2 = baseX2 = base.right;
		y2 = baseY2 = base.bottom;
	}

	public final void start() {
		started = true;
	}
}
