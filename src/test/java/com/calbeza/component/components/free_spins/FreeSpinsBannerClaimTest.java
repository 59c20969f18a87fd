package com.calbeza.component.components.free_spins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.ViewIds;
import com.calbeza.component.adapter_framework.ViewHolderType;
import com.calbeza.component.components.PlayerLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 24: with a standard free-spins banner in the TopBanners content, an eligible logged-in player
 * scrolls the featured page to the banner, taps its slot machine to claim, and the banner shows the
 * claim's result (the stand-in answers 10 spins won). The banner's sparkles restart on every end, as
 * they do on a device, so the choreographer is paused: frames then only come as runUntil steps the
 * clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FreeSpinsBannerClaimTest {

    private static final String REELS = "{\"Name\":\"F1\",\"TypeName\":\"StandardSlotMachineFruitReelItem\",\"Properties\":{\"ImageFileName\":\"a.png\",\"StartReelItem\":\"true\"}},"
            + "{\"Name\":\"F2\",\"TypeName\":\"StandardSlotMachineFruitReelItem\",\"Properties\":{\"ImageFileName\":\"b.png\"}},"
            + "{\"Name\":\"F3\",\"TypeName\":\"StandardSlotMachineFruitReelItem\",\"Properties\":{\"ImageFileName\":\"c.png\"}},"
            + "{\"Name\":\"N1\",\"TypeName\":\"StandardSlotMachineNumberReelItem\",\"Properties\":{\"Identifier\":\"5\",\"ImageFileName\":\"5.png\",\"StartReelItem\":\"true\"}},"
            + "{\"Name\":\"N2\",\"TypeName\":\"StandardSlotMachineNumberReelItem\",\"Properties\":{\"Identifier\":\"10\",\"ImageFileName\":\"10.png\"}},"
            + "{\"Name\":\"N3\",\"TypeName\":\"StandardSlotMachineNumberReelItem\",\"Properties\":{\"Identifier\":\"20\",\"ImageFileName\":\"20.png\"}}";
    private static final String TOP_BANNERS = "{\"Name\":\"TopBanners\",\"TypeName\":\"Folder\",\"Children\":[{\"Name\":\"FreeSpinsStandardBannerAPP\","
            + "\"TypeName\":\"FreeSpinsBanner\",\"Properties\":{\"FreeSpinsText\":\"Free Spins\",\"Title1Text\":\"Spin to win\","
            + "\"ClaimNowButtonText\":\"Claim now\",\"WonText\":\"You won\",\"Title2Text\":\"free spins\",\"IconsPath\":\"icons/\"},"
            + "\"Children\":[" + REELS + "]}]}";
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
        backend.answer("gam-client-content-svcv1/api/content/TopBanners", 200, TOP_BANNERS);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** The featured page's free-spins banner once the list is scrolled to it, or null. */
    private static FreeSpinsViewHolderStandard banner(FragmentActivity activity) {
        RecyclerView list = activity.findViewById(ViewIds.featuredPageRecyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof FreeSpinsViewHolderStandard holder) {
                return holder;
            }
        }
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == ViewHolderType.FREESPINS.getValue()) {
                list.scrollToPosition(i);
            }
        }
        return null;
    }

    @Test
    public void eligiblePlayerClaimsTheBannersSpins() throws Exception {
        ShadowChoreographer.setPaused(true);
        FragmentActivity activity = PlayerLogin.loggedIn();
        assertTrue("no banner: " + backend.requests(), AppHarness.runUntil(() -> banner(activity) != null
                && AppDepComponent.componentDep.getFreeSpinsProvider().getState() == FreeSpinsState.Unclaimed, 15_000));
        FreeSpinsViewHolderStandard banner = banner(activity);
        assertEquals("Claim now", banner.getFreeSpinsActionButton().getText().toString());
        banner.getReelsView().performClick();

        assertTrue("claim not sent: " + backend.requests(), AppHarness.runUntil(
                () -> backend.requests().contains("gam-client-offers-svcv1/api/claimfreespinbanner"), 10_000));
        assertTrue("claim result not shown", AppHarness.runUntil(
                () -> AppDepComponent.componentDep.getFreeSpinsProvider().getState() == FreeSpinsState.Result, 10_000));
        assertEquals("10", banner.getResultNumberTextView().getText().toString());
        assertEquals("You won", banner.getResultHeaderTextView().getText().toString());
    }
}
