package com.calbeza.orchestrator.pipeline;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.calbeza.component.StringResourceIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.component.components.splash_screen.SplashScreenFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStandIn;
import start.AppHarness;

/** Job 6's rule: back from the background the country is asked again, and a refusal now stops the app at the restricted message. */
@RunWith(RobolectricTestRunner.class)
public class ResumeCountryRecheckTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * The splash's message. Robolectric's ViewAnimator shadow keeps its own displayed child while
     * TextSwitcher.setText writes into ViewSwitcher's next view, so every message lands in the
     * second child and is shown only after an odd number of messages: read the child, not the screen.
     */
    private static String splashMessage(Activity activity) {
        SplashScreenFragment splash = AppHarness.shown(activity, SplashScreenFragment.class);
        if (splash == null || splash.getView() == null) {
            return null;
        }
        TextSwitcher switcher = splash.getTextSwitcher();
        return ((TextView) switcher.getChildAt(switcher.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void countryRefusedOnResumeShowsTheRestrictedMessage() throws Exception {
        ActivityController<? extends Activity> controller = AppHarness.launch();
        Activity activity = controller.get();
        assertTrue("no home page within 30 s", AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        String restricted = activity.getString(StringResourceIds.we_believe_that_gambling_);

        controller.pause().stop();
        AppHarness.runUntil(() -> false, 500);
        int before = backend.requests().size();
        backend.answer("gam-native-app-svcv1/countryallowed", 200, "{\"result\": false, \"performant_domain\": \"stub.test\"}");
        // restart() runs onRestart and onStart, as the system does on the way back.
        controller.restart().resume().visible();

        assertTrue("no restricted message after the resume; splash says " + splashMessage(activity) + ", asked "
                        + backend.requests().subList(before, backend.requests().size()),
                AppHarness.runUntil(() -> restricted.equals(splashMessage(activity)), 30_000));
    }
}
