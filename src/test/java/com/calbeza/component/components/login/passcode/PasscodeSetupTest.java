package com.calbeza.component.components.login.passcode;

import static com.calbeza.component.components.PlayerLogin.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.ConfirmDialogFragment;
import app.dialogs.MessageDialogFragment;

import backend.BackendStandIn;

import com.calbeza.component.components.PlayerLogin;
import com.calbeza.orchestrator.AppDep;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.R;
import com.calbeza.orchestrator.auth.Authentication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHarness;

/**
 * Job 8, PIN: a login whose answer carries an authentication token, the passcode offer accepted,
 * the setup dialog applying the server's PIN rules (a repeated digit is refused), the PIN entered
 * and confirmed, setaltauth storing the new token; after a logout the login button asks for the PIN,
 * which logs the player in.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodeSetupTest {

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
    public void acceptedOfferSetsUpAPinUnderTheServerRules() throws Exception {
        backend.answer("lp/default.aspx", 200, "{\"authenticated\": true, \"notifications_required\": false, \"country_code\": \"CA\","
                + " \"device_id\": \"standin-device\", \"customer_id\": \"10001\", \"authentication_token\": \"standin-token\","
                + " \"expiry_date\": \"2027-12-31T00:00:00.0000000+0000\"}");
        FragmentActivity activity = (FragmentActivity) AppHarness.launch().get();
        PlayerLogin.sendLogin(activity);
        assertTrue("no passcode offer", AppHarness.runUntil(() -> shown(activity, ConfirmDialogFragment.class) != null, 20_000));
        shown(activity, ConfirmDialogFragment.class).getBinding().buttonPositive.performClick();

        // The rules answer is read before a PIN is typed (until then every PIN passes).
        assertTrue("no setup dialog", AppHarness.runUntil(() -> shown(activity, PasscodeSetupDialogFragment.class) != null
                && !AppDepComponent.componentDep.getOrchestratorInterface().getAlternativeAuthenticationProvider().getPatterns().isEmpty(), 10_000));
        PasscodeSetupDialogFragment setup = shown(activity, PasscodeSetupDialogFragment.class);
        EditText pin = setup.requireView().findViewById(R.id.editTextPin);
        pin.setText("1111");
        assertTrue("a repeated digit was accepted", AppHarness.runUntil(() -> pin.getText().length() == 0, 5_000));
        pin.setText("2580");
        AppHarness.runUntil(() -> false, 300);
        setup.requireView().findViewById(R.id.buttonNext).performClick();
        assertTrue("no confirmation step", AppHarness.runUntil(() -> pin.getText().length() == 0, 5_000));
        pin.setText("2580");
        setup.requireView().findViewById(R.id.buttonNext).performClick();

        assertTrue("no success message", AppHarness.runUntil(() -> shown(activity, MessageDialogFragment.class) != null, 10_000));
        assertTrue(backend.requests().stream().anyMatch(r -> r.contains("setaltauth")));
        assertEquals("standin-pin-token", Authentication.getDep().getUser().getUserAuthenticationData().getAuthToken());
        shown(activity, MessageDialogFragment.class).requireView().findViewById(R.id.buttonOK).performClick();

        // Logged out, the login button now asks for the PIN, which logs the player in.
        AppDep.getDep().getAuthenticationProvider().logout();
        View loginButton = activity.findViewById(R.id.btnLogin);
        assertTrue("still logged in", AppHarness.runUntil(() -> !Authentication.getDep().isAuthenticated() && loginButton.isShown(), 10_000));
        int logins = (int) backend.requests().stream().filter("lp/default.aspx"::equals).count();
        loginButton.performClick();
        assertTrue("no PIN login dialog", AppHarness.runUntil(() -> shown(activity, PasscodeDialogFragment.class) != null, 10_000));
        ((EditText) shown(activity, PasscodeDialogFragment.class).requireView().findViewById(R.id.editTextPin)).setText("2580");
        assertTrue("not logged in by PIN", AppHarness.runUntil(() -> Authentication.getDep().isAuthenticated()
                && backend.requests().stream().filter("lp/default.aspx"::equals).count() > logins, 15_000));
    }
}
