package com.calbeza.orchestrator.providers;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.calbeza.component.components.home_page.GamesHomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 19: a game played in an earlier session comes back on the home page in the recently played
 * slider.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentlyPlayedSlidersTest {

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
    public void recentlyPlayedGameGivesItsSlider() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("RecentlyPlayedPrefs", Context.MODE_PRIVATE)
                .edit().putString("RECENTLY_PLAYED_LIST", "[\"FRUITROW\"]").commit();
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));

        boolean shown = AppHarness.runUntil(() -> {
            List<String> texts = AppHarness.texts(activity.getWindow().getDecorView());
            return texts.contains("Recently Played");
        }, 10_000);
        assertTrue("home page texts: " + AppHarness.texts(activity.getWindow().getDecorView()), shown);
    }
}
