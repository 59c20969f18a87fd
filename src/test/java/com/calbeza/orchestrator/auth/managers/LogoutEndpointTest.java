package com.calbeza.orchestrator.auth.managers;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.reality_check_dialog.RealityCheckDialogTest;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.auth.Authentication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 9, logout endpoint: logging out of a kept session (its cookie ends in 004) sends the logout
 * to the backend, and the nav bar offers login again.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutEndpointTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    @Test
    public void keptSessionLogoutIsSentToTheBackend() throws Exception {
        RealityCheckDialogTest.keepSessionFromEarlierRun();
        Activity activity = AppHarness.launch().get();
        assertTrue("not logged in at the start", AppHarness.runUntil(
                () -> shown(activity, ViewIds.navBarLoggedInContainer), 30_000));

        AppDep.getDep().getAuthenticationProvider().logout();
        assertTrue("logout not sent or still logged in: " + backend.requests(), AppHarness.runUntil(
                () -> backend.requests().contains("gam-client-auth-svcv1/api/logout")
                        && !Authentication.getDep().isAuthenticated() && shown(activity, ViewIds.btnLogin), 15_000));
    }
}
