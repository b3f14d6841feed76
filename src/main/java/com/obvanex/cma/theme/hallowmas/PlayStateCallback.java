package com.obvanex.cma.theme.hallowmas;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.ActionCallback;
import com.zenlanor.cma.cengine.base.stage2.Stage;

/**
 * Pauses the scene layer and picks a state by the unread SMS count.
 */
final class PlayStateCallback
  implements ActionCallback
{
  final SmsStageCallback owner;

  PlayStateCallback(SmsStageCallback listener)
  {
    this.owner = listener;
  }

  public final float onUpdate(Stage stage)
  {
    // With no scene layer, nothing is paused and the state stays unchanged.
    if (this.owner.owner.sceneLayer != null)
    {
      // This runs on every update while the layer exists, so pause() may be called repeatedly.
      this.owner.owner.sceneLayer.pause();
      if (this.owner.owner.unreadSms == 0)
        stage.setState(0);
      else
        stage.setState(1);
    }
    return 1.0F;
  }

  public final void onDraw(Canvas canvas, Rect rect)
  {
  }

  public final void onFinish()
  {
  }
}
