/*
 * Image view that scales its drawing horizontally so the content's width becomes the view height
 * times the design aspect ratio, keeping the design proportions at any view width.
 */
package com.obvanex.cma.theme.hallowmas;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenlanor.cma.cengine.base.stage2.Stage;

public class CyImageView extends ImageView {
	public CyImageView(Context context) {
		super(context);
	}

	public CyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private int scalePivotX = 0;
	private float scaleFactor = 1.0f;

    @Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		final int width = right - left;
		final int height = bottom - top;

		// For example, a view 1000 wide and 1600 high with a design aspect of 1:2 gives a target
		// width of 800 and a factor of 0.8. The pivot at the horizontal center keeps the scaled
		// image centered.
		scaleFactor = (float) (height * Stage.DESIGN_WIDTH / Stage.DESIGN_HEIGHT) / width;
		scalePivotX = width / 2;
	}
	
	@Override
	public void onDraw(Canvas canvas) { 
	    // Save and restore keep the scale confined to this view's own drawing.
	    canvas.save();
	    canvas.scale(scaleFactor, 1.0f, scalePivotX, 0);

	    super.onDraw(canvas);

	    canvas.restore();
	}
}
