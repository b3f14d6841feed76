package com.obvanex.cma.theme.hallowmas;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.cengine.base.stage2.ActionCallback;
import com.zenlanor.cma.cengine.base.stage2.Stage;

final class RandomStateCallback
  implements ActionCallback
{
  final SetupStateListener owner;

  RandomStateCallback(SetupStateListener listener)
  {
    this.owner = listener;
  }

  // Cycles the state 0 -> 2 or 3 (random) -> 4 -> 5 -> 0.
  public final float onUpdate(Stage stage)
  {
    int state = stage.getState();
    if (state == 0)
    {
      // Math.random() is in [0, 1), so state 2 and state 3 are each chosen about half the time.
      if (Math.random() < 0.5D)
        stage.setState(2);
      else
        stage.setState(3);
    }
    else if ((state == 2) || (state == 3))
      stage.setState(4);
    else if (state == 4)
      stage.setState(5);
    else if (state == 5)
      stage.setState(0);
    return 0.0F;
  }

  public final void onDraw(Canvas canvas, Rect rect)
  {
  }

  public final void onFinish()
  {
  }
}
