package com.zenlanor.cma.cengine.base.stage2;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.effect.LockEffect;

/**
 * What a config gives one action: its image, its rect in design units, its duration in
 * milliseconds and, for a lock action, its lock effect.
 */
public final class ActionContent {
	public Bitmap image = null;
	public Rect rect = new Rect();
	public long duration = 1000;
	public LockEffect effect = null;

	public final LockEffect getAnimation() {
		return effect;
	}
}
