/*
 * Runs the animated lock screen. attach registers and loads six stage views and two particle views
 * inside a container, giving each stage a load listener. The battery, missed-call and SMS handlers
 * store values and switch stage states. onTouchEvent turns single-finger drags on the call area,
 * the SMS area or the unlock circle into stage progress and, for the circle, into an unlock
 * through the SceneLayer. CyFrameLayout fills in the hit geometry on each layout, and the stage
 * callbacks read the counts and activeStage from here.
 */
package com.obvanex.cma.theme.hallowmas;

import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.cengine.base.particle.CySceneView;
import com.zenlanor.cma.cengine.base.particle.StageManager;
import com.zenlanor.cma.cengine.base.stage2.CyStageView;
import com.zenlanor.cma.cengine.base.stage2.Stage;
import com.zenlanor.cma.cengine.base.stage2.StageRegistry;
import com.zenlanor.cma.cengine.base.stage2.effect.LockEffect;

public final class StageController {
	private CyStageView pumpkinStage = null;
	private CyStageView witchStage = null;
	private CyStageView telStage = null;
	private CyStageView smsStage = null;
	public CyStageView cloudStage = null;
	private CyStageView lockStage = null;

	/**
	 * Written by CyFrameLayout's layout. Until then all are 0, so the unlock circle can only be
	 * hit exactly at (0, 0).
	 */
	public int centerX = 0;
	public int centerY = 0;
	public float scale = 0.0F;
	public int radius = 0;
	/**
	 * While null, the unlock circle ignores touches and a lock drag in progress is dropped on the
	 * next move.
	 */
	public LockEffect lockEffect = null;
	/**
	 * Distance of the last lock-drag point from the center, in radius units; a value above 1 at
	 * release means the finger left the circle.
	 */
	private float lockProgress = 0.0F;
	private CySceneView starFront = null;

	final String starFrontName = "star_front";
	final String starFrontConfig = "particle/star_front/config.xml";

	private CySceneView starBack = null;
	final String starBackName = "star_back";
	final String starBackConfig = "particle/star_back/config.xml";
	private boolean charging = false;
	/**
	 * Stored values read by the drawers and load listeners, so states can be restored from them
	 * after a load or a drag.
	 */
	int batteryLevel = 0;
	int missedCalls = 0;
	int unreadSms = 0;
	/**
	 * Hit areas in view pixels, filled by CyFrameLayout; callBottom and smsBottom copy their
	 * bottoms.
	 */
	public Rect callRect = new Rect();
	public Rect smsRect = new Rect();
	/**
	 * Stage being dragged, or null; TelPhaseListener also reads and clears it.
	 */
	CyStageView activeStage = null;
	private int touchStartY = 0;
	public int callBottom = 0;
	public int smsBottom = 0;
	SceneLayer sceneLayer = null;
	private ViewGroup container = null;

	public final void setListener(SceneLayer layer) {
		sceneLayer = layer;
	}

	public final void attach(ViewGroup group) {
		// The tag lets a CyFrameLayout container write its layout geometry into this controller.
		group.setTag(this);
		container = group;
		StageRegistry.register("pumpkin", "stage/pumpkin/config.xml");

		CyStageView pumpkinView = (CyStageView) group
				.findViewById(R.id.pumpkin);
		pumpkinStage = pumpkinView;
		PumpkinStageCallback callback = new PumpkinStageCallback(this);
		pumpkinView.load("pumpkin", callback);
		// Hidden until onBatteryChanged reports charging.
		pumpkinView.setVisibility(View.INVISIBLE);

		StageRegistry.register("witch", "stage/witch/config.xml");
		CyStageView witchView = (CyStageView) group
				.findViewById(R.id.witch);
		witchStage = witchView;
		WitchStageCallback witchCallback = new WitchStageCallback(this);
		witchView.load("witch", witchCallback);

		StageRegistry.register("tel", "stage/tel/config.xml");
		CyStageView telView = (CyStageView) group
				.findViewById(R.id.tel);
		telStage = telView;
		TelStageCallback telCallback = new TelStageCallback(this);
		telView.load("tel", telCallback);

		StageRegistry.register("sms", "stage/sms/config.xml");
		CyStageView smsView = (CyStageView) group
				.findViewById(R.id.sms);
		smsStage = smsView;
		SmsStageCallback smsCallback = new SmsStageCallback(this);
		smsView.load("sms", smsCallback);

		StageRegistry.register("sms", "stage/cloud/config.xml");
		CyStageView cloudView = (CyStageView) group
				.findViewById(R.id.cloud);
		cloudStage = cloudView;
		// The cloud view gets prepare before load; the other stages are only loaded.
		cloudView.prepare();
		ResetStateListener resetListener = new ResetStateListener(this);
		cloudView.load("sms", resetListener);

		StageRegistry.register("lock", "stage/lock/config.xml");

		CyStageView lockView = (CyStageView) group
				.findViewById(R.id.lock);
		lockStage = lockView;
		SetupStateListener setupListener = new SetupStateListener(this);
		lockView.load("lock", setupListener);

		final boolean enableParticles;
		// Particle scenes run only on Honeycomb (API 11) and later. On older versions both views
		// are hidden with GONE and their fields are nulled, so detach skips them.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			enableParticles = false;
		} else {
			enableParticles = true;
		}

