package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.BackendStandIn;

/**
 * The start command (not part of the test suite): the host's part of a start, as AppHarness does
 * it, up to the first screen after the splash. It prints that screen's texts and writes a
 * screenshot to target/start.png. -Dstart.backend=off stops the stand-in before the launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
        if ("off".equals(System.getProperty("start.backend"))) {
            backend.close();
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = AppHarness.launch().get();
        View screen = activity.getWindow().getDecorView();
        AppHarness.runUntil(() -> AppHarness.firstScreen(activity) != null, 60_000);
        AppHarness.runUntil(() -> false, 1_000);
        System.out.println("First screen: " + AppHarness.firstScreen(activity).getClass().getSimpleName());
        System.out.println("It shows: " + AppHarness.texts(AppHarness.firstScreen(activity).requireView()));
        System.out.println("With the window around it: " + AppHarness.texts(screen));
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
        backend.close();
    }
}
