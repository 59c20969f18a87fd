package com.calbeza.orchestrator.managers;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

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
import org.robolectric.Shadows;

import java.util.Map;

import app.application.ApplicationErrorDialogFragment;
import app.dialogs.ConfirmDialogFragment;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 21, its error path: a game whose page reports that it failed to launch (gaming://error)
 * closes, and the application error screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLaunchErrorTest {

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
    public void gameThatFailsToLaunchShowsTheApplicationError() throws Exception {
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
        assertTrue("no game web view", AppHarness.runUntil(
                () -> AppHarness.find(fragments, GamePlayWebViewFragment.class) != null, 15_000));

        WebView game = AppHarness.webView(AppHarness.find(fragments, GamePlayWebViewFragment.class).requireView());
        Shadows.shadowOf(game).getWebViewClient().shouldOverrideUrlLoading(game, request("gaming://error"));

        assertTrue("no application error after the game failed to launch", AppHarness.runUntil(
                () -> AppHarness.shown(activity, ApplicationErrorDialogFragment.class) != null, 10_000));
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
