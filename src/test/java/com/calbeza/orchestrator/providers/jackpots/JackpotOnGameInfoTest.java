package com.calbeza.orchestrator.providers.jackpots;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.ViewIds;
import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.components.gameinfo.GameInfoFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 18: jackpots published on the feeds the app subscribes to over the shoveler websocket (in the
 * player's currency) show, once a player has logged in, on the game pod of the game with that
 * jackpot code, on the home page's triple-jackpot slider (its three levels) and dual-drop banner,
 * and on the game's info page.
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

    /** The amount as the app formats it in the player's currency. */
    private static String amount(double value) {
        return AppDepComponent.componentDep.getCurrencyFormatterProvider().getFormattedAmount(value);
    }

    /** Scrolls the featured page down step by step until its texts hold all the values. */
    private static boolean scrollUntilShown(Activity activity, String... values) throws InterruptedException {
        RecyclerView list = activity.findViewById(ViewIds.featuredPageRecyclerView);
        return AppHarness.runUntil(() -> {
            list.scrollBy(0, 100);
            return AppHarness.texts(list).containsAll(List.of(values));
        }, 15_000);
    }

    @Test
    public void publishedJackpotsShowOnTheHomePageAndTheGamesInfoPage() throws Exception {
        backend.publish("jackpotamounts_gbp", "[{\"jc\":\"SRJP\",\"jl\":1,\"prid\":0,\"rz\":[1],\"a\":\"12345.67\"},"
                + "{\"jc\":\"SRJP\",\"jl\":2,\"prid\":0,\"rz\":[1],\"a\":\"2345.67\"},{\"jc\":\"SRJP\",\"jl\":3,\"prid\":0,\"rz\":[1],\"a\":\"345.67\"}]");
        backend.publish("jackpotclubfeed_gbp", "[{\"event_type\":\"update\",\"payload\":{\"community_jackpot_club_phase\":\"1\","
                + "\"community_jackpot_amount\":7500.25,\"community_draw_date\":\"\",\"community_ticket_amount\":5,"
                + "\"weekly_jackpot_club_phase\":\"1\",\"weekly_jackpot_amount\":2500.5,\"weekly_draw_date\":\"\",\"weekly_ticket_amount\":3,"
                + "\"above_1_million_paid_out\":false,\"total_amount_paid_out\":0,\"step_amount\":1}}]");
        FragmentActivity activity = PlayerLogin.loggedIn();
        PlayerLogin.closeOffers(activity);

        assertTrue("no jackpot on the game pod; asked " + backend.requests(), AppHarness.runUntil(() -> {
            TextView pod = activity.findViewById(ViewIds.txtBonusValue);
            return pod != null && pod.isShown() && pod.getText().toString().equals(amount(12345.67));
        }, 15_000));
        assertTrue("no jackpot levels on the slider", scrollUntilShown(activity, "Mighty", amount(12345.67), "Major", amount(2345.67), "Mini", amount(345.67)));
        assertTrue("no dual-drop values", scrollUntilShown(activity, "Community Jackpot", amount(7500.25), "5 tickets",
                "Weekly Jackpot", amount(2500.5), "3 tickets", "Shared by every player holding a ticket"));

        ((RecyclerView) activity.findViewById(ViewIds.featuredPageRecyclerView)).scrollToPosition(0);
        assertTrue(AppHarness.runUntil(() -> activity.findViewById(ViewIds.gamePodElement) != null, 5_000));
        activity.findViewById(ViewIds.gamePodElement).performClick();
        assertTrue("no jackpot on the game info page", AppHarness.runUntil(() -> {
            GameInfoFragment info = AppHarness.shown(activity, GameInfoFragment.class);
            return info != null && AppHarness.texts(info.requireView()).contains(amount(12345.67));
        }, 10_000));
    }
}
