package com.zenlanor.cma.cengine.base.stage2;

import com.zenlanor.cma.cengine.base.opengl.MatrixHelper;

/**
 * Design space of the GL stages.
 */
public final class SceneStage {
	/**
	 * Sets the screen width that MatrixHelper.computeScale reads to the stages' design width.
	 */
	public static void init() {
		MatrixHelper.screenWidth = Stage.DESIGN_WIDTH;
	}
}
