package com.zenlanor.cma.cengine.base.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Two full-size image layers are stacked. The second starts fully transparent over the opaque
 * first one.
 */
public class CyBlurView extends FrameLayout
{
  private ImageView[] layers = new ImageView[2];
  private Bitmap[] bitmaps = new Bitmap[2];
  private Handler handler = new Handler();
  private boolean initialized = false;

  public CyBlurView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setupLayers(context);
  }

  public CyBlurView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    setupLayers(context);
  }

  private void setupLayers(Context context)
  {
    // Layers are built only once, even if setup is reached again.
    if ((this.layers[0] != null) || (this.layers[1] != null))
      return;
    removeAllViews();
    // One params object is shared by both layers.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    this.layers[0] = new ImageView(context);
    this.layers[0].setLayoutParams(layoutParams);
    this.layers[0].setScaleType(ImageView.ScaleType.FIT_XY);
    // ImageView.setAlpha(int) uses the range 0 to 255.
    this.layers[0].setAlpha(255);
    addView(this.layers[0]);
    this.layers[1] = new ImageView(context);
    this.layers[1].setLayoutParams(layoutParams);
    this.layers[1].setScaleType(ImageView.ScaleType.FIT_XY);
    this.layers[1].setAlpha(0);
    addView(this.layers[1]);
  }
}
