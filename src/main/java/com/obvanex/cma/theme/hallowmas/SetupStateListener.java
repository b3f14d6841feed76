package com.obvanex.cma.theme.hallowmas;

import com.zenlanor.cma.cengine.base.stage2.Stage;
import com.zenlanor.cma.cengine.base.stage2.StageListener;

final class SetupStateListener
  implements StageListener
{
  final HallowmasScene owner;

  SetupStateListener(HallowmasScene scene)
  {
    this.owner = scene;
  }

  /**
   * The stage must have at least two children, because child 1 is read directly.
   */
  public final void onStageLoaded(Stage stage)
  {
    if (stage != null)
    {
      // The animation is stored on the scene before it starts, so the scene can reach it.
      this.owner.animation = stage.getChild(1).getContent().getAnimation();
      this.owner.animation.start();
      stage.setState(0);
      // Child 1 gets a callback that resets the whole stage when it completes.
      FinishStateCallback localFinishStateCallback = new FinishStateCallback(this, stage);
      stage.getChild(1).setCallback(localFinishStateCallback);
      // Every child except the one at index 1 cycles through random states.
      for (int i = 0; i < stage.children.size(); i++)
      {
        // Each child gets its own instance.
        RandomStateCallback localRandomStateCallback = new RandomStateCallback(this);
        if (i != 1)
          stage.getChild(i).setCallback(localRandomStateCallback);
      }
    }
  }
}
