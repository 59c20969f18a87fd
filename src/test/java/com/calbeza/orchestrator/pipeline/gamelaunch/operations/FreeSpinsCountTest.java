package com.calbeza.orchestrator.pipeline.gamelaunch.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.ViewIds;
import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.components.gameinfo.GameInfoFragment;
import com.calbeza.component.components.offers.OfferDialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 24: with the backend's features list holding the free-spins count ("SFS"), launching a game
 * for a player with active offers fetches the player's offers and counts the free spins left on
 * that game (the stand-in's claimed offer: 6 spins on SAMPLEREELS, the first game pod).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FreeSpinsCountTest {

    private static final String MY_OFFERS = "gam-client-offers-svcv1/api/offers";
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    private static View gameInfo(FragmentActivity activity) {
        GameInfoFragment info = AppHarness.shown(activity, GameInfoFragment.class);
        return info == null ? null : info.getView();
    }

    @Test
    public void launchCountsTheGamesFreeSpins() throws Exception {
        FragmentActivity activity = PlayerLogin.loggedIn();
        assertTrue("no active offers after login: " + backend.requests(), AppHarness.runUntil(
                () -> AppDepComponent.componentDep.getOrchestratorInterface().getUserProfileProviderInterface().hasActiveOffers(), 10_000));
        // The post-login offer popup is closed, as a player would, to get back to the home page.
        while (AppHarness.runUntil(() -> PlayerLogin.shown(activity, OfferDialogFragment.class) != null, 5_000)) {
            OfferDialogFragment offer = PlayerLogin.shown(activity, OfferDialogFragment.class);
            offer.getBinding().linearLayoutImageClose.performClick();
            assertTrue("offer popup not closed", AppHarness.runUntil(() -> !offer.isAdded(), 5_000));
        }
        int asked = backend.requests().size();
        assertTrue("no game pod", AppHarness.runUntil(() -> activity.findViewById(ViewIds.gamePodElement) != null, 10_000));
        activity.findViewById(ViewIds.gamePodElement).performClick();
        assertTrue("no game info", AppHarness.runUntil(() -> gameInfo(activity) != null, 10_000));
        assertEquals("Sample Reels", ((TextView) gameInfo(activity).findViewById(ViewIds.textViewGameName)).getText().toString());
        gameInfo(activity).findViewById(ViewIds.buttonPlay).performClick();

        assertTrue("offers not asked on launch: " + backend.requests(), AppHarness.runUntil(
                () -> backend.requests().subList(asked, backend.requests().size()).contains(MY_OFFERS), 15_000));
        assertTrue("free spins not counted", AppHarness.runUntil(
                () -> AppDepComponent.componentDep.getSlotsActiveSessionProvider().getNumberOfFreeSpinsForGame() == 6, 10_000));
        assertTrue("launch did not go on: " + backend.requests(), AppHarness.runUntil(
                () -> backend.requests().contains("gam-client-game-launch-svcv1/api/generategamelaunchurl"), 15_000));
    }
}
