package com.calbeza.orchestrator.auth.notifications;

import static com.calbeza.component.components.PlayerLogin.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.components.webviews.members.NotificationsWebViewFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.bridge.PostMessageDispatcher;
import app.dialogs.ConfirmDialogFragment;
import backend.BackendStandIn;
import loggedin.LoggedInDialog;
import start.AppHarness;

/**
 * Job 10, notifications: a password login whose reply asks for the player's notifications closes
 * the login dialog and shows the notifications page once; once the page closes, the session is
 * asked and the login finishes with the post-login dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginNotificationsTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
        backend.answer("lp/default.aspx", 200, "{\"authenticated\": true, \"notifications_required\": true, \"country_code\": \"CA\","
                + " \"device_id\": \"standin-device\", \"customer_id\": \"10001\"}");
        backend.answer("gam-native-app-svcv1/redirection", 200, "{\"response_code\": 0}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void closingTheNotificationsPageFinishesThePasswordLogin() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppHarness.launch().get();
        PlayerLogin.sendLogin(activity);

        boolean page = AppHarness.runUntil(() -> shown(activity, NotificationsWebViewFragment.class) != null
                && shown(activity, NotificationsWebViewFragment.class).getWebViewInstance() != null, 15_000);
        assertTrue("no notifications page; shown " + activity.getSupportFragmentManager().getFragments(), page);
        int asked = backend.requests().size();

        ((PostMessageDispatcher) Shadows.shadowOf(shown(activity, NotificationsWebViewFragment.class).getWebViewInstance())
                .getJavascriptInterface("members")).postMessage("{\"message\":\"IFRAME_CLOSE\"}");
        assertTrue("the notifications page stayed", AppHarness.runUntil(() -> shown(activity, NotificationsWebViewFragment.class) == null, 5_000));
        // The offer to set up a passcode that follows a first login: "not now".
        if (AppHarness.runUntil(() -> shown(activity, ConfirmDialogFragment.class) != null, 10_000)) {
            shown(activity, ConfirmDialogFragment.class).getBinding().buttonNegative.performClick();
        }
        boolean finished = AppHarness.runUntil(() -> shown(activity, LoggedInDialog.class) != null, 15_000);
        assertTrue("the login stopped after the notifications page; shown " + activity.getSupportFragmentManager().getFragments(), finished);
        assertEquals("session requests after the page", 1, backend.requests().subList(asked, backend.requests().size()).stream()
                .filter("gam-client-user-data-svcv1/api/user/details"::equals).count());
    }
}
