package com.calbeza.component.components.rooms;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.component.providers.HardcodedFeaturesProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 17: the rooms tab polls the bingo rooms and lists them. Rooms sit behind the Pragmatic
 * Bingo feature, which neither configured market turns on, so the test turns it on in the
 * Canada configuration as a bingo market would have it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomsTabPollsRoomsTest {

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
    public void roomsTabListsThePolledRooms() throws Exception {
        AppHarness.turnOnInCanada(HardcodedFeaturesProvider.ProductFeature.PragmaticBingo);
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        View roomsTab = activity.findViewById(ViewIds.navBarItemRooms);
        assertTrue("rooms tab hidden", roomsTab.isShown());

        roomsTab.performClick();

        boolean listed = AppHarness.runUntil(() -> {
            List<String> texts = AppHarness.texts(activity.getWindow().getDecorView());
            return texts.contains("Sample Bingo Hall") && texts.contains("Quick Bingo");
        }, 15_000);
        assertTrue("rooms texts: " + AppHarness.texts(activity.getWindow().getDecorView()) + " asked " + backend.requests(), listed);
        assertTrue("rooms not polled: " + backend.requests(), backend.requests().contains("gam-client-bingo-svcv1/api/getrooms"));
    }
}
