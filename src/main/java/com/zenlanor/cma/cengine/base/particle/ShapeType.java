/*
 * Chooses whether ParticleEmitter samples a point from a rectangle or around a circle.
 */
package com.zenlanor.cma.cengine.base.particle;

public enum ShapeType{
	Rect,
	Circle
}
