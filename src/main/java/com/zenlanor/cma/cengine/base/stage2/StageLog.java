package com.zenlanor.cma.cengine.base.stage2;

import android.util.Log;

/**
 * Logs the place it was called from; particle.ParticleLog inherits it.
 */
public class StageLog {
	public static void trace() {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		Log.w("cengine", stack.length > 1 ? stack[1].toString() : "trace");
	}
}
