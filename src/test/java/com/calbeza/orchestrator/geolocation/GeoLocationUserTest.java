package com.calbeza.orchestrator.geolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.ViewIds;
import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.components.gameinfo.GameInfoFragment;
import com.calbeza.component.interfaces.DialogModel;
import com.calbeza.location.GeoCheckHarness;
import com.calbeza.location.LocationServiceImpl;
import com.calbeza.orchestrator.AppDep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHarness;

/**
 * Job 32 after a login: a game launch runs the location check through the GeolocationAdapter,
 * and the check has the player's id (the user hash of the push-token registration answer) to hand
 * the location client and country (the login reply's). The licence server always refuses, so the
 * launch ends at that refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoLocationUserTest {
    @Test
    public void gameLaunchCheckHasTheLoggedInPlayersId() throws Exception {
        try (GeoCheckHarness geo = new GeoCheckHarness()) {
            FragmentActivity activity = PlayerLogin.loggedIn();
            // FCM's part after a login (no Play services here): the push token handed to the app.
            AppDep.getDep().getContentProvider().registerPushToken("", "fcm-token-1");
            assertTrue("no push credentials kept", AppHarness.runUntil(() -> String.valueOf(
                    AppDepComponent.componentDep.getClientRelatedPrefsInterface().retrievePushDataObject()).contains("standin-user-hash"), 10_000));
            PlayerLogin.closeOffers(activity);

            activity.findViewById(ViewIds.gamePodElement).performClick();
            assertTrue("no game info", AppHarness.runUntil(() -> AppHarness.shown(activity, GameInfoFragment.class) != null, 10_000));
            AppHarness.shown(activity, GameInfoFragment.class).requireView().findViewById(ViewIds.buttonPlay).performClick();

            assertTrue("no location check dialog", AppHarness.runUntil(geo::dialogShown, 15_000));
            DialogModel dialog = geo.awaitDialog();
            assertTrue("not the licence refusal: " + dialog.getTitle(), String.valueOf(dialog.getTitle()).endsWith(": 54"));
            assertEquals("the id the check hands the location client", "standin-user-hash",
                    LocationServiceImpl.get().getConfig().getUserId());
            assertTrue("not the login reply's country, which the check's Canada mapping reads",
                    AppDep.getDep().getUserProfileProvider().isCanadaUser());
            dialog.clickPositive(null);
        }
    }
}
