package com.obvanex.cma.theme.hallowmas;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Start, pause and reset each have a matching draw call. Each draw call takes the number it shows:
 * missed calls, unread SMS or the battery level.
 */
public abstract interface SceneLayer
{
  public abstract void start();

  public abstract void drawStart(Canvas paramCanvas, Rect paramRect, int variant);

  public abstract void pause();

  public abstract void drawPause(Canvas paramCanvas, Rect paramRect, int variant);

  public abstract void reset();

  public abstract void drawReset(Canvas paramCanvas, Rect paramRect, int variant);
}
