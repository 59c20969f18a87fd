package com.calbeza.orchestrator.auth.notifications;

import static com.calbeza.component.components.PlayerLogin.shown;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.R;
import com.calbeza.component.components.login.passcode.PasscodeDialogFragment;
import com.calbeza.component.components.login.passcode.PasscodeSetupDialogFragment;
import com.calbeza.component.components.webviews.members.NotificationsWebViewFragment;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.auth.Authentication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.bridge.PostMessageDispatcher;
import app.dialogs.ConfirmDialogFragment;
import app.dialogs.MessageDialogFragment;
import backend.BackendStandIn;
import loggedin.LoggedInDialog;
import start.AppHarness;

/**
 * Job 10, notifications: a PIN login whose reply asks for the player's notifications closes the
 * PIN dialog and shows the notifications page; once the page closes, the session is asked again
 * and the login finishes with the post-login dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginNotificationsTest {

    private static final String LOGIN = "{\"authenticated\": true, \"notifications_required\": %s, \"country_code\": \"CA\","
            + " \"device_id\": \"standin-device\", \"customer_id\": \"10001\", \"authentication_token\": \"standin-token\","
            + " \"expiry_date\": \"2027-12-31T00:00:00.0000000+0000\"}";

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
        backend.answer("lp/default.aspx", 200, String.format(LOGIN, false));
        backend.answer("gam-native-app-svcv1/redirection", 200, "{\"response_code\": 0}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void closingTheNotificationsPageFinishesThePinLogin() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppHarness.launch().get();
        // A PIN set up after a first login, as PasscodeSetupTest does, then a logout.
        PlayerLogin.sendLogin(activity);
        assertTrue("no passcode offer", AppHarness.runUntil(() -> shown(activity, ConfirmDialogFragment.class) != null, 20_000));
        shown(activity, ConfirmDialogFragment.class).getBinding().buttonPositive.performClick();
        assertTrue("no setup dialog", AppHarness.runUntil(() -> shown(activity, PasscodeSetupDialogFragment.class) != null
                && backend.requests().stream().anyMatch(r -> r.contains("getaltauthvalidationrules")), 10_000));
        EditText pin = shown(activity, PasscodeSetupDialogFragment.class).requireView().findViewById(R.id.editTextPin);
        pin.setText("2580");
        AppHarness.runUntil(() -> false, 300);
        shown(activity, PasscodeSetupDialogFragment.class).requireView().findViewById(R.id.buttonNext).performClick();
        assertTrue("no confirmation step", AppHarness.runUntil(() -> pin.getText().length() == 0, 5_000));
        pin.setText("2580");
        shown(activity, PasscodeSetupDialogFragment.class).requireView().findViewById(R.id.buttonNext).performClick();
        assertTrue("no success message", AppHarness.runUntil(() -> shown(activity, MessageDialogFragment.class) != null, 10_000));
        shown(activity, MessageDialogFragment.class).requireView().findViewById(R.id.buttonOK).performClick();
        AppDep.getDep().getAuthenticationProvider().logout();
        assertTrue("still logged in", AppHarness.runUntil(() -> !Authentication.getDep().isAuthenticated()
                && activity.findViewById(R.id.btnLogin).isShown(), 10_000));

        backend.answer("lp/default.aspx", 200, String.format(LOGIN, true));
        activity.findViewById(R.id.btnLogin).performClick();
        assertTrue("no PIN login dialog", AppHarness.runUntil(() -> shown(activity, PasscodeDialogFragment.class) != null, 10_000));
        ((EditText) shown(activity, PasscodeDialogFragment.class).requireView().findViewById(R.id.editTextPin)).setText("2580");
        boolean page = AppHarness.runUntil(() -> shown(activity, NotificationsWebViewFragment.class) != null
                && shown(activity, NotificationsWebViewFragment.class).getWebViewInstance() != null, 15_000);
        assertTrue("no notifications page; shown " + activity.getSupportFragmentManager().getFragments(), page);

        ((PostMessageDispatcher) Shadows.shadowOf(shown(activity, NotificationsWebViewFragment.class).getWebViewInstance())
                .getJavascriptInterface("members")).postMessage("{\"message\":\"IFRAME_CLOSE\"}");
        assertTrue("the notifications page stayed", AppHarness.runUntil(() -> shown(activity, NotificationsWebViewFragment.class) == null, 5_000));
        boolean finished = AppHarness.runUntil(() -> shown(activity, LoggedInDialog.class) != null, 15_000);
        assertTrue("the login stopped after the notifications page; shown " + activity.getSupportFragmentManager().getFragments(), finished);
    }
}
