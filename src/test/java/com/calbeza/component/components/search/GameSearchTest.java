package com.calbeza.component.components.search;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/** Job 16: the search tab finds a game by part of its name, and shows the empty state for no match. */
@RunWith(RobolectricTestRunner.class)
public class GameSearchTest {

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
    public void searchFindsAGameByNameAndShowsTheEmptyStateForNoMatch() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        activity.findViewById(ViewIds.navBarItemSearch).performClick();
        assertTrue("no search field", AppHarness.runUntil(() -> activity.findViewById(ViewIds.editTextSearch) != null, 5_000));
        EditText field = activity.findViewById(ViewIds.editTextSearch);
        View screen = FragmentManager.findFragment(field).requireView();

        field.setText("fruit");
        assertTrue("results for 'fruit': " + AppHarness.texts(screen), AppHarness.runUntil(
                () -> AppHarness.texts(screen).contains("Fruit Row") && !AppHarness.texts(screen).contains("Lucky Wheel"), 5_000));

        field.setText("zzzz");
        assertTrue("results for 'zzzz': " + AppHarness.texts(screen), AppHarness.runUntil(
                () -> AppHarness.texts(screen).contains("no results found") && !AppHarness.texts(screen).contains("Fruit Row"), 5_000));
    }
}
