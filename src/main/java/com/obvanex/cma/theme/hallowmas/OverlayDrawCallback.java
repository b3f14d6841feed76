package com.obvanex.cma.theme.hallowmas;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.Stage;
import com.zenlanor.cma.cengine.base.stage2.StageCallback;

/**
 * Draws the scene layer's pause frame, using the scene's variant.
 */
final class OverlayDrawCallback
  implements StageCallback
{
  final SceneStageListener owner;

  OverlayDrawCallback(SceneStageListener listener)
  {
    this.owner = listener;
  }

  public final float update(Stage stage)
  {
    return 1.0F;
  }

  public final void draw(Canvas paramCanvas, Rect paramRect)
  {
    // Draws nothing until a scene layer exists.
    if (this.owner.scene.sceneLayer != null)
      this.owner.scene.sceneLayer.drawPause(paramCanvas, paramRect, this.owner.scene.variant);
  }

  public final void onComplete()
  {
  }
}
