package com.zenlanor.cma.cengine.base.stage2;

/**
 * Placement of a textured quad, as QuadRenderer.drawQuad reads it.
 */
public final class Transform {
	public float x = 0;
	public float y = 0;
	public float rotation = 0;
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	public float alpha = 1.0f;
	public boolean blend = false;
}
