package com.calbeza.orchestrator.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.calbeza.component.ViewIds;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.update.VersionUpdateFragment;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 4's rule for "Update now": of the apps the holding page lists, only the entry for this
 * app's package is followed, and a store link (not an .apk) opens in the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateStoreLinkTest {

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
    public void updateNowOpensTheStoreLinkOfThisApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.answer("gam-native-app-svcv1/holdingpage", 200, "{\"response_code\": 1, \"details\": \"Update needed\","
                + " \"message_text\": [{\"lang\": \"en\", \"text\": \"Please update\"}],"
                + " \"apps\": [{\"packageName\": \"com.example.other\", \"url\": \"https://store.stub.test/other\"},"
                + " {\"packageName\": \"" + app.getPackageName() + "\", \"url\": \"https://store.stub.test/this\"}]}");
        Activity activity = AppHarness.launch().get();
        assertTrue("no version update page within 30 s", AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof VersionUpdateFragment, 30_000));
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // drops what the start itself opened
        }

        assertTrue(activity.findViewById(ViewIds.buttonUpdateNow).performClick());
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("Update now opened nothing", opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://store.stub.test/this", String.valueOf(opened.getData()));
    }
}
