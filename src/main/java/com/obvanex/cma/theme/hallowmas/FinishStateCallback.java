package com.obvanex.cma.theme.hallowmas;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.Stage;
import com.zenlanor.cma.cengine.base.stage2.StageCallback;

/**
 * Returns the stage it was built with, not the child it is attached to, to state 0.
 */
final class FinishStateCallback
  implements StageCallback
{
  final SetupStateListener owner;
  private final Stage stage;

  FinishStateCallback(SetupStateListener paramSetupStateListener, Stage stage)
  {
    this.owner = paramSetupStateListener;
    this.stage = stage;
  }

  public final float update(Stage current)
  {
    return 1.0F;
  }

  public final void draw(Canvas paramCanvas, Rect paramRect)
  {
  }

  public final void onComplete()
  {
    // This targets the stage captured at construction.
    this.stage.setState(0);
  }
}
