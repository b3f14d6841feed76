package com.obvanex.cma.theme.hallowmas;

import com.zenlanor.cma.cengine.base.stage2.Stage;
import com.zenlanor.cma.cengine.base.stage2.StageLoadListener;

/**
 * Returns each loaded stage to state 0.
 */
final class ResetStateListener
  implements StageLoadListener
{
  final StageController owner;

  ResetStateListener(StageController scene)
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
