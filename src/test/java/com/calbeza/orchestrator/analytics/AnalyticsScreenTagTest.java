package com.calbeza.orchestrator.analytics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.activities.DeepLinkActivity;
import com.calbeza.orchestrator.activities.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.analytics2.AnalyticsTracker;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 39 (analytics): a screen the user opens (a games category) is tagged through the analytics
 * hub, whose Firebase tracker hands the screen name to MainActivity to set as Firebase's current
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsScreenTagTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * The screens MainActivity sets as Firebase's current screen: Firebase's own tracker, wrapped to
     * record its tagScreen(activity, name) calls (the Firebase SDK shows nothing under Robolectric).
     */
    @SuppressWarnings("unchecked")
    private static List<String> firebaseCurrentScreens() throws Exception {
        Field field = AnalyticsHandler.class.getDeclaredField("providers");
        field.setAccessible(true);
        Map<AnalyticsHandler.AnalyticsProvidersType, AnalyticsTracker> providers =
                (Map<AnalyticsHandler.AnalyticsProvidersType, AnalyticsTracker>) field.get(AppDep.getDep().getAnalyticsHandler());
        AnalyticsTracker firebase = providers.get(AnalyticsHandler.AnalyticsProvidersType.FIREBASE);
        List<String> names = new CopyOnWriteArrayList<>();
        providers.put(AnalyticsHandler.AnalyticsProvidersType.FIREBASE, (AnalyticsTracker) Proxy.newProxyInstance(
                AnalyticsTracker.class.getClassLoader(), new Class<?>[] {AnalyticsTracker.class}, (proxy, method, args) -> {
                    if (method.getName().equals("tagScreen") && args.length == 2) {
                        names.add((String) args[1]);
                    }
                    return method.invoke(firebase, args);
                }));
        return names;
    }

    @Test
    public void openedCategoryIsTaggedAsFirebaseScreen() throws Exception {
        ActivityController<? extends Activity> main = AppHarness.launch();
        assertTrue("no home page within 30 s", AppHarness.runUntil(
                () -> AppHarness.firstScreen(main.get()) instanceof GamesHomePageFragment, 30_000));
        List<String> screens = firebaseCurrentScreens();

        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("gamesapp://games/slots"))).setup();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        main.pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class, next).setup();

        assertTrue("no category screen set as Firebase's current screen; set: " + screens, AppHarness.runUntil(
                () -> screens.contains("GamesCategory"), 20_000));
    }
}
