/*
 * Frame layout that, after each layout pass, recomputes the StageController's touch geometry for
 * its new size: the missed-call and SMS hit rectangles, the unlock circle's center and radius, and
 * the view-to-design scale used by the lock drag.
 */
package com.obvanex.cma.theme.hallowmas;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenlanor.cma.cengine.base.stage2.Stage;

public class CyFrameLayout extends FrameLayout {
	public CyFrameLayout(Context context) {
		super(context);
	}

	public CyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CyFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		int height = bottom - top;
		int width = right - left;
		
		// The tag is the controller stored by StageController.attach and cleared by detach; while
		// it is null, only the normal layout runs.
		StageController stageController = (StageController)this.getTag();
		if(stageController != null) {
			//初始化 tel topMargin为489, leftMargin为265, height为274
			stageController.callRect.left = 265;
			stageController.callRect.top = 489;
			// Right and bottom are left and top plus a width and height in design coordinates;
			// Stage.scaleRect then maps the rectangle to this view's size.
			stageController.callRect.right = 265 + 123;
			stageController.callRect.bottom = 489 + 274;
			Stage.scaleRect(stageController.callRect, width, height);
			// callBottom and smsBottom keep the scaled bottoms, which StageController uses as the
			// divisor when it turns drag distance into progress.
			stageController.callBottom = stageController.callRect.bottom;
			
			//sms
			stageController.smsRect.left = 663;
			stageController.smsRect.top = 587;
			stageController.smsRect.right = 663 + 122;
			stageController.smsRect.bottom = 587 + 275;
			Stage.scaleRect(stageController.smsRect, width, height);
			stageController.smsBottom = stageController.smsRect.bottom;
			//init center position
			int[] center = Stage.getCenter(width, height);
			stageController.centerX = center[0];
			stageController.centerY = center[1];
			
			// scale turns view pixels into design units, and radius is 120 design units in view
			// pixels; for example, a view twice DESIGN_HEIGHT tall gives a scale of 0.5 and a
			// radius of 240.
			stageController.scale = (float)Stage.DESIGN_HEIGHT/height;
			stageController.radius = (int)(120/stageController.scale);			
		}
	}
}
