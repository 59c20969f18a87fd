package app.error;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/** Job 5: with the backend unreachable the start ends on the fail-to-load screen; retry runs the pipeline again. */
@RunWith(RobolectricTestRunner.class)
public class FailToLoadRetryTest {

    @BeforeClass
    public static void unreachableBackend() throws Exception {
        AppHarness.startBackend().close();
    }

    @Test
    public void failedLoadShowsTheErrorScreenAndTryAgainRestartsThePipeline() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no screen after the splash within 30 s",
                AppHarness.runUntil(() -> AppHarness.firstScreen(activity) != null, 30_000));
        assertTrue("first screen: " + AppHarness.firstScreen(activity),
                AppHarness.firstScreen(activity) instanceof PhoneErrorFragment);

        try (BackendStandIn backend = AppHarness.startBackend()) {
            AppHarness.firstScreen(activity).requireView().findViewById(ViewIds.buttonTryAgain).performClick();

            assertTrue("no home page after try again; asked: " + backend.requests(), AppHarness.runUntil(
                    () -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
            assertTrue(backend.requests().contains("gam-native-app-svcv1/countryallowed"));
        }
    }
}
