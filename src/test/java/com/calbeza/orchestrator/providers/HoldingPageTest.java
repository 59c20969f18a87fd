package com.calbeza.orchestrator.providers;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.holding.HoldingPageFragment;
import backend.BackendStandIn;
import start.AppHarness;

/** Job 4: the backend's holding page answer (code 2) puts the holding page with its message over the app. */
@RunWith(RobolectricTestRunner.class)
public class HoldingPageTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
        backend.answer("gam-native-app-svcv1/holdingpage", 200,
                "{\"response_code\": 2, \"details\": \"Down for maintenance\"}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void holdingPageAnswerShowsTheHoldingPageWithItsMessage() throws Exception {
        Activity activity = AppHarness.launch().get();

        assertTrue("no holding page within 30 s; asked: " + backend.requests(), AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof HoldingPageFragment, 30_000));
        assertTrue(AppHarness.texts(AppHarness.firstScreen(activity).requireView()).contains("Down for maintenance"));
    }
}
