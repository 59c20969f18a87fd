package app.error;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 5: when the backend fails the core content (500) the start ends on the fail-to-load screen;
 * once the backend answers again, "Try again" runs the start again to the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class FailToLoadRetryTest {

    private static final String CORE_CONTENT = "gam-client-content-svcv1/api/content/CoreContent";

    private static BackendStandIn backend;

    @BeforeClass
    public static void failingBackend() throws Exception {
        backend = AppHarness.startBackend();
        backend.answer(CORE_CONTENT, 500, "");
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void failedLoadShowsTheErrorScreenAndTryAgainRestartsTheStart() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no screen after the splash within 30 s",
                AppHarness.runUntil(() -> AppHarness.firstScreen(activity) != null, 30_000));
        assertTrue("first screen: " + AppHarness.firstScreen(activity),
                AppHarness.firstScreen(activity) instanceof PhoneErrorFragment);

        // The player reads the message, meanwhile the backend is mended.
        AppHarness.runUntil(() -> false, 1_000);
        try (InputStream in = FailToLoadRetryTest.class.getClassLoader().getResourceAsStream("backend/" + CORE_CONTENT + ".json")) {
            backend.answer(CORE_CONTENT, 200, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        int asked = backend.requests().size();
        AppHarness.firstScreen(activity).requireView().findViewById(ViewIds.buttonTryAgain).performClick();

        assertTrue("no home page after try again; asked: " + backend.requests(), AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        assertTrue(backend.requests().subList(asked, backend.requests().size()).contains(CORE_CONTENT));
    }
}
