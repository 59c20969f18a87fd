package com.calbeza.component.components;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dialogs.ConfirmDialogFragment;

import com.calbeza.component.R;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.component.components.offers.OfferDialogFragment;
import com.calbeza.orchestrator.auth.Authentication;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginDialog;

import loggedin.LoggedInDialog;

import start.AppHarness;

/**
 * Test helper for the promotions tests: starts the app on the backend stand-in and logs a player in
 * as a user does (the nav bar's login button, the standard login dialog filled and sent, the
 * passcode offer declined, the post-login dialog continued).
 */
public final class PlayerLogin {

    private PlayerLogin() {
    }

    /** The launched activity, on the home page with a logged-in player. */
    public static FragmentActivity loggedIn() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppHarness.launch().get();
        sendLogin(activity);
        assertTrue("not logged in: " + (dialog(activity) == null ? "" : AppHarness.texts(dialog(activity).requireView())),
                AppHarness.runUntil(() -> Authentication.getDep().isAuthenticated() && dialog(activity) == null, 20_000));
        // The offer to set up a passcode that follows a first login: "not now".
        if (AppHarness.runUntil(() -> shown(activity, ConfirmDialogFragment.class) != null, 3_000)) {
            shown(activity, ConfirmDialogFragment.class).getBinding().buttonNegative.performClick();
        }
        // The post-login dialog (last login time): "continue".
        assertTrue("no post-login dialog", AppHarness.runUntil(() -> shown(activity, LoggedInDialog.class) != null, 5_000));
        shown(activity, LoggedInDialog.class).getBinding().buttonContinue.performClick();
        return activity;
    }

    /** Waits for the home page, then sends the nav bar's standard login with a player's name and password. */
    public static void sendLogin(FragmentActivity activity) throws InterruptedException {
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        activity.findViewById(R.id.btnLogin).performClick();
        assertTrue("no login dialog", AppHarness.runUntil(() -> dialog(activity) != null, 10_000));
        StandardLoginDialog dialog = dialog(activity);
        dialog.getBinding().usernameInput.getEditText().setText("player1");
        dialog.getBinding().passwordInput.getEditText().setText("secret12");
        dialog.getBinding().btnLogin.performClick();
    }

    /** Closes the offer popups that show (after a login, before a game), as a player would. */
    public static void closeOffers(FragmentActivity activity) throws InterruptedException {
        while (AppHarness.runUntil(() -> shown(activity, OfferDialogFragment.class) != null, 5_000)) {
            OfferDialogFragment offer = shown(activity, OfferDialogFragment.class);
            offer.getBinding().linearLayoutImageClose.performClick();
            assertTrue("offer popup not closed", AppHarness.runUntil(() -> !offer.isAdded(), 5_000));
        }
    }

    /** The first added fragment of the type, or null. */
    public static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static StandardLoginDialog dialog(Activity activity) {
        return shown(activity, StandardLoginDialog.class);
    }
}
