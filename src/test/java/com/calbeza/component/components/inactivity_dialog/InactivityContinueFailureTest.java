package com.calbeza.component.components.inactivity_dialog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calbeza.component.components.reality_check_dialog.RealityCheckDialogTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * The inactivity warning's error path: when the continue service fails, the warning closes and the
 * session's status is asked again (the user details are fetched once more).
 */
@RunWith(RobolectricTestRunner.class)
public class InactivityContinueFailureTest {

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
    public void failedContinueClosesTheWarningAndRechecksTheSession() throws Exception {
        backend.answer("gam-client-inactivity-warning-svcv1/api/checksessionisvalid", 200,
                "{\"seconds_until_next_alert\":45,\"end_time\":\"15:20\"}");
        backend.answer("gam-client-inactivity-warning-svcv1/api/continue", 500, "{}");
        RealityCheckDialogTest.keepSessionFromEarlierRun();
        Activity activity = AppHarness.launch().get();
        assertTrue("no inactivity warning", AppHarness.runUntil(() -> InactivityWarningTest.warning(activity) != null
                && InactivityWarningTest.warning(activity).isVisible(), 30_000));
        int details = Collections.frequency(backend.requests(), "gam-client-user-data-svcv1/api/user/details");

        // The player was active meanwhile: the session's re-check finds plenty of time left.
        backend.answer("gam-client-inactivity-warning-svcv1/api/checksessionisvalid", 200,
                "{\"seconds_until_next_alert\":1200,\"end_time\":\"15:40\"}");
        InactivityWarningTest.warning(activity).getBinding().buttonRemainLoggedIn.performClick();
        assertTrue("the warning stayed after the failure", AppHarness.runUntil(() -> InactivityWarningTest.warning(activity) == null, 10_000));
        assertTrue("the session was not checked again: " + backend.requests(), AppHarness.runUntil(() ->
                Collections.frequency(backend.requests(), "gam-client-user-data-svcv1/api/user/details") > details, 10_000));
    }
}
