package com.zenlanor.cma.cengine.base.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.zenlanor.cma.cengine.base.opengl.shader.TextureUtils;
import com.zenlanor.cma.cengine.base.stage2.Transform;

public abstract class TextureSource
{
  protected Transform placement;
  public boolean visible;
  protected Bitmap[] bitmaps;
  protected int[] textureIds;
  private boolean dirty;

  public final void refresh()
  {
    uploadTexture(false);
  }

  public final void reload()
  {
    uploadTexture(true);
  }

  // When onlyIfMissing is set, the bitmap is uploaded only if the texture no longer exists.
  private void uploadTexture(boolean onlyIfMissing)
  {
    synchronized (this.bitmaps)
    {
      if ((this.bitmaps[0] != null) && (!this.bitmaps[0].isRecycled()))
      {
        if (this.textureIds == null)
        {
          int[] ids = new int[1];
          GLES20.glGenTextures(1, ids, 0);
          this.textureIds = ids;
        }
        if (onlyIfMissing)
        {
          int textureId = this.textureIds[0];
          if (!GLES20.glIsTexture(textureId))
            TextureUtils.loadTexture(textureId, this.bitmaps[0]);
        }
        else
        {
          TextureUtils.loadTexture(this.textureIds[0], this.bitmaps[0]);
        }
      }
      if (this.dirty)
        this.dirty = false;
    }
  }

  public final void draw(GLRenderer renderer)
  {
    if ((!this.visible) || (this.textureIds == null))
      return;
    if (this.dirty)
      uploadTexture(false);
    QuadRenderer.drawQuad(renderer, this.textureIds[0], this.placement);
  }
}
