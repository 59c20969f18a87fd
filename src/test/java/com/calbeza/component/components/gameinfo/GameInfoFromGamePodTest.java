package com.calbeza.component.components.gameinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/** Job 20: tapping a game pod on the home page opens that game's info page. */
@RunWith(RobolectricTestRunner.class)
public class GameInfoFromGamePodTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    static GameInfoFragment2 shownInfo(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof GameInfoFragment && f.isVisible()) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof GameInfoFragment2 && page.isVisible()) {
                        return (GameInfoFragment2) page;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void gamePodOpensItsGameInfo() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));

        activity.findViewById(ViewIds.gamePodElement).performClick();

        assertTrue("no game info shown", AppHarness.runUntil(() -> shownInfo(activity) != null, 10_000));
        TextView name = shownInfo(activity).requireView().findViewById(ViewIds.textViewGameName);
        assertEquals("Sample Reels", name.getText().toString());
    }
}
