package com.calbeza.component.components.offers;

import static org.junit.Assert.assertEquals;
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

/** Job 23, error path: a claim the server refuses leaves the offer unclaimed, its claim button ready again. */
@RunWith(RobolectricTestRunner.class)
public class OfferClaimRefusedTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
        backend.answer("gam-client-offers-svcv1/api/claim", 500, "{}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void refusedClaimLeavesTheOfferUnclaimed() throws Exception {
        FragmentActivity activity = PlayerLogin.loggedIn();
        assertTrue("no offer dialog after " + backend.requests(),
                AppHarness.runUntil(() -> PlayerLogin.shown(activity, OfferDialogFragment.class) != null, 10_000));
        OfferDialogFragment dialog = PlayerLogin.shown(activity, OfferDialogFragment.class);
        assertEquals("Welcome Spins", dialog.getBinding().textViewTitle.getText().toString());
        dialog.getBinding().preGameDialogButtonsArea.buttonPositive.performClick();
        assertTrue("no claim in " + backend.requests(),
                AppHarness.runUntil(() -> backend.requests().contains("gam-client-offers-svcv1/api/claim"), 10_000));
        assertTrue("claim button not ready again", AppHarness.runUntil(() -> dialog.getBinding().preGameDialogButtonsArea.buttonPositive.isEnabled()
                && dialog.getBinding().preGameDialogButtonsArea.buttonsArea.isShown(), 10_000));
        assertTrue("shown claimed", !dialog.getBinding().preGameDialogOfferClaimedArea.offerClaimedArea.isShown());
    }
}
