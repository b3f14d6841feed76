package com.obvanex.cma.theme.hallowmas;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.ActionCallback;
import com.zenlanor.cma.cengine.base.stage2.Stage;

/**
 * Returns the stage it was built with, not the action it is attached to, to state 0.
 */
final class FinishStateCallback
  implements ActionCallback
{
  final SetupStateListener owner;
  private final Stage stage;

  FinishStateCallback(SetupStateListener listener, Stage stage)
  {
    this.owner = listener;
    this.stage = stage;
  }

  public final float onUpdate(Stage current)
  {
    return 1.0F;
  }

  public final void onDraw(Canvas canvas, Rect rect)
  {
  }

  public final void onFinish()
  {
    // This targets the stage captured at construction.
    this.stage.setState(0);
  }
}
