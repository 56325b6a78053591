package com.jalrira.mobileEbook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a device would: Splash_General, the splash canvases, the
 * progress screen, then the main grid, writing a screenshot of each screen into target/.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host host = Host.launch();
		host.run(100);
		screenshot(host.top(), "1-splash");
		host.run(11000);
		screenshot(host.top(), "2-progress");
		host.run(3000);
		screenshot(host.top(MainActivity_Grid.class), "3-grid");
	}

	static void screenshot(Activity activity, String name) throws Exception {
		Host.layout(activity);
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/" + name + ".png");
	}
}
