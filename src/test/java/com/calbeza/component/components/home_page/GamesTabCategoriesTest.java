package com.calbeza.component.components.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calbeza.component.ViewIds;
import com.calbeza.component.utilities.DimensionUtils;
import com.calbeza.component.widgets.NavigationItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendStandIn;
import start.AppHarness;

/** Job 15: the home page's Games tab lists the backend's categories and their games. */
@RunWith(RobolectricTestRunner.class)
public class GamesTabCategoriesTest {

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
    public void gamesTabShowsTheCategoriesAndTheirGames() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        assertTrue("home feeds not asked for: " + backend.requests(), backend.requests().containsAll(List.of(
                "gam-client-content-svcv1/api/content/HomePage", "gam-client-games-svcv1/api/games/all",
                "gam-client-games-svcv1/api/categories/all")));

        activity.findViewById(ViewIds.navBarItemGames).performClick();

        boolean shown = AppHarness.runUntil(() -> {
            List<String> texts = AppHarness.texts(activity.getWindow().getDecorView());
            return texts.contains("Slots") && texts.contains("Sample Reels");
        }, 10_000);
        assertTrue("games tab texts: " + AppHarness.texts(activity.getWindow().getDecorView()), shown);
    }

    @Test
    public void bottomNavigationIconsTakeTheirDefaultSize() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        NavigationItem games = activity.findViewById(ViewIds.navBarItemGames);
        int twentyDp = DimensionUtils.convertDpToPx(20f, activity.getResources().getDisplayMetrics());
        assertEquals(twentyDp, games.getImageView().getLayoutParams().width);
        assertEquals(twentyDp, games.getImageView().getLayoutParams().height);
    }
}
