package com.zenlanor.cma.cengine.base.stage2;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;

import com.zenlanor.cma.cengine.base.stage2.effect.LockEffect;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a stage from the config registered under its name and draws it, ticking it on every
 * frame.
 */
public class CyStageView extends View {
	private Stage stage = null;

	public CyStageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reads the config registered under name now and hands the stage, or null when the config
	 * can't be read, to the listener.
	 */
	public final void load(String name, StageLoadListener listener) {
		stage = readStage(StageRegistry.getPath(name));
		listener.onStageLoaded(stage);
		invalidate();
	}

	public final Stage getStage() {
		return stage;
	}

	/**
	 * Readies the view for a new load by dropping any stage it holds.
	 */
	public final void prepare() {
		release();
	}

	public final void setProgress(float progress) {
		if (stage != null) {
			stage.setProgress(progress);
		}
	}

	public final void resetProgress() {
		if (stage != null) {
			stage.resetProgress();
		}
	}

	/**
	 * Drops the stage and its bitmaps.
	 */
	public final void release() {
		if (stage != null) {
			stage.release();
			stage = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Stage current = stage;
		if (current != null) {
			current.tick(System.currentTimeMillis());
			current.draw(canvas, getWidth(), getHeight());
			// Requesting another frame after every draw keeps the stage running until release().
			invalidate();
		}
	}

	/**
	 * A config's stage element lists one action element per state, in order, each with its image
	 * asset, its design rect (left, top, right, bottom), its duration in milliseconds and
	 * effect="lock" when it holds a lock effect.
	 */
	private Stage readStage(String path) {
		if (path == null) {
			StageLog.trace();
			return null;
		}
		AssetManager assets = getResources().getAssets();
		Stage result = new Stage();
		InputStream in = null;
		try {
			in = assets.open(path);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG && "action".equals(parser.getName())) {
					result.actions.add(new Action(readContent(parser, assets)));
				}
				type = parser.next();
			}
			return result;
		} catch (Exception e) {
			StageLog.trace();
			result.release();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing left to read
				}
			}
		}
	}

	private static ActionContent readContent(XmlPullParser parser, AssetManager assets)
			throws IOException {
		ActionContent content = new ActionContent();
		content.rect.set(intValue(parser, "left"), intValue(parser, "top"),
				intValue(parser, "right"), intValue(parser, "bottom"));
		content.duration = intValue(parser, "duration");
		InputStream in = assets.open(parser.getAttributeValue(null, "image"));
		try {
			content.image = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		if ("lock".equals(parser.getAttributeValue(null, "effect"))) {
			content.effect = new LockEffect(content.rect);
		}
		return content;
	}

	private static int intValue(XmlPullParser parser, String name) {
		return Integer.parseInt(parser.getAttributeValue(null, name));
	}
}
