package com.calbeza.component.components.members_menu;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.R;
import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.interfaces.UserDataProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 11: the logged-in player's account button opens the members menu, and the balances it shows
 * are the ones the backend holds for the player, with the player's name and unread messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MembersMenuTest {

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
    public void opensWithTheBalances() throws Exception {
        FragmentActivity activity = PlayerLogin.loggedIn();
        activity.findViewById(R.id.navBarLoggedInContainer).performClick();
        assertTrue("no members menu", AppHarness.runUntil(() -> PlayerLogin.shown(activity, MembersMenuFragment.class) != null, 10_000));
        // It opens below the home page's guide view (under the top nav bar) to a height that shows its rows.
        assertTrue("members menu at 0 height", AppHarness.runUntil(() -> PlayerLogin.shown(activity, MembersMenuFragment.class)
                .getBinding().membersMenuContainerLayout.getHeight() > 0, 5_000));
        // The balances the menu formats (MembersMenuProvider reads them from the user profile).
        UserDataProvider profile = AppDepComponent.componentDep.getOrchestratorInterface().getUserProfileProviderInterface();
        boolean balances = AppHarness.runUntil(() -> Double.valueOf(40.0).equals(profile.getWithdrawableBalance())
                && Double.valueOf(10.0).equals(profile.getBonusBalance()), 10_000);
        assertTrue("balances " + profile.getWithdrawableBalance() + "/" + profile.getBonusBalance(), balances);
        // The total balance beside the account button, in the backend's currency formatting, not blank.
        assertTrue("shown texts: " + AppHarness.texts(activity.getWindow().getDecorView()), AppHarness.runUntil(
                () -> AppHarness.texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.equals("£50.00")), 5_000));
        // The name the player logged in with, the unread count of the messages answer on the
        // messages cell, and what can be withdrawn without affecting the bonus.
        View menu = PlayerLogin.shown(activity, MembersMenuFragment.class).requireView();
        assertTrue("menu texts: " + AppHarness.texts(menu), AppHarness.runUntil(() -> {
            TextView unread = menu.findViewById(R.id.membersMenuMessagesCounter);
            return AppHarness.texts(menu).contains("player1") && unread != null && unread.isShown() && unread.getText().toString().equals("2")
                    && AppHarness.texts(menu).contains("£40.00 can be withdrawn without impacting your bonus");
        }, 10_000));
    }
}
