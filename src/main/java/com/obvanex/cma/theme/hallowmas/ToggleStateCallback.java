package com.obvanex.cma.theme.hallowmas;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.Stage;
import com.zenlanor.cma.cengine.base.stage2.StageCallback;

/**
 * Callback that follows the scene's overlay. The stage given here is kept apart from the one
 * passed to update.
 */
final class ToggleStateCallback
  implements StageCallback
{
  final SceneStageListener owner;
  private final Stage stage;

  ToggleStateCallback(SceneStageListener listener, Stage stage)
  {
    this.owner = listener;
    this.stage = stage;
  }

  public final float update(Stage current)
  {
    // Once the overlay is gone, the current stage moves to state 2. It is checked again on every
    // update.
    if (this.owner.scene.overlay == null)
      current.setState(2);
    return 1.0F;
  }

  public final void draw(Canvas paramCanvas, Rect paramRect)
  {
  }

  public final void onComplete()
  {
    // Variant 0 returns the stage to state 0 and any other variant to state 1. The scene is told
    // only after that.
    if (this.owner.scene.variant == 0)
      this.stage.setState(0);
    else
      this.stage.setState(1);
    HallowmasScene.onLayerToggled(this.owner.scene);
  }
}
