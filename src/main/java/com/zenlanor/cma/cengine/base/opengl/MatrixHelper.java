package com.zenlanor.cma.cengine.base.opengl;

import android.opengl.Matrix;

import java.nio.ByteBuffer;

/**
 * Static matrix state shared by all drawing. It is not thread-confined.
 */
public final class MatrixHelper
{
  private static float[] projectionMatrix = new float[16];
  private static float[] viewMatrix = new float[16];
  private static float[] modelMatrix = new float[16];
  public static float zStart = 3.0F;
  public static float zEnd = 0.0F;
  public static float screenWidth = 640.0F;
  /**
   * At most 10 nested pushes are allowed. A pop without a matching push indexes -1 and throws.
   */
  static float[][] matrixStack = new float[10][16];
  static int stackDepth = -1;
  public static float cameraDistance = 0.0F;
  static ByteBuffer scratchBuffer = ByteBuffer.allocateDirect(12);
  static float[] resultMatrix = new float[16];
  static float[] viewModelMatrix = new float[16];

  public static float computeScale()
  {
    float f = Math.abs(0.0F - zStart);
    // With zStart 3, zEnd 0 and width 640 this gives 3/3/640, which is 0.0015625.
    return 1.0F * f / Math.abs(zEnd - zStart) / screenWidth;
  }

  public static void resetRotation()
  {
    // An angle of 0 leaves the identity matrix.
    Matrix.setRotateM(modelMatrix, 0, 0.0F, 1.0F, 0.0F, 0.0F);
  }

  public static void pushMatrix()
  {
    stackDepth++;
    for (int j = 0; j < 16; j++)
      matrixStack[stackDepth][j] = modelMatrix[j];
  }

  public static void popMatrix()
  {
    for (int k = 0; k < 16; k++)
      modelMatrix[k] = matrixStack[stackDepth][k];
    stackDepth--;
  }

  public static void translate(float x, float y)
  {
    Matrix.translateM(modelMatrix, 0, x, y, 0.0F);
  }

  public static void rotate(float angle)
  {
    Matrix.rotateM(modelMatrix, 0, angle, 0.0F, 0.0F, 1.0F);
  }

  public static void scale(float x, float y)
  {
    Matrix.scaleM(modelMatrix, 0, x, y, 1.0F);
  }

  public static void setupCamera()
  {
    cameraDistance = 3.0F;
    // The eye sits at z=3 looking at the origin with y up. The z=0 plane is 3 away, inside the
    // near 1 and far 10 set by setOrtho.
    Matrix.setLookAtM(viewMatrix, 0, 0.0F, 0.0F, 3.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
  }

  public static void setOrtho(float left, float right)
  {
    Matrix.orthoM(projectionMatrix, 0, left, right, -1.0F, 1.0F, 1.0F, 10.0F);
  }

  /**
   * Returns projection times view times model in one shared array. A later call overwrites it.
   */
  public static float[] getMvpMatrix()
  {
    Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
    Matrix.multiplyMM(resultMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
    return resultMatrix;
  }
}
