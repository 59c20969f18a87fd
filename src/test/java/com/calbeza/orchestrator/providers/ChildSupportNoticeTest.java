package com.calbeza.orchestrator.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.components.gameinfo.GameInfoFragment;
import com.calbeza.component.components.slots.session_dialogs.ConfirmationDialog;
import com.calbeza.component.components.webviews.gameplay.GamePlayWebViewFragment;
import com.calbeza.component.providers.HardcodedFeaturesProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 31, child support: with the ChildSupport check on (as a New Jersey market would have it;
 * neither configured market does), a game started by a logged-in player asks the backend whether
 * the child support notice is due; the stand-in says it is, the notice shows over the game, and
 * the player's OK is reported back to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildSupportNoticeTest {

    private static final String SERVICE = "gam-client-new-jersey-svcv1/api/";
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Before the app is created, so that its modules are set up for the feature.
        AppHarness.turnOnInCanada(HardcodedFeaturesProvider.RegulatedFeature.ChildSupport);
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void gameStartShowsTheNoticeAndReportsItsAcceptance() throws Exception {
        FragmentActivity activity = PlayerLogin.loggedIn();
        // The post-login offer popup is closed, as a player would, to get back to the home page.
        PlayerLogin.closeOffers(activity);
        assertTrue("no game pod", AppHarness.runUntil(() -> activity.findViewById(ViewIds.gamePodElement) != null, 10_000));
        activity.findViewById(ViewIds.gamePodElement).performClick();
        assertTrue("no game info", AppHarness.runUntil(() -> AppHarness.shown(activity, GameInfoFragment.class) != null, 10_000));
        AppHarness.shown(activity, GameInfoFragment.class).requireView().findViewById(ViewIds.buttonPlay).performClick();

        // The pre-game offer popup is closed too, which lets the launch go on.
        PlayerLogin.closeOffers(activity);
        assertTrue("no game shown: " + activity.getSupportFragmentManager().getFragments(), AppHarness.runUntil(
                () -> activity.getSupportFragmentManager().getFragments().stream()
                        .anyMatch(f -> f instanceof GamePlayWebViewFragment && ((GamePlayWebViewFragment) f).isDisplayed()), 20_000));
        assertTrue("no child support notice; asked " + backend.requests(), AppHarness.runUntil(
                () -> PlayerLogin.shown(activity, ConfirmationDialog.class) != null, 10_000));
        assertTrue("check not asked: " + backend.requests(), backend.requests().contains(SERVICE + "checkchildsupport"));
        ConfirmationDialog notice = PlayerLogin.shown(activity, ConfirmationDialog.class);
        assertEquals("childsupport dialog title", notice.getBinding().titleText.getText().toString());
        notice.getBinding().buttonPositive.performClick();
        assertTrue("acceptance not reported: " + backend.requests(), AppHarness.runUntil(
                () -> backend.requests().contains(SERVICE + "acceptchildsupport"), 10_000));
    }
}
