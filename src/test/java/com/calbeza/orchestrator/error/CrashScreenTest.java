package com.calbeza.orchestrator.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.orchestrator.activities.UncaughtExceptionActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.security.Permission;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 40: an uncaught exception on any thread reaches the app's CrashHandler, which opens the crash
 * screen with the crash's log entry before ending the process (the exit is refused here so the
 * test's JVM lives on).
 */
@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @SuppressWarnings("removal")
    @Test
    public void uncaughtExceptionOpensTheCrashScreen() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));

        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit refused by the test");
            }
        });
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            crashing.join();
        } finally {
            System.setSecurityManager(null);
        }

        Intent crash = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", crash);
        assertEquals(UncaughtExceptionActivity.class.getName(), crash.getComponent().getClassName());
        String log = crash.getStringExtra(UncaughtExceptionActivity.BundleKey.LOG_DATA_AS_STRING.name());
        assertTrue(log, log.contains("App Crash.") && log.contains("boom"));

        Activity screen = Robolectric.buildActivity(UncaughtExceptionActivity.class, crash).setup().get();
        assertTrue(screen.getWindow().getDecorView().isShown() && !screen.isFinishing());
    }
}
