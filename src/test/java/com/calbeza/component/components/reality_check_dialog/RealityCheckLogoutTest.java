package com.calbeza.component.components.reality_check_dialog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calbeza.orchestrator.auth.Authentication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/** The reality check's other way out: logout reaches the reality check service and logs the player out. */
@RunWith(RobolectricTestRunner.class)
public class RealityCheckLogoutTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void logoutFromTheDueCheckReachesTheServiceAndLogsThePlayerOut() throws Exception {
        backend.answer("gam-client-reality-check-svcv1/api/details", 200,
                "{\"logged_in_time_secs\":3599,\"interval_secs\":3600,\"time_until_check_secs\":1,\"logout_timeout_secs\":120,\"win_loss\":false}");
        RealityCheckDialogTest.keepSessionFromEarlierRun();
        Activity activity = AppHarness.launch().get();
        assertTrue("no reality check dialog", AppHarness.runUntil(() -> RealityCheckDialogTest.dialog(activity) != null && RealityCheckDialogTest.dialog(activity).isVisible(), 30_000));

        RealityCheckDialogTest.dialog(activity).getBinding().buttonLogout.performClick();
        assertTrue("logout not asked: " + backend.requests(),
                AppHarness.runUntil(() -> backend.requests().contains("gam-client-reality-check-svcv1/api/logout"), 5_000));
        assertTrue("still logged in", AppHarness.runUntil(() -> RealityCheckDialogTest.dialog(activity) == null
                && !Authentication.getDep().isAuthenticated(), 10_000));
    }
}
