// Example: opens MainActivity as the launcher does, prints the button's text and saves the screen to target/theme-app.png.
package com.zenlanor.cma.clocker.themedepend.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import com.zenlanor.cma.clocker.themedepend.ViewIds;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeAppExample {

	@Test
	public void launch() throws Exception {
		// Same launcher intent a home screen sends, aimed explicitly at MainActivity.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
		ActivityController controller = Robolectric.buildActivity(MainActivity.class, intent).setup().windowFocusChanged(true);
		MainActivity activity = (MainActivity) controller.get();
		// Prints whichever state the button is in for this environment's installed apps and
		// settings.
		System.out.println(((Button) activity.findViewById(ViewIds.actionButton)).getText());

		// Draws the whole decor view into a bitmap of its laid-out size; this needs native
		// graphics mode to hold real pixels.
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, or opening the stream throws.
		FileOutputStream out = new FileOutputStream("target/theme-app.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
