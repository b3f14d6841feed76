package com.zenlanor.cma.cengine.base.particle;

import com.zenlanor.cma.cengine.base.stage2.StageLog;

/**
 * trace() is StageLog's: it logs the place it was called from.
 */
public final class ParticleLog extends StageLog {
}
