package com.calbeza.orchestrator.pipeline.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStandIn;
import start.AppHarness;

/** Job 2: with location services off the start stops on the splash and leads to the location settings;
 * coming back with them on goes on to the home page. */
@RunWith(RobolectricTestRunner.class)
public class LocationServicesGateTest {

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
    public void locationServicesOffStopsOnTheSplashUntilSwitchedOnInSettings() throws Exception {
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        ActivityController<? extends Activity> controller = AppHarness.launch();
        Activity activity = controller.get();

        assertTrue("no settings button on the splash", AppHarness.runUntil(
                () -> AppHarness.texts(activity.getWindow().getDecorView()).contains("go to settings"), 20_000));
        AppHarness.runUntil(() -> false, 2_000);
        assertNull("the start went on with location services off", AppHarness.firstScreen(activity));
        assertTrue("country check asked with location services off: " + backend.requests(),
                !backend.requests().contains("gam-native-app-svcv1/countryallowed"));

        activity.findViewById(ViewIds.button_settings).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, Shadows.shadowOf(activity).getNextStartedActivity().getAction());

        // The player switches location on in the settings screen and comes back.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        controller.pause().stop().restart().start().resume();
        assertTrue("no home page after location services were switched on: " + AppHarness.firstScreen(activity),
                AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
    }
}
