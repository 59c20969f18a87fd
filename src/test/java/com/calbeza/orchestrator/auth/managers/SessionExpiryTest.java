package com.calbeza.orchestrator.auth.managers;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.calbeza.component.R;
import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.calbeza.orchestrator.auth.Authentication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 9: with Session Kick on (neither configured market turns it on, so the test adds it to the
 * Canada configuration), the session expiry timer asks the backend for the authentication state
 * every 15 seconds while the player is logged in; once the backend says the session is no longer
 * authenticated, the player is logged out and the nav bar offers login again.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    private static final String STATE = "gam-client-auth-svcv1/api/authenticationstate";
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
    public void expiredSessionLogsThePlayerOut() throws Exception {
        AppHarness.turnOnInCanada(HardcodedFeaturesProvider.RegulatedFeature.SessionKick);
        Activity activity = PlayerLogin.loggedIn();
        View login = activity.findViewById(R.id.btnLogin);

        backend.answer(STATE, 200, "{\"authenticated\": false}");
        int before = backend.requests().size();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));

        assertTrue("still logged in after the timer's tick; asked since: " + backend.requests().subList(before, backend.requests().size()),
                AppHarness.runUntil(() -> backend.requests().subList(before, backend.requests().size()).contains(STATE)
                        && !Authentication.getDep().isAuthenticated() && login.isShown(), 10_000));
    }
}
