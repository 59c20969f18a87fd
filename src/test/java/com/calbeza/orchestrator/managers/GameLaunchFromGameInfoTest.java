package com.calbeza.orchestrator.managers;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.component.components.webviews.gameplay.GamePlayWebViewFragment;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialogs.ConfirmDialogFragment;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 21: Play on a game's info page runs the launch pipeline (a logged-out player is asked to log
 * in first, and declines the passcode offer that follows), asks the backend for the launch URL and
 * shows the game in the game play web view.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLaunchFromGameInfoTest {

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
    public void playAsksForALoginAndShowsTheGameInTheWebView() throws Exception {
        Activity activity = AppHarness.launch().get();
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        assertTrue("no home page", AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        activity.findViewById(ViewIds.gamePodElement).performClick();
        assertTrue("no play button", AppHarness.runUntil(() -> activity.findViewById(ViewIds.buttonPlay) != null, 10_000));

        activity.findViewById(ViewIds.buttonPlay).performClick();

        assertTrue("no login dialog: " + fragments.getFragments(), AppHarness.runUntil(
                () -> AppHarness.find(fragments, StandardLoginDialog.class) != null, 10_000));
        StandardLoginDialog login = AppHarness.find(fragments, StandardLoginDialog.class);
        login.getBinding().usernameInput.getEditText().setText("player1");
        login.getBinding().passwordInput.getEditText().setText("secret12");
        login.getBinding().btnLogin.performClick();

        assertTrue("no passcode offer after the login", AppHarness.runUntil(
                () -> AppHarness.find(fragments, ConfirmDialogFragment.class) != null, 15_000));
        AppHarness.find(fragments, ConfirmDialogFragment.class).requireView().findViewById(ViewIds.buttonNegative).performClick();

        assertTrue("no game web view; asked " + backend.requests(), AppHarness.runUntil(
                () -> AppHarness.find(fragments, GamePlayWebViewFragment.class) != null
                        && AppHarness.find(fragments, GamePlayWebViewFragment.class).isDisplayed(), 15_000));
        assertTrue("launch URL not asked: " + backend.requests(),
                backend.requests().contains("gam-client-game-launch-svcv1/api/generategamelaunchurl"));
    }
}
