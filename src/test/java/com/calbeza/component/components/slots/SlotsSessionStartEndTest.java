package com.calbeza.component.components.slots;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.ViewIds;
import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.components.gameinfo.GameInfoFragment;
import com.calbeza.component.components.slots.session_dialogs.GameSessionEndDialog;
import com.calbeza.component.components.slots.session_dialogs.GameSessionOverDialog;
import com.calbeza.component.components.slots.session_dialogs.GameSessionStartDialog;
import com.calbeza.component.components.session_header.SessionHeaderBarFragment;
import com.calbeza.component.components.webviews.gameplay.GamePlayWebViewFragment;
import com.calbeza.component.providers.HardcodedFeaturesProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 31, Spain slots session: the Slots Session feature, which neither configured market turns on,
 * is added to the Canada configuration. Launching a game asks the stand-in whether a session must
 * start, the session dialog takes the player's limits and starts the session, the launch goes on
 * to the game, and back from it the session header's link ends the session, whose summary shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SlotsSessionStartEndTest {

    private static final String SPAIN = "gam-client-spain-svcv1/api/";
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
    public void gameLaunchStartsAndTheHeaderEndsASlotsSession() throws Exception {
        AppHarness.turnOnInCanada(HardcodedFeaturesProvider.RegulatedFeature.SlotsGamingSession);
        FragmentActivity activity = PlayerLogin.loggedIn();
        PlayerLogin.closeOffers(activity);
        assertTrue("no game pod", AppHarness.runUntil(() -> activity.findViewById(ViewIds.gamePodElement) != null, 10_000));
        activity.findViewById(ViewIds.gamePodElement).performClick();
        assertTrue("no game info", AppHarness.runUntil(() -> AppHarness.shown(activity, GameInfoFragment.class) != null, 10_000));
        AppHarness.shown(activity, GameInfoFragment.class).requireView().findViewById(ViewIds.buttonPlay).performClick();

        assertTrue("no session dialog; asked " + backend.requests(), AppHarness.runUntil(
                () -> PlayerLogin.shown(activity, GameSessionStartDialog.class) != null, 15_000));
        assertTrue(backend.requests().contains(SPAIN + "startsessioncheck"));
        GameSessionStartDialog start = PlayerLogin.shown(activity, GameSessionStartDialog.class);
        start.getBinding().sessionLengthSpinner.setSelectedRow(4);
        start.getBinding().activityReminderSpinner.setSelectedRow(3);
        start.getBinding().maximumBalance.getEditText().setText("20");
        AppHarness.runUntil(() -> false, 300); // the spinners report their selections
        start.getBinding().startSessionBtn.performClick();

        assertTrue("session not started; asked " + backend.requests(), AppHarness.runUntil(
                () -> backend.requests().contains(SPAIN + "startsession") && !start.isAdded(), 10_000));
        assertTrue("session not active", AppDepComponent.componentDep.getSlotsActiveSessionProvider().getHasActiveSlotsSession());
        // The game's pre-game offer popup is closed, as a player would.
        PlayerLogin.closeOffers(activity);
        assertTrue("no game; asked " + backend.requests(), AppHarness.runUntil(
                () -> AppHarness.find(activity.getSupportFragmentManager(), GamePlayWebViewFragment.class) != null, 15_000));
        assertTrue(backend.requests().contains("gam-client-game-launch-svcv1/api/generategamelaunchurl"));

        // Back from the game, the nav bar's session header offers to end the session.
        activity.onBackPressed();
        assertTrue("no session header: " + activity.getSupportFragmentManager().getFragments(), AppHarness.runUntil(
                () -> AppHarness.find(activity.getSupportFragmentManager(), SessionHeaderBarFragment.class) != null
                        && AppHarness.find(activity.getSupportFragmentManager(), GamePlayWebViewFragment.class) == null, 10_000));
        AppHarness.find(activity.getSupportFragmentManager(), SessionHeaderBarFragment.class)
                .requireView().findViewById(ViewIds.sessionLinkTextView).performClick();
        assertTrue("no end dialog", AppHarness.runUntil(() -> PlayerLogin.shown(activity, GameSessionEndDialog.class) != null, 10_000));
        PlayerLogin.shown(activity, GameSessionEndDialog.class).getBinding().endSessionButton.performClick();

        assertTrue("session not ended; asked " + backend.requests(), AppHarness.runUntil(
                () -> backend.requests().contains(SPAIN + "endsession"), 10_000));
        assertTrue("no session over dialog", AppHarness.runUntil(() -> PlayerLogin.shown(activity, GameSessionOverDialog.class) != null, 10_000));
        // The over dialog shows the stand-in's end-of-session summary (balance 97.5, stakes 10, wins 7.5).
        List<String> summary = AppHarness.texts(PlayerLogin.shown(activity, GameSessionOverDialog.class).requireView());
        assertTrue("summary: " + summary, summary.containsAll(Arrays.asList("£97.50", "£10.00", "£7.50")));
        assertFalse("session still active", AppDepComponent.componentDep.getSlotsActiveSessionProvider().getHasActiveSlotsSession());
    }
}
