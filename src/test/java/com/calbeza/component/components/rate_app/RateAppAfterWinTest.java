package com.calbeza.component.components.rate_app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.component.components.webviews.gameplay.GamePlayWebViewFragment;
import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.dialogs.ConfirmDialogFragment;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 38: a player whose balance grew during a game is asked for a review when the game closes:
 * the program requests the review flow from Play's in-app review library. Rate-my-app is in
 * neither configured market's feature set, so the test turns it on in the Canada configuration.
 * The device has no Play Store, so the library answers the request with its error.
 */
@RunWith(RobolectricTestRunner.class)
public class RateAppAfterWinTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Before the application is created, which sets up the feature's module.
        AppHarness.turnOnInCanada(HardcodedFeaturesProvider.ProductFeature.RateMyApp);
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void closingAGameAfterAWinRequestsTheReviewFlow() throws Exception {
        Activity activity = AppHarness.launch().get();
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        assertTrue("no home page", AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        activity.findViewById(ViewIds.gamePodElement).performClick();
        assertTrue("no play button", AppHarness.runUntil(() -> activity.findViewById(ViewIds.buttonPlay) != null, 10_000));
        activity.findViewById(ViewIds.buttonPlay).performClick();
        assertTrue("no login dialog", AppHarness.runUntil(
                () -> AppHarness.find(fragments, StandardLoginDialog.class) != null, 10_000));
        StandardLoginDialog login = AppHarness.find(fragments, StandardLoginDialog.class);
        login.getBinding().usernameInput.getEditText().setText("player1");
        login.getBinding().passwordInput.getEditText().setText("secret12");
        login.getBinding().btnLogin.performClick();
        assertTrue("no passcode offer", AppHarness.runUntil(
                () -> AppHarness.find(fragments, ConfirmDialogFragment.class) != null, 15_000));
        AppHarness.find(fragments, ConfirmDialogFragment.class).requireView().findViewById(ViewIds.buttonNegative).performClick();
        assertTrue("no game shown", AppHarness.runUntil(() -> {
            GamePlayWebViewFragment game = AppHarness.find(fragments, GamePlayWebViewFragment.class);
            return game != null && game.isDisplayed();
        }, 15_000));

        // The game is won: the balance the backend reports afterwards is higher.
        backend.answer("gam-client-user-data-svcv1/api/user/balances", 200,
                "{\"withdrawable_balance\": 70.0, \"bonus_balance\": 10.0, \"total_balance\": 80.0, \"non_withdrawable_balance\": 10.0, \"currency_code\": \"GBP\"}");
        // Back closes the game (a first press may only step back in the game page's history).
        boolean requested = false;
        for (int press = 0; press < 3 && !requested; press++) {
            activity.onBackPressed();
            requested = AppHarness.runUntil(() -> ShadowLog.getLogsForTag("PlayCore").stream()
                    .anyMatch(item -> item.msg.contains("requestInAppReview")), 5_000);
        }
        assertTrue("review flow not requested; PlayCore log " + ShadowLog.getLogsForTag("PlayCore")
                + ", game " + AppHarness.find(fragments, GamePlayWebViewFragment.class) + ", asked " + backend.requests(), requested);
    }
}
