package com.calbeza.orchestrator.logging;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calbeza.component.components.home_page.GamesHomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 39 (remote logs): a warning the running app logs (here the home page's images, which the
 * stand-in does not serve, fail to load) is posted to the backend's monoclev1/api/log.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteLogTest {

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
    public void warningFromTheStartReachesTheLogService() throws Exception {
        ActivityController<? extends Activity> main = AppHarness.launch();
        assertTrue("no home page within 30 s", AppHarness.runUntil(
                () -> AppHarness.firstScreen(main.get()) instanceof GamesHomePageFragment, 30_000));
        assertTrue("nothing posted to the log service; asked: " + backend.requests(), AppHarness.runUntil(
                () -> backend.requests().contains("monoclev1/api/log"), 15_000));
    }
}
