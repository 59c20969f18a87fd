package com.calbeza.orchestrator.pipeline.operations;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calbeza.component.StringResourceIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/** Job 3: the backend refuses the country; the splash shows the gambling-restricted message and the start stops there. */
@RunWith(RobolectricTestRunner.class)
public class CountryNotAllowedTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
        backend.answer("gam-native-app-svcv1/countryallowed", 200, "{\"result\": false, \"performant_domain\": \"stub.test\"}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void refusedCountryShowsTheRestrictedMessageOnTheSplash() throws Exception {
        Activity activity = AppHarness.launch().get();
        String restricted = activity.getString(StringResourceIds.we_believe_that_gambling_);

        assertTrue("no restricted message within 30 s; asked: " + backend.requests(), AppHarness.runUntil(
                () -> AppHarness.texts(activity.getWindow().getDecorView()).contains(restricted), 30_000));
        assertTrue(backend.requests().contains("gam-native-app-svcv1/countryallowed"));
        assertFalse("the start went on past the refused country",
                backend.requests().contains("gam-client-content-svcv1/api/content/CoreContent"));
        assertFalse(AppHarness.firstScreen(activity) instanceof GamesHomePageFragment);
    }
}
