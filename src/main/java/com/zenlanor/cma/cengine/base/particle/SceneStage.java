package com.zenlanor.cma.cengine.base.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 粒子层：按 config.xml 创建粒子，在设计尺寸的坐标中发射并绘制它们。
 */
public final class SceneStage {
	/**
	 * Particle.draw sets its alpha before every bitmap it draws.
	 */
	public static Paint sharedPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public String name = null;
	public int left = 0;
	public int top = 0;
	public int width = 0;
	public int height = 0;
	/**
	 * Stage coordinates times scale give screen pixels. scaleX and scaleY are what each axis
	 * stretches beyond that, so both are 1 when the bounds keep the design's proportions.
	 */
	public float scale = 1.0f;
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	public int viewWidth = 0;
	/**
	 * Particles that are new or whose life ended; the next draw emits them again.
	 */
	public List recycledParticles = new ArrayList();

	// Set from the config's root element, by these names.
	int designWidth = 990;
	int designHeight = 1280;
	String image = null;
	int count = 0;
	int focusX = 0;
	int focusY = 0;
	int stageWidth = 0;

	final ParticleEmitter emitter = new ParticleEmitter();
	final List particles = new ArrayList();
	Bitmap bitmap = null;

	public SceneStage(String configPath) {
		this.name = configPath;
	}

	/**
	 * Reads the config and the particle image from assets. Each element's attributes set the
	 * fields of the same names: the root's on this stage, the emitter's on the ParticleEmitter,
	 * and an element inside the emitter on the emitter field it is named after (rectPosition,
	 * rectVelocity, circlePosition, circleVelocity).
	 */
	public void attach(Context context) {
		try {
			InputStream in = context.getAssets().open(this.name);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG) {
					int depth = parser.getDepth();
					Object target = depth == 1 ? this : depth == 2 ? this.emitter
							: ParticleEmitter.class.getField(parser.getName()).get(this.emitter);
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						set(target, parser.getAttributeName(i), parser.getAttributeValue(i));
					}
				}
			}
			in.close();

			in = context.getAssets().open(this.image);
			this.bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			Log.w("cengine", "SceneStage.attach: " + this.name, e);
			return;
		}

		for (int i = 0; i < this.count; i++) {
			Particle particle = new Particle(this);
			this.particles.add(particle);
			this.recycledParticles.add(particle);
		}
	}

	private static void set(Object target, String name, String value) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		Class type = field.getType();
		if (type == int.class) {
			field.setInt(target, Integer.parseInt(value));
		} else if (type == long.class) {
			field.setLong(target, Long.parseLong(value));
		} else if (type == float.class) {
			field.setFloat(target, Float.parseFloat(value));
		} else if (type == boolean.class) {
			field.setBoolean(target, Boolean.parseBoolean(value));
		} else if (type == ShapeType.class) {
			field.set(target, ShapeType.valueOf(value));
		} else {
			field.set(target, value);
		}
	}

	/**
	 * The stage fills its bounds as the wallpaper does: the axis that needs the larger scale sets
	 * it, and the design overflows on the other. Example: 1080 x 1920 gives scale 1.5, scaleX
	 * 0.727 and scaleY 1.
	 */
	public void setBounds(int width, int height, int left, int top) {
		this.width = width;
		this.height = height;
		this.left = left;
		this.top = top;
		float fitX = width * 1.0f / this.designWidth;
		float fitY = height * 1.0f / this.designHeight;
		this.scale = Math.max(fitX, fitY);
		this.scaleX = fitX / this.scale;
		this.scaleY = fitY / this.scale;
	}

	public void draw(Canvas canvas, long now, CySceneView view) {
		this.viewWidth = view.viewWidth;
		for (int i = 0; i < this.recycledParticles.size(); i++) {
			this.emitter.emit(this, (Particle) this.recycledParticles.get(i),
					this.focusX, this.focusY, this.stageWidth);
		}
		this.recycledParticles.clear();

		// Particles whose life ends here go back into recycledParticles.
		for (int i = 0; i < this.particles.size(); i++) {
			((Particle) this.particles.get(i)).draw(now, canvas, this.bitmap);
		}
	}

	public void release() {
		for (int i = 0; i < this.particles.size(); i++) {
			((Particle) this.particles.get(i)).detach();
		}
		this.particles.clear();
		this.recycledParticles.clear();
		this.bitmap = null;
	}
}