		starBack = (CySceneView) group.findViewById(R.id.star_back);
		if (enableParticles) {
			// The back scene passes false to setBringToFrontOnStart and the front scene passes
			// true.
			starBack.suppressStart();
			starBack.setBringToFrontOnStart(false);
			StageManager.register(starBackName, starBackConfig);
			starBack.start(starBackName);
		} else {
			starBack.setVisibility(View.GONE);
			starBack = null;
		}

		starFront = (CySceneView) group.findViewById(R.id.star_front);
		if (enableParticles) {
			starFront.suppressStart();
			starFront.setBringToFrontOnStart(true);
			StageManager.register(starFrontName, starFrontConfig);
			starFront.start(starFrontName);
		} else {
			starFront.setVisibility(View.GONE);
			starFront = null;
		}
	}

	/**
	 * Releases every stage, stops both particle scenes and clears the container tag, nulling each
	 * field. A second call therefore does nothing, and CyFrameLayout stops updating this
	 * controller.
	 */
	public final void detach() {
		if (pumpkinStage != null) {
			pumpkinStage.release();
			pumpkinStage = null;
		}
		if (witchStage != null) {
			witchStage.release();
			witchStage = null;
		}
		if (telStage != null) {
			telStage.release();
			telStage = null;
		}
		if (smsStage != null) {
			smsStage.release();
			smsStage = null;
		}
		if (cloudStage != null) {
			cloudStage.release();
			cloudStage = null;
		}
		if (lockStage != null) {
			lockStage.release();
			lockStage = null;
		}
		if (starBack != null) {
			starBack.stop();
			starBack = null;
		}
		if (starFront != null) {
			starFront.stop();
			starFront = null;
		}
		if (container != null) {
			container.setTag(null);
			container = null;
		}
	}

	public final void onBatteryChanged(boolean isCharging, int level) {
		charging = isCharging;
		batteryLevel = level;
		// The pumpkin, which carries the battery label, is visible only while charging; the level
		// is stored even while it is hidden.
		if (pumpkinStage != null)
			if (charging) {
				pumpkinStage.setVisibility(View.VISIBLE);
			} else {
				pumpkinStage.setVisibility(View.INVISIBLE);
			}
	}

	public final void onMissedCallChanged(int count) {
		missedCalls = count;
		if (telStage != null) {
			// getStage is null until the stage has loaded; TelStageCallback then picks the state
			// from missedCalls, so the count still takes effect. State 1 marks any missed call and
			// 0 marks none.
			Stage stage = telStage.getStage();
			if (stage != null)
				if (missedCalls > 0) {
					stage.setState(1);
				} else {
					stage.setState(0);
				}
		}
	}

	public final void onUnreadSmsChanged(int count) {
		unreadSms = count;
		if (smsStage != null) {
			// As for calls: state 1 for unread messages and 0 otherwise, and a stage that has not
			// loaded picks the state up in SmsStageCallback.
			Stage stage = smsStage.getStage();
			if (stage != null)
				if (unreadSms > 0) {
					stage.setState(1);
				} else {
					stage.setState(0);
				}
		}
	}

	/**
	 * A second finger cancels any drag in progress.
	 */
	public final void onTouchEvent(MotionEvent event) {
		int x;
		int y;
		float progress = 0.0F;
		if (event.getPointerCount() != 1) {
			if (activeStage != null) {
				activeStage.resetProgress();
				activeStage = null;
			}
			return;
		}
		// On ACTION_DOWN the call rectangle is tested first, then the SMS rectangle, then the
		// unlock circle. For example, with center (540, 960) and radius 240, a touch at (600,
		// 1100) gives 60² + 140² = 23200 ≤ 57600 and starts a lock drag. A touch outside all three
		// clears the drag and returns.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x = (int) event.getX();
			y = (int) event.getY();
			if (callRect.contains(x, y)) {
				activeStage = telStage;
				touchStartY = y;
			} else if (smsRect.contains(x, y)) {
				activeStage = smsStage;
				touchStartY = y;
			} else {
				int dx = x - centerX;
				int dy = y - centerY;
				if ((dx * dx + dy * dy <= radius * radius)
						&& (lockEffect != null)) {
					activeStage = lockStage;
					touchStartY = y;
					lockProgress = 0.0F;
				} else {
					touchStartY = 0;
					activeStage = null;
					return;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (activeStage != null) {
				x = (int) event.getX();
				y = (int) event.getY();
				if (activeStage.equals(telStage)) {
					// Progress is the downward distance over the rectangle's height. With a top of
					// 500, a bottom of 774 and a start at 520, a finger at y 657 gives 137 / 274 =
					// 0.5. A move from state 0 or 1 switches the stage to state 3.
					progress = 1.0F * (y - touchStartY) / (callBottom - callRect.top);
					Stage stage = telStage.getStage();
					if (stage != null) {
						int state = stage.getState();
						if ((state == 0) || (state == 1))
							stage.setState(3);
					}
				} else if (activeStage.equals(smsStage)) {
					progress = 1.0F * (y - touchStartY) / (smsBottom - smsRect.top);
					Stage stage = smsStage.getStage();
					if (stage != null) {
						int state = stage.getState();
						if ((state == 0) || (state == 1))
							stage.setState(3);
					}
				} else if (activeStage.equals(lockStage)) {
					if (lockEffect != null) {
						int dx = x - centerX;
						int dy = y - centerY;
						// distance from the center relative to the unlock radius
						float ratio = (float) Math.sqrt((dx * dx + dy * dy) * 1.0F
								/ (radius * radius));
						// Dividing by ratio projects the finger onto the circle's edge, so the
						// effect's points shift by at most one radius before scale converts the
						// shift to design units. For example, radius 240 and dx 360, dy 0 give a
						// ratio of 1.5 and edgeX 240. At the exact center the ratio is 0, the
						// division gives NaN, and the int cast gives 0.
						int edgeX = (int) (dx / ratio);
						int edgeY = (int) (dy / ratio);
						int offsetX = (int) (edgeX * scale);
						int offsetY = (int) (edgeY * scale);
						lockEffect.x1 = lockEffect.baseX1 + offsetX;
						lockEffect.y1 = lockEffect.baseY1 + offsetY;
						lockEffect.x2 = offsetX + lockEffect.baseX2;
						lockEffect.y2 = lockEffect.baseY2 + offsetY;
						// lockProgress keeps the raw ratio, which can exceed 1, for the release
						// test, while the stage's progress is capped at 1.
						lockProgress = ratio;
						progress = Math.min(1.0F, ratio);
						Stage stage = lockStage.getStage();
						if ((stage != null) && (stage.getState() != 1))
							stage.setState(1);
					} else if (activeStage != null) {
						activeStage.resetProgress();
						activeStage = null;
					}
				}
				// Upward drags give negative progress; any value at or below 0 is sent as 0.01, so
				// setProgress gets a positive value.
				if (progress <= 0.0F)
					progress = 0.01F;
				activeStage.setProgress(progress);
			}
		} else if ((event.getAction() == MotionEvent.ACTION_UP) && (activeStage != null)) {
			if (activeStage.equals(lockStage)) {
				// Releasing outside the circle calls sceneLayer.reset, which unlocks through
				// LockSceneLayer, and returns the lock stage to state 0. The drag is cleared even
				// when sceneLayer or the stage is null. A release inside the circle only resets
				// progress.
				if (lockProgress > 1.0F) {
					Stage stage = lockStage.getStage();
					if ((sceneLayer != null) && (stage != null)) {
						sceneLayer.reset();
						stage.setState(0);
					}
					activeStage = null;
				} else {
					activeStage.resetProgress();
					activeStage = null;
				}
			} else {
				// For the call and SMS stages, a release always resets progress; any later state
				// change is left to the stage's callbacks.
				activeStage.resetProgress();
				activeStage = null;
			}
		}
	}
}
