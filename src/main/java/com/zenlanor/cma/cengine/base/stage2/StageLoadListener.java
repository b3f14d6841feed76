package com.zenlanor.cma.cengine.base.stage2;

/**
 * Told of the stage CyStageView.load built, or of null when the config could not be read.
 */
public interface StageLoadListener {
	void onStageLoaded(Stage stage);
}
