package com.calbeza.orchestrator.auth.login.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.orchestrator.auth.Authentication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 7: the nav bar's login button opens the standard login dialog; good credentials are posted
 * to the members login and the session request completes the login; an empty username is refused
 * in the dialog and nothing is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class StandardLoginTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    static StandardLoginDialog dialog(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof StandardLoginDialog && f.isAdded()) {
                return (StandardLoginDialog) f;
            }
        }
        return null;
    }

    /** Starts the app to the home page and taps the nav bar's login button; returns the dialog. */
    static StandardLoginDialog openLoginDialog(Activity activity) throws Exception {
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        activity.findViewById(com.calbeza.component.R.id.btnLogin).performClick();
        assertTrue("no login dialog", AppHarness.runUntil(() -> dialog(activity) != null && dialog(activity).isResumed(), 10_000));
        return dialog(activity);
    }

    @Test
    public void goodPasswordLogsIn() throws Exception {
        Activity activity = AppHarness.launch().get();
        StandardLoginDialog d = openLoginDialog(activity);
        d.getBinding().usernameInput.getEditText().setText("player1");
        d.getBinding().passwordInput.getEditText().setText("secret12");
        d.getBinding().btnLogin.performClick();

        assertTrue("login dialog not dismissed: " + backend.requests(), AppHarness.runUntil(() -> dialog(activity) == null, 15_000));
        assertTrue(backend.requests().contains("lp/default.aspx"));
        assertTrue(backend.requests().contains("gam-client-user-data-svcv1/api/user/details"));
        assertTrue(Authentication.getDep().isAuthenticated());
        assertEquals("10001", Authentication.getDep().getUser().getCustomerID());
    }

    @Test
    public void emptyUsernameIsRefusedWithoutARequest() throws Exception {
        Activity activity = AppHarness.launch().get();
        StandardLoginDialog d = openLoginDialog(activity);
        d.getBinding().passwordInput.getEditText().setText("secret12");
        int asked = backend.requests().size();
        d.getBinding().btnLogin.performClick();
        AppHarness.runUntil(() -> false, 1_000);

        assertNotNull("dialog closed on an empty username", dialog(activity));
        assertFalse(backend.requests().subList(asked, backend.requests().size()).contains("lp/default.aspx"));
        assertFalse(Authentication.getDep().isAuthenticated());
    }
}
