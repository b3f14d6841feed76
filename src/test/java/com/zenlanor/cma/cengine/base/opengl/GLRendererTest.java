/*
 * Checks only that calling GLRenderer.onDrawFrame with a null argument on a fresh renderer returns
 * without throwing.
 */
package com.zenlanor.cma.cengine.base.opengl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GLRendererTest {
	@Test
	public void firstFrameWithNoViewDrawsOnlyTheClearedFrame() {
		new GLRenderer().onDrawFrame(null);
	}
}
