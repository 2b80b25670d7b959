/*
 * Launches MainActivity under Robolectric with AppServer running and lets queued main-thread work
 * finish. It then saves a PNG of the whole window and prints every visible text. It asserts
 * nothing, so it fails only if the launch, the drawing or the file write throws.
 */
package com.selritra.zy64gua;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import appserver.AppServer;

/**
 * The app's start: Robolectric, its host here, launches the manifest's launcher activity as
 * Android does, with the apps server stand-in running. It writes what the screen shows to
 * target/start.png and prints the screen's texts. Run with mvn -B test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppServer.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// setup creates, starts and resumes the activity, but the menu fragment's commit and other
		// posted work run only when the looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		// The decor view's size comes from setup's layout pass; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/start.png");
		printTexts(screen);
	}

	private static void printTexts(View view) {
		// Skips invisible or gone views along with their whole subtree, so closed frames print
		// nothing.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString() : "";
			if (shown.isEmpty() && text.getHint() != null)
				shown = "[" + text.getHint() + "]";
			if (!shown.isEmpty())
				System.out.println(shown);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				printTexts(group.getChildAt(i));
		}
	}
}
