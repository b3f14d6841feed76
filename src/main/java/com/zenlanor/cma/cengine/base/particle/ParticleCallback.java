/*
 * Declares an empty callback interface in the particle package.
 */
package com.zenlanor.cma.cengine.base.particle;

public interface ParticleCallback {
}
