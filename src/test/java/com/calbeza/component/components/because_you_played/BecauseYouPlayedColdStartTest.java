package com.calbeza.component.components.because_you_played;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.components.home_page.GamesHomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.MainApplication;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 19: on a cold start of a device where a game was played in an earlier session, the app asks
 * the games service which games go with it and keeps the answer for the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BecauseYouPlayedColdStartTest.PlayedBefore.class)
public class BecauseYouPlayedColdStartTest {

    /** The manifest's application on a device that kept a recently played game from before. */
    public static class PlayedBefore extends MainApplication {
        @Override
        public void onCreate() {
            getSharedPreferences("RecentlyPlayedPrefs", Context.MODE_PRIVATE).edit()
                    .putString("RECENTLY_PLAYED_LIST", "[\"FRUITROW\"]").commit();
            super.onCreate();
        }
    }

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
    public void coldStartAsksForGamesLikeTheOnePlayed() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        assertTrue("becauseyouplayed not requested: " + backend.requests(), AppHarness.runUntil(
                () -> backend.requests().stream().anyMatch(r -> r.endsWith("becauseyouplayed")), 5_000));
        assertTrue("answer not kept", AppHarness.runUntil(
                () -> AppDepComponent.componentDep.getContentProviderInterface().getBecauseYouPlayedData() != null, 5_000));
        assertNotNull(AppDepComponent.componentDep.getContentProviderInterface().getBecauseYouPlayedData().get("FRUITROW"));
    }
}
