package com.obvanex.cma.theme.hallowmas;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.ActionCallback;
import com.zenlanor.cma.cengine.base.stage2.Stage;

/**
 * Draws the scene layer's pause frame, using the unread SMS count.
 */
final class OverlayDrawCallback
  implements ActionCallback
{
  final SmsStageCallback owner;

  OverlayDrawCallback(SmsStageCallback listener)
  {
    this.owner = listener;
  }

  public final float onUpdate(Stage stage)
  {
    return 1.0F;
  }

  public final void onDraw(Canvas canvas, Rect rect)
  {
    // Draws nothing until a scene layer exists.
    if (this.owner.owner.sceneLayer != null)
      this.owner.owner.sceneLayer.drawPause(canvas, rect, this.owner.owner.unreadSms);
  }

  public final void onFinish()
  {
  }
}
