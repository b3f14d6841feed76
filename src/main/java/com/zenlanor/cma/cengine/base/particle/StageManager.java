/*
 * Maps stage ids to stage names and builds a new SceneStage for an id on request. register stores
 * the pair and records the name in ParticleRegistry. getInstance creates the singleton lazily and
 * clears the map on that first creation, which is why register calls it before storing anything.
 */
package com.zenlanor.cma.cengine.base.particle;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class StageManager {
	private static Map stages = new HashMap();
	private static StageManager instance = null;

	public static void register(String id, String name) {
		StageManager.getInstance();
		if (id != null && name != null) {
			stages.put(id, name);
			ParticleRegistry.register(name);
		}
	}

	public static synchronized StageManager getInstance() {
		if (instance == null) {
			instance = new StageManager();
			stages.clear();
		}

		return instance;
	}

	public static SceneStage createStage(String id) {
		// An unknown id logs a warning and returns null, which CySceneView.start treats as
		// failure.
		boolean has = stages.get(id) != null;
		if (has) {
			String path = (String) stages.get(id);
			return new SceneStage(path);
		} else {
			Log.w("____", "getStageById(" + id + ")==null");
		}

		return null;
	}
}
