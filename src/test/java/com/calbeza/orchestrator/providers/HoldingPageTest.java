package com.calbeza.orchestrator.providers;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.R;
import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.holding.HoldingPageFragment;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 4: the backend's holding page answer (code 2) puts the holding page with its message over the
 * app; a later answer with code 0 takes it away and the home page is back.
 */
@RunWith(RobolectricTestRunner.class)
public class HoldingPageTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
        backend.answer("gam-native-app-svcv1/holdingpage", 200,
                "{\"response_code\": 2, \"details\": \"Down for maintenance\"}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void holdingPageAnswerShowsTheHoldingPageAndCodeZeroHidesIt() throws Exception {
        ActivityController<? extends Activity> controller = AppHarness.launch();
        Activity activity = controller.get();

        assertTrue("no holding page within 30 s; asked: " + backend.requests(), AppHarness.runUntil(
                () -> AppHarness.shown(activity, HoldingPageFragment.class) != null, 30_000));
        assertTrue(AppHarness.texts(AppHarness.shown(activity, HoldingPageFragment.class).requireView()).contains("Down for maintenance"));

        // The maintenance ends; the player leaves the app and comes back, and the app asks again.
        backend.answer("gam-native-app-svcv1/holdingpage", 200, "{\"response_code\": 0}");
        controller.pause().stop();
        AppHarness.runUntil(() -> false, 500);
        controller.restart().start().resume();
        assertTrue("the holding page stayed or left no home page: " + ((FragmentActivity) activity).getSupportFragmentManager().getFragments(), AppHarness.runUntil(
                () -> AppHarness.shown(activity, HoldingPageFragment.class) == null
                        && AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        activity.findViewById(R.id.btnLogin).performClick();
        assertTrue("the home page's login button opens no login dialog", AppHarness.runUntil(
                () -> PlayerLogin.shown(activity, StandardLoginDialog.class) != null, 10_000));
    }
}
