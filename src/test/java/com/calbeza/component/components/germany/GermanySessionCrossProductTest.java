package com.calbeza.component.components.germany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.components.gameinfo.GameInfoFragment;
import com.calbeza.component.components.slots.session_dialogs.ConfirmationDialog;
import com.calbeza.component.providers.HardcodedFeaturesProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 31, Germany session: the Germany Session feature, which neither configured market turns on,
 * is added to the Canada configuration. Launching a game asks the stand-in to start a Germany
 * session; its answer that the player has a session with another operator (code 4) brings up the
 * cross-product dialog, and confirming it cancels the launch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GermanySessionCrossProductTest {

    private static final String START = "gam-client-germany-svcv1/api/startsession";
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
    public void anotherOperatorsSessionStopsTheLaunch() throws Exception {
        AppHarness.turnOnInCanada(HardcodedFeaturesProvider.InDevelopmentFeature.GermanySession);
        backend.answer(START, 200, "{\"code\":4,\"remaining_cool_off_seconds\":0}");
        FragmentActivity activity = PlayerLogin.loggedIn();
        PlayerLogin.closeOffers(activity);
        assertTrue("no game pod", AppHarness.runUntil(() -> activity.findViewById(ViewIds.gamePodElement) != null, 10_000));
        activity.findViewById(ViewIds.gamePodElement).performClick();
        assertTrue("no game info", AppHarness.runUntil(() -> AppHarness.shown(activity, GameInfoFragment.class) != null, 10_000));
        AppHarness.shown(activity, GameInfoFragment.class).requireView().findViewById(ViewIds.buttonPlay).performClick();

        assertTrue("no cross-product dialog; asked " + backend.requests(), AppHarness.runUntil(
                () -> PlayerLogin.shown(activity, ConfirmationDialog.class) != null, 15_000));
        assertTrue(backend.requests().contains(START));
        ConfirmationDialog dialog = PlayerLogin.shown(activity, ConfirmationDialog.class);
        assertEquals(activity.getString(com.calbeza.component.R.string.germany_session_we_have_been_unableto_place_this_bet),
                dialog.getBinding().titleText.getText().toString());
        // The game info page preloads the game, so only what is asked from here on is the launch's:
        // its later steps ask for the game's pre-game offers, and then for the launch URL.
        int asked = backend.requests().size();
        dialog.getBinding().buttonPositive.performClick();

        assertTrue("dialog not closed", AppHarness.runUntil(() -> !dialog.isAdded(), 5_000));
        assertFalse("launch went on: " + backend.requests(), AppHarness.runUntil(() -> {
            List<String> since = backend.requests().subList(asked, backend.requests().size());
            return since.contains("gam-client-offers-svcv1/api/modals/game")
                    || since.contains("gam-client-game-launch-svcv1/api/generategamelaunchurl");
        }, 3_000));
    }
}
