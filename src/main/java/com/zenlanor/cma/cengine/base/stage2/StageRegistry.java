package com.zenlanor.cma.cengine.base.stage2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stage name to the asset path of its config. A later register of the same name replaces the
 * path; CyStageView.load reads the one registered at the time of the call.
 */
public final class StageRegistry {
	private static Map stages = new HashMap();

	public static synchronized void register(String name, String configPath) {
		if (name != null && configPath != null) {
			stages.put(name, configPath);
		}
	}

	static synchronized String getPath(String name) {
		return (String) stages.get(name);
	}
}
