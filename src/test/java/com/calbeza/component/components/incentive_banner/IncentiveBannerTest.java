package com.calbeza.component.components.incentive_banner;

import static org.junit.Assert.assertTrue;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.components.PlayerLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 25: for a logged-in player the home page's incentive banner asks the offers service for its
 * game's status, and the provider makes the banner visible from the answer (no deposit required).
 */
@RunWith(RobolectricTestRunner.class)
public class IncentiveBannerTest {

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
    public void loggedInPlayerSeesIncentiveBanner() throws Exception {
        PlayerLogin.loggedIn();
        IncentiveBannerProvider provider = AppDepComponent.componentDep.getIncentiveProvider();
        assertTrue("no status request in " + backend.requests(), AppHarness.runUntil(
                () -> backend.requests().stream().anyMatch(r -> r.contains("gam-client-offers-svcv1/api/banner/game")), 10_000));
        assertTrue("banner not visible", AppHarness.runUntil(() -> provider.getIncentiveBannerVisibility()
                && provider.getIncentiveBannerStatusData() != null && provider.getIncentiveBannerStatusData().getCanPlay(), 10_000));
    }
}
