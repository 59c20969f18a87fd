package com.calbeza.orchestrator.analytics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.component.interfaces.Registrable;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.activities.DeepLinkActivity;
import com.calbeza.orchestrator.activities.MainActivity;
import com.calbeza.orchestrator.uiEvents.ScreenUiEventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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

    public static class FirebaseScreens implements Registrable {
        final List<String> names = new CopyOnWriteArrayList<>();

        @Override
        public void register() {
            AppDep.getDep().getEventBus().register(this);
        }

        @Override
        public void unregister() {
            AppDep.getDep().getEventBus().unregister(this);
        }

        @Subscribe
        public void onEventMessage(ScreenUiEventMessage<?> message) {
            if (message.getUIEventType() == UIEventMessageType.FIREBASE_SET_CURRENT_SCREEN) {
                names.add(message.getScreenName());
            }
        }
    }

    @Test
    public void openedCategoryIsTaggedAsFirebaseScreen() throws Exception {
        ActivityController<? extends Activity> main = AppHarness.launch();
        assertTrue("no home page within 30 s", AppHarness.runUntil(
                () -> AppHarness.firstScreen(main.get()) instanceof GamesHomePageFragment, 30_000));
        FirebaseScreens screens = new FirebaseScreens();
        screens.register();

        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("gamesapp://games/slots"))).setup();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        main.pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class, next).setup();

        assertTrue("no category screen tagged for Firebase; tagged: " + screens.names, AppHarness.runUntil(
                () -> screens.names.contains("GamesCategory"), 20_000));
    }
}
