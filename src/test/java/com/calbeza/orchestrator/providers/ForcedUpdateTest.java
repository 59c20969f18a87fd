package com.calbeza.orchestrator.providers;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.update.VersionUpdateFragment;
import backend.BackendStandIn;
import start.AppHarness;

/** Job 4: the holding page answer code 1 forces the version update page, with the message in the device's language. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
        backend.answer("gam-native-app-svcv1/holdingpage", 200, "{\"response_code\": 1, \"details\": \"Update needed\","
                + " \"message_text\": [{\"lang\": \"fr\", \"text\": \"Mise a jour\"}, {\"lang\": \"en\", \"text\": \"Please update\"}],"
                + " \"apps\": [{\"packageName\": \"com.example.sampleapp.play.canada\", \"url\": \"https://stub.test/app.apk\"}]}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void updateAnswerShowsTheVersionUpdatePage() throws Exception {
        Activity activity = AppHarness.launch().get();

        assertTrue("no version update page within 30 s; asked: " + backend.requests(), AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof VersionUpdateFragment, 30_000));
        assertTrue(AppHarness.texts(AppHarness.firstScreen(activity).requireView()).toString(),
                AppHarness.texts(AppHarness.firstScreen(activity).requireView()).contains("Please update"));
    }
}
