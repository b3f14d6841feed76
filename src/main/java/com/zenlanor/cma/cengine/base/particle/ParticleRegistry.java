/*
 * Keeps process-wide lists of particle names. StageManager.register adds each name at most once,
 * and isRegistered returns true when a name is in either the registered list or the excluded list.
 * Both methods lock on the class, and a null name is ignored or reported false.
 */
package com.zenlanor.cma.cengine.base.particle;

import java.util.ArrayList;
import java.util.List;

public final class ParticleRegistry {
	public static boolean enabled = false;
	public static List names = new ArrayList();
	public static List excludedNames = new ArrayList();

	public static synchronized void register(String name) {
		if (name != null) {
			boolean has = names.contains(name);
			if (!has) {
				names.add(name);
			}

		}
	}

	public static synchronized boolean isRegistered(String name) {

		if (name != null) {
			boolean has = names.contains(name);
			if (!has) {
				has = excludedNames.contains(name);
				return has;
			} else {
				return has;
			}
		}
		return false;
	}
}
