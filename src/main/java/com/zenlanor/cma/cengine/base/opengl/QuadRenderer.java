package com.zenlanor.cma.cengine.base.opengl;

import android.opengl.GLES20;

import com.zenlanor.cma.cengine.base.stage2.SceneStage;
import com.zenlanor.cma.cengine.base.stage2.Transform;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws textured unit quads from one shared vertex buffer.
 */
public final class QuadRenderer
{
  private static FloatBuffer vertexBuffer = null;

  static
  {
    SceneStage.init();
    // The size is computed once at class load, after SceneStage.init(). MatrixHelper values
    // changed later don't resize the quad. With the defaults (zStart 3, zEnd 0, width 640) the
    // side is 3/3/640, which is 1/640.
    float quadWidth = MatrixHelper.computeScale();
    float quadHeight = MatrixHelper.computeScale();
    // Interleaved x, y, z, u, v for each of the four corners.
    float[] vertices = { 0.5F * quadWidth, 0.5F * quadHeight, 0.0F, 1.0F, 0.0F, -0.5F * quadWidth, 0.5F * quadHeight, 0.0F, 0.0F, 0.0F, -0.5F * quadWidth, -0.5F * quadHeight, 0.0F, 0.0F, 1.0F, 0.5F * quadWidth, -0.5F * quadHeight, 0.0F, 1.0F, 1.0F };
    // Four bytes per float, in native order as GL expects. Each vertex has five floats (x, y, z,
    // u, v). Positive y maps to v=0, the bitmap's first row.
    vertexBuffer = ByteBuffer.allocateDirect(4 * vertices.length).order(ByteOrder.nativeOrder()).asFloatBuffer();
    vertexBuffer.put(vertices).position(0);
  }

  public static void drawQuad(GLRenderer renderer, int textureId, Transform transform)
  {
    // A null transform draws nothing and leaves the matrix stack untouched.
    if (transform == null)
      return;
    MatrixHelper.pushMatrix();
    MatrixHelper.translate(transform.x, transform.y);
    MatrixHelper.rotate(transform.rotation);
    // Blending uses GL_ONE and GL_ONE_MINUS_SRC_ALPHA, which assume premultiplied alpha. Alpha
    // scales the whole texel through the constant aColor.
    if (transform.alpha < 1.0F)
    {
      GLES20.glEnable(GLES20.GL_BLEND);
      GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      GLES20.glVertexAttrib4f(renderer.colorLocation, transform.alpha, transform.alpha, transform.alpha, transform.alpha);
    }
    else if (transform.blend)
    {
      GLES20.glEnable(GLES20.GL_BLEND);
      GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      GLES20.glVertexAttrib4f(renderer.colorLocation, 1.0F, 1.0F, 1.0F, 1.0F);
    }
    else
    {
      GLES20.glDisable(GLES20.GL_BLEND);
      GLES20.glVertexAttrib4f(renderer.colorLocation, 1.0F, 1.0F, 1.0F, 1.0F);
    }
    // Scale is applied last to the matrix, so vertices are scaled before they are rotated and
    // translated.
    MatrixHelper.scale(transform.scaleX, transform.scaleY);
    GLES20.glUseProgram(renderer.program);
    GLES20.glUniformMatrix4fv(renderer.mvpLocation, 1, false, MatrixHelper.getMvpMatrix(), 0);
    vertexBuffer.position(0);
    // Stride 20 is five floats. Position 3 skips x, y, z to reach the texture coordinates.
    GLES20.glVertexAttribPointer(renderer.positionLocation, 3, GLES20.GL_FLOAT, false, 20, vertexBuffer);
    vertexBuffer.position(3);
    GLES20.glVertexAttribPointer(renderer.texCoordLocation, 2, GLES20.GL_FLOAT, false, 20, vertexBuffer);
    GLES20.glEnableVertexAttribArray(renderer.positionLocation);
    // With the aColor array disabled, the constant set above applies to every vertex.
    GLES20.glDisableVertexAttribArray(renderer.colorLocation);
    GLES20.glEnableVertexAttribArray(renderer.texCoordLocation);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    // Triangle fan over the four corners in order.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
    MatrixHelper.popMatrix();
  }
}
