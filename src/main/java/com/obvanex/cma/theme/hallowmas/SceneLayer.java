package com.obvanex.cma.theme.hallowmas;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Start, pause and reset each have a matching draw call. Each draw call takes the number it shows:
 * missed calls, unread SMS or the battery level.
 */
public interface SceneLayer
{
  void start();

  void drawStart(Canvas canvas, Rect rect, int count);

  void pause();

  void drawPause(Canvas canvas, Rect rect, int count);

  void reset();

  void drawReset(Canvas canvas, Rect rect, int level);
}
