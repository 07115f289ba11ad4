package megabyte.tdm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import megabyte.tdm.activity.MainActivity;

/**
 * Starts the app in its host, Robolectric: MainActivity from the manifest's launcher intent (with
 * the APP_START_VIEW extra given as -Dstart.view), a screenshot of its window in target/screen.png,
 * and the title of the page shown. Run with `mvn -q test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	public static void main(String[] args) {
		// Runs the test through JUnit so the Robolectric runner sets up the Android host; the exit
		// code carries the result.
		System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// Built from the manifest as a launcher tap is, so the launcher entry decides the
		// activity.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		if (System.getProperty("start.view") != null) {
			intent.putExtra("APP_START_VIEW", System.getProperty("start.view"));
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Runs posted work so the window is laid out and the page is chosen before drawing.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// Sized from the laid-out decor view; a zero width or height would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Relative to the working directory, which must contain target/.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Shown: " + activity.getTitle());
	}
}
