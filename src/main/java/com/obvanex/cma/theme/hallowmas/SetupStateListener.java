package com.obvanex.cma.theme.hallowmas;

import com.zenlanor.cma.cengine.base.stage2.Stage;
import com.zenlanor.cma.cengine.base.stage2.StageLoadListener;

final class SetupStateListener
  implements StageLoadListener
{
  final StageController owner;

  SetupStateListener(StageController scene)
  {
    this.owner = scene;
  }

  /**
   * The stage must have at least two actions, because action 1 is read directly.
   */
  public final void onStageLoaded(Stage stage)
  {
    if (stage != null)
    {
      // The lock effect is stored on the controller before it starts, so the controller can reach
      // it.
      this.owner.lockEffect = stage.getAction(1).getContent().getAnimation();
      this.owner.lockEffect.start();
      stage.setState(0);
      // Action 1 gets a callback that resets the whole stage when it finishes.
      FinishStateCallback finishCallback = new FinishStateCallback(this, stage);
      stage.getAction(1).setCallback(finishCallback);
      // Every action except the one at index 1 cycles through random states.
      for (int i = 0; i < stage.actions.size(); i++)
      {
        // Each action gets its own instance.
        RandomStateCallback randomCallback = new RandomStateCallback(this);
        if (i != 1)
          stage.getAction(i).setCallback(randomCallback);
      }
    }
  }
}
