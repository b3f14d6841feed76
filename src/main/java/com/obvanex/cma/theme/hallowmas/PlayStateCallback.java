package com.obvanex.cma.theme.hallowmas;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.Stage;
import com.zenlanor.cma.cengine.base.stage2.StageCallback;

/**
 * Pauses the scene layer and picks a state by variant.
 */
final class PlayStateCallback
  implements StageCallback
{
  final SceneStageListener owner;

  PlayStateCallback(SceneStageListener listener)
  {
    this.owner = listener;
  }

  public final float update(Stage stage)
  {
    // With no scene layer, nothing is paused and the state stays unchanged.
    if (this.owner.scene.sceneLayer != null)
    {
      // This runs on every update while the layer exists, so pause() may be called repeatedly.
      this.owner.scene.sceneLayer.pause();
      if (this.owner.scene.variant == 0)
        stage.setState(0);
      else
        stage.setState(1);
    }
    return 1.0F;
  }

  public final void draw(Canvas paramCanvas, Rect paramRect)
  {
  }

  public final void onComplete()
  {
  }
}
