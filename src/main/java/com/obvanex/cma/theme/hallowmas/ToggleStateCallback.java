package com.obvanex.cma.theme.hallowmas;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.ActionCallback;
import com.zenlanor.cma.cengine.base.stage2.Stage;

/**
 * Callback that follows the controller's active stage. The stage given here is kept apart from
 * the one passed to onUpdate.
 */
final class ToggleStateCallback
  implements ActionCallback
{
  final SmsStageCallback owner;
  private final Stage stage;

  ToggleStateCallback(SmsStageCallback listener, Stage stage)
  {
    this.owner = listener;
    this.stage = stage;
  }

  public final float onUpdate(Stage current)
  {
    // Once the active stage is cleared, the current stage moves to state 2. It is checked again on
    // every update.
    if (this.owner.owner.activeStage == null)
      current.setState(2);
    return 1.0F;
  }

  public final void onDraw(Canvas canvas, Rect rect)
  {
  }

  public final void onFinish()
  {
    // No unread SMS returns the stage to state 0, any other count to state 1. The active stage is
    // cleared only after that.
    if (this.owner.owner.unreadSms == 0)
      this.stage.setState(0);
    else
      this.stage.setState(1);
    this.owner.owner.activeStage = null;
  }
}
