package com.calbeza.component.components.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.components.PlayerLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 23: after login the unclaimed offer's dialog shows; its claim button claims the offer, and
 * the dialog shows it claimed, with the offer's eligible games to pick from.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferClaimTest {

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
    public void postLoginOfferIsClaimed() throws Exception {
        FragmentActivity activity = PlayerLogin.loggedIn();
        assertTrue("no offer dialog after " + backend.requests(),
                AppHarness.runUntil(() -> PlayerLogin.shown(activity, OfferDialogFragment.class) != null, 10_000));
        assertFalse("the offer's dialog shown twice", AppHarness.runUntil(() -> activity.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof OfferDialogFragment).count() > 1, 2_000));
        OfferDialogFragment dialog = PlayerLogin.shown(activity, OfferDialogFragment.class);
        assertEquals("Welcome Spins", dialog.getBinding().textViewTitle.getText().toString());
        dialog.getBinding().preGameDialogButtonsArea.buttonPositive.performClick();
        assertTrue("no claim in " + backend.requests(),
                AppHarness.runUntil(() -> backend.requests().contains("gam-client-offers-svcv1/api/claim"), 10_000));
        assertTrue("not shown claimed", AppHarness.runUntil(() -> dialog.getBinding().preGameDialogOfferClaimedArea.offerClaimedArea.isShown(), 10_000));
        assertTrue("claim buttons still shown", !dialog.getBinding().preGameDialogButtonsArea.buttonsArea.isShown());
    }
}
