package com.calbeza.orchestrator.providers.jackpots;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 18: a jackpot published on the jackpot topic (handed to the provider as the shoveler
 * socket's topic dispatch does) shows on the info page of the game with that jackpot code.
 */
@RunWith(RobolectricTestRunner.class)
public class JackpotOnGameInfoTest {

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
    public void publishedJackpotShowsOnItsGamesInfoPage() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        JackpotProvider jackpots = (JackpotProvider) AppDepComponent.componentDep.getJackpotProvider();
        jackpots.getOnDataReceived().invoke("jackpotamounts_cad",
                "[{\"jc\":\"SRJP\",\"jl\":1,\"prid\":0,\"rz\":[1],\"a\":\"12345.67\"}]");

        activity.findViewById(ViewIds.gamePodElement).performClick();

        assertTrue("no jackpot on the game info page", AppHarness.runUntil(() -> {
            View jackpot = activity.findViewById(ViewIds.jackpotsGroup);
            return jackpot != null && jackpot.isShown();
        }, 10_000));
    }
}
