package com.calbeza.orchestrator.auth.managers;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.reality_check_dialog.RealityCheckDialogTest;
import com.calbeza.orchestrator.auth.Authentication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 29: the user details of a kept session carry the time left under the player's session limit;
 * when it runs out the player is logged out and the nav bar offers login again.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionLimitLogoutTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    @Test
    public void sessionLimitRunningOutLogsThePlayerOut() throws Exception {
        backend.answer("gam-client-user-data-svcv1/api/user/details", 200,
                "{\"notifications_required\": false, \"remaining_session_time\": 12}");
        RealityCheckDialogTest.keepSessionFromEarlierRun();
        Activity activity = AppHarness.launch().get();
        assertTrue("not logged in at the start", AppHarness.runUntil(() -> shown(activity, ViewIds.navBarLoggedInContainer), 30_000));
        assertTrue(Authentication.getDep().isAuthenticated());

        assertTrue("still logged in after the session limit; requests: " + backend.requests(),
                AppHarness.runUntil(() -> !Authentication.getDep().isAuthenticated() && shown(activity, ViewIds.btnLogin), 20_000));
    }
}
