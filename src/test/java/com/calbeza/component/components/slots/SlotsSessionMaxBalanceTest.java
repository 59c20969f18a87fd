package com.calbeza.component.components.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.components.gameinfo.GameInfoFragment;
import com.calbeza.component.components.slots.session_dialogs.GameSessionStartDialog;
import com.calbeza.component.providers.HardcodedFeaturesProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 31, Spain slots session: a maximum balance that is no number keeps the session dialog open
 * with its error. Its own class, as the launch it leaves waiting on the dialog would go on with
 * another test's session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SlotsSessionMaxBalanceTest {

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
    public void aMistypedMaximumBalanceIsRefusedWithAnError() throws Exception {
        AppHarness.turnOnInCanada(HardcodedFeaturesProvider.RegulatedFeature.SlotsGamingSession);
        FragmentActivity activity = PlayerLogin.loggedIn();
        PlayerLogin.closeOffers(activity);
        assertTrue("no game pod", AppHarness.runUntil(() -> activity.findViewById(ViewIds.gamePodElement) != null, 10_000));
        activity.findViewById(ViewIds.gamePodElement).performClick();
        assertTrue("no game info", AppHarness.runUntil(() -> AppHarness.shown(activity, GameInfoFragment.class) != null, 10_000));
        AppHarness.shown(activity, GameInfoFragment.class).requireView().findViewById(ViewIds.buttonPlay).performClick();
        assertTrue("no session dialog; asked " + backend.requests(), AppHarness.runUntil(
                () -> PlayerLogin.shown(activity, GameSessionStartDialog.class) != null, 15_000));
        GameSessionStartDialog start = PlayerLogin.shown(activity, GameSessionStartDialog.class);
        start.getBinding().sessionLengthSpinner.setSelectedRow(4);
        start.getBinding().activityReminderSpinner.setSelectedRow(3);
        AppHarness.runUntil(() -> false, 300); // the spinners report their selections

        // An amount with two decimal points is no number: the dialog shows an error and stays.
        start.getBinding().maximumBalance.getEditText().setText("1.2.3");
        start.getBinding().startSessionBtn.performClick();
        AppHarness.runUntil(() -> false, 300);
        assertTrue("dialog closed", start.isAdded());
        assertEquals(View.VISIBLE, start.getBinding().maximumBalance.findViewById(ViewIds.errorMessage).getVisibility());
    }
}
