package com.calbeza.orchestrator.pipeline.operations;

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
import org.robolectric.android.controller.ActivityController;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 9: back from the background, the restart pipeline's session validation asks the backend for
 * the kept session's user details; when the backend no longer knows the session the player is
 * logged out and the nav bar offers login again.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionValidationTest {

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
    public void sessionRefusedOnResumeLogsThePlayerOut() throws Exception {
        RealityCheckDialogTest.keepSessionFromEarlierRun();
        ActivityController<? extends Activity> controller = AppHarness.launch();
        Activity activity = controller.get();
        assertTrue("not logged in at the start", AppHarness.runUntil(
                () -> shown(activity, ViewIds.navBarLoggedInContainer), 30_000));

        controller.pause().stop();
        AppHarness.runUntil(() -> false, 500);
        int before = backend.requests().size();
        backend.answer("gam-client-user-data-svcv1/api/user/details", 401, "{\"error\": \"session expired\"}");
        controller.restart().resume();

        assertTrue("still logged in after the resume; asked since: " + backend.requests().subList(before, backend.requests().size()),
                AppHarness.runUntil(() -> backend.requests().subList(before, backend.requests().size())
                        .contains("gam-client-user-data-svcv1/api/user/details")
                        && !Authentication.getDep().isAuthenticated()
                        && shown(activity, ViewIds.btnLogin), 30_000));
    }
}
