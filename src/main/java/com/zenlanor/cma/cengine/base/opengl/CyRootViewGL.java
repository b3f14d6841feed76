package com.zenlanor.cma.cengine.base.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Root GL view whose layers are drawn by GLRenderer on the GL thread.
 */
public class CyRootViewGL extends GLSurfaceView
{
  private boolean resumed = false;
  private List layers = new ArrayList();
  public GLRenderer renderer = null;
  public boolean needsInit = true;

  public CyRootViewGL(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public CyRootViewGL(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs);
  }

  public void onResume()
  {
    this.resumed = true;
    super.onResume();
  }

  public void onPause()
  {
    super.onPause();
  }

  /**
   * The first frame uploads every texture. A frame after resume re-uploads only those the context
   * no longer has.
   */
  public final void drawLayers()
  {
    if (this.needsInit)
    {
      // Code that changes the layer list must hold this same lock, or iteration here can break.
      synchronized (this.layers)
      {
        for (int k = 0; k < this.layers.size(); k++)
          ((TextureSource)this.layers.get(k)).refresh();
      }
      this.needsInit = false;
    }
    if (this.resumed)
    {
      synchronized (this.layers)
      {
        for (int j = 0; j < this.layers.size(); j++)
          ((TextureSource)this.layers.get(j)).reload();
      }
      this.resumed = false;
    }
    synchronized (this.layers)
    {
      for (int i = 0; i < this.layers.size(); i++)
      {
        TextureSource layer = (TextureSource)this.layers.get(i);
        // Hidden layers are skipped. A layer without a texture returns early in its own draw.
        if (layer.visible)
          layer.draw(this.renderer);
      }
    }
  }
}
