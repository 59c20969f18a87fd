package com.calbeza.component.components.login.fingerprint;

import static com.calbeza.component.components.PlayerLogin.shown;
import static org.junit.Assert.assertTrue;

import android.app.KeyguardManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.ConfirmDialogFragment;
import app.dialogs.TitleDialogFragment;

import backend.BackendStandIn;

import com.calbeza.component.R;
import com.calbeza.component.components.PlayerLogin;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.auth.Authentication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import start.AppHarness;

/**
 * Job 8, fingerprint: on a device with a secure lock screen and a market that allows fingerprint
 * login, a password login is followed by the fingerprint offer; accepted, the app generates a PIN,
 * registers it with setaltauth and keeps it encrypted under a device-keystore key. After a logout
 * the login button asks for the fingerprint, and once it is recognised the login request carries
 * the decrypted PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintLoginTest {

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
    public void fingerprintSetUpAfterALoginLogsThePlayerInWithTheGeneratedPin() throws Exception {
        backend.answer("gam-client-auth-svcv1/api/getauthenticationmethods", 200, "{\"authentication_methods\": [\"Standard\", \"Fingerprint\"]}");
        backend.answer("lp/default.aspx", 200, "{\"authenticated\": true, \"notifications_required\": false, \"country_code\": \"CA\","
                + " \"device_id\": \"standin-device\", \"customer_id\": \"10001\", \"authentication_token\": \"standin-token\","
                + " \"expiry_date\": \"2027-12-31T00:00:00.0000000+0000\"}");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        FragmentActivity activity = (FragmentActivity) AppHarness.launch().get();
        PlayerLogin.sendLogin(activity);
        assertTrue("no fingerprint offer", AppHarness.runUntil(() -> shown(activity, ConfirmDialogFragment.class) != null, 20_000));
        shown(activity, ConfirmDialogFragment.class).getBinding().buttonPositive.performClick();
        assertTrue("fingerprint not enabled", AppHarness.runUntil(() -> shown(activity, TitleDialogFragment.class) != null, 10_000));
        shown(activity, TitleDialogFragment.class).getBinding().buttonOK.performClick();
        Matcher pin = Pattern.compile("\"pin\":\"(\\d{8})\"").matcher(backend.body("gam-client-auth-svcv1/api/setaltauth"));
        assertTrue("no generated PIN registered", pin.find());

        AppDep.getDep().getAuthenticationProvider().logout();
        View loginButton = activity.findViewById(R.id.btnLogin);
        assertTrue("still logged in", AppHarness.runUntil(() -> !Authentication.getDep().isAuthenticated() && loginButton.isShown(), 10_000));
        loginButton.performClick();
        assertTrue("no fingerprint prompt", AppHarness.runUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null, 10_000));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertTrue("not logged in by fingerprint", AppHarness.runUntil(() -> Authentication.getDep().isAuthenticated(), 15_000));
        String login = backend.body("lp/default.aspx");
        assertTrue(login, login.contains("pin=" + pin.group(1)) && login.contains("AuthenticationMethod=5"));
    }
}
