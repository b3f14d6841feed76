package com.obvanex.cma.theme.hallowmas;

import com.zenlanor.cma.cengine.base.stage2.Stage;
import com.zenlanor.cma.cengine.base.stage2.StageListener;

/**
 * Returns each loaded stage to state 0.
 */
final class ResetStateListener
  implements StageListener
{
  final HallowmasScene owner;

  ResetStateListener(HallowmasScene scene)
  {
    this.owner = scene;
  }

  public final void onStageLoaded(Stage stage)
  {
    // A null stage is ignored.
    if (stage != null)
      stage.setState(0);
  }
}
