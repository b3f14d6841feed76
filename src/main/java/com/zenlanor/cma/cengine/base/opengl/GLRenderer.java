package com.zenlanor.cma.cengine.base.opengl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.zenlanor.cma.cengine.base.opengl.shader.ShaderUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer that sets up the texture shader and draws the root view's layers.
 */
public final class GLRenderer
  implements GLSurfaceView.Renderer
{
  public int width;
  public int height;
  private CyRootViewGL[] views = new CyRootViewGL[1];
  public int program;
  public int positionLocation;
  public int texCoordLocation;
  public int colorLocation;
  public int mvpLocation;

  public final void onDrawFrame(GL10 gl)
  {
    GLES20.glClearColor(1.0F, 1.0F, 0.0F, 1.0F);
    // Clears color and depth to opaque yellow before drawing.
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    synchronized (this.views)
    {
      // Only the first view is drawn. A null entry leaves just the cleared frame.
      if (this.views[0] != null)
        this.views[0].drawLayers();
      return;
    }
  }

  public final void onSurfaceChanged(GL10 gl, int surfaceWidth, int surfaceHeight)
  {
    GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
    this.width = surfaceWidth;
    this.height = surfaceHeight;
    // Horizontal extent is plus or minus the aspect ratio and vertical is plus or minus 1. For
    // 1080x1920 that is ±0.5625.
    float f = (float)surfaceWidth / surfaceHeight;
    MatrixHelper.setOrtho(-f, f);
  }

  public final void onSurfaceCreated(GL10 gl, EGLConfig config)
  {
    // The fragment color is the texel times vColor, so aColor sets the tint and alpha.
    this.program = ShaderUtils.createProgram("uniform mat4 uMVPMatrix;\nattribute vec4 aPosition;\nattribute vec2 aTextureCoord;\nattribute vec4 aColor;\nvarying vec4 vColor;\nvarying vec2 vTextureCoord;\nvoid main() {\n  gl_Position = uMVPMatrix * aPosition;\n  vColor = aColor;\n  vTextureCoord = aTextureCoord;\n}\n", "precision mediump float;\nvarying vec4 vColor;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord) * vColor;\n}\n");
    // If program creation fails, the locations and camera are left unset.
    if (this.program != 0)
    {
      this.positionLocation = GLES20.glGetAttribLocation(this.program, "aPosition");
      // All four names are read by the shaders. Each lookup must succeed, or surface creation
      // throws.
      if (this.positionLocation == -1)
        throw new RuntimeException("Could not get attrib location for aPosition");
      this.texCoordLocation = GLES20.glGetAttribLocation(this.program, "aTextureCoord");
      if (this.texCoordLocation == -1)
        throw new RuntimeException("Could not get attrib location for aTextureCoord");
      this.colorLocation = GLES20.glGetAttribLocation(this.program, "aColor");
      if (this.colorLocation == -1)
        throw new RuntimeException("Could not get attrib location for aColor");
      this.mvpLocation = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
      if (this.mvpLocation == -1)
        throw new RuntimeException("Could not get attrib location for uMVPMatrix");
      // The model matrix and camera are reset for every new surface.
      MatrixHelper.resetRotation();
      MatrixHelper.setupCamera();
    }
  }
}
