package com.calbeza.component.components.session_header;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialogs.ConfirmDialogFragment;
import backend.BackendStandIn;
import loggedin.LoggedInDialog;
import start.AppHarness;

/**
 * Job 22: in the Ontario market, a game launched by a logged-in player gets the net-position
 * session header, which polls getnetposition and shows the session's duration. The backend's
 * redirection answer at the login switches the market to Ontario and restarts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class NetPositionHeaderInGameTest {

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
    public void gameInOntarioShowsTheNetPositionHeader() throws Exception {
        // The backend redirects this player's session to Ontario when they log in; the login reply
        // gives the player's country, Ontario.
        backend.answer("gam-native-app-svcv1/redirection", 200,
                "{\"response_code\": 4, \"domain\": \"" + BackendStandIn.DOMAIN + "\", \"country_code\": \"ON\"}");
        backend.answer("lp/default.aspx", 200, "{\"authenticated\": true, \"country_code\": \"ON\", \"device_id\": \"standin-device\", \"customer_id\": \"10001\"}");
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
        assertTrue("no post-login dialog", AppHarness.runUntil(() -> AppHarness.find(fragments, LoggedInDialog.class) != null, 10_000));
        AppHarness.find(fragments, LoggedInDialog.class).getBinding().buttonContinue.performClick();

        // The switch to Ontario at the login restarted the app, which ended the pending launch
        // ("App is restarting"); back on the game's page, the player taps Play again.
        assertTrue("not switched to Ontario", AppHarness.runUntil(() -> "ON".equals(AppDep.getDep().getClientConstantsProvider().getCountryCode())
                && AppDep.getDep().getPipelineStatusProvider().hasPipelineCompleted(), 10_000));
        activity.findViewById(ViewIds.buttonPlay).performClick();

        assertTrue("no net position header; asked " + backend.requests(), AppHarness.runUntil(
                () -> AppHarness.find(fragments, NetPositionSessionHeaderFragment.class) != null, 15_000));
        assertTrue("net position not polled: " + backend.requests(), AppHarness.runUntil(
                () -> backend.requests().contains("gam-client-net-position-svcv1/getnetposition"), 10_000));
        // The stand-in's session duration (754 s) and net position (-3.5, in its currency formatting) show in the header.
        assertTrue("header texts: " + AppHarness.texts(AppHarness.find(fragments, NetPositionSessionHeaderFragment.class).requireView()),
                AppHarness.runUntil(() -> AppHarness.texts(AppHarness.find(fragments, NetPositionSessionHeaderFragment.class).requireView())
                        .stream().anyMatch(t -> t.startsWith("00:12:3")), 10_000));
        assertTrue("header texts: " + AppHarness.texts(AppHarness.find(fragments, NetPositionSessionHeaderFragment.class).requireView()),
                AppHarness.runUntil(() -> AppHarness.texts(AppHarness.find(fragments, NetPositionSessionHeaderFragment.class).requireView())
                        .contains("£-3.50"), 5_000));
    }
}
