package com.calbeza.orchestrator.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.orchestrator.uiEvents.GameTokenUiEventMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 41 (shortcuts): a played game (the event the game launch posts) becomes a launcher shortcut
 * after the search shortcut, labelled with the game's name and opening the game's deep link.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentlyPlayedShortcutsTest {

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
    public void playedGameBecomesAShortcut() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);

        GameTokenUiEventMessage.Companion.invoke("FRUITROW");
        assertTrue("no shortcuts", AppHarness.runUntil(() -> shortcuts.getDynamicShortcuts().size() == 2, 10_000));

        List<ShortcutInfo> list = shortcuts.getDynamicShortcuts();
        assertEquals("search", list.get(0).getId());
        assertEquals("game_FRUITROW", list.get(1).getId());
        assertEquals("Fruit Row", list.get(1).getShortLabel().toString());
        String link = list.get(1).getIntent().getData().toString();
        assertTrue(link, link.contains("reference=FRUITROW"));
    }
}
