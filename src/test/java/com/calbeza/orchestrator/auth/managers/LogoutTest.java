package com.calbeza.orchestrator.auth.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.auth.Authentication;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 9: after a login, the logout that the members menu's logout link asks of the authentication
 * provider ends the session: the user is no longer authenticated and the nav bar offers the login
 * button again.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    private static StandardLoginDialog dialog(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof StandardLoginDialog && f.isAdded()) {
                return (StandardLoginDialog) f;
            }
        }
        return null;
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        activity.findViewById(com.calbeza.component.R.id.btnLogin).performClick();
        assertTrue("no login dialog", AppHarness.runUntil(() -> dialog(activity) != null && dialog(activity).isResumed(), 10_000));
        dialog(activity).getBinding().usernameInput.getEditText().setText("player1");
        dialog(activity).getBinding().passwordInput.getEditText().setText("secret12");
        dialog(activity).getBinding().btnLogin.performClick();
        assertTrue("not logged in", AppHarness.runUntil(() -> dialog(activity) == null && Authentication.getDep().isAuthenticated(), 15_000));

        View login = activity.findViewById(com.calbeza.component.R.id.btnLogin);
        assertFalse("login button shown while logged in", login.isShown());

        AppDep.getDep().getAuthenticationProvider().logout();
        assertTrue("still logged in", AppHarness.runUntil(
                () -> !Authentication.getDep().isAuthenticated() && !AppDep.getDep().getAuthenticationProvider().isAuthenticated(), 10_000));
        assertTrue("no login button after logout", AppHarness.runUntil(login::isShown, 10_000));
    }
}
