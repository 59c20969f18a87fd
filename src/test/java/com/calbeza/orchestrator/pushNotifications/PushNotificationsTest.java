package com.calbeza.orchestrator.pushNotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.orchestrator.AppDep;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 35: a push token goes to registerpushtoken, the push credentials in the answer are kept
 * and configure Braze, and a Braze message that FCM delivers to MessagingService is shown as a
 * notification. (The token itself comes from FCM through Play services, which this device lacks:
 * the test hands it to the content interface as the provider's token listener does.)
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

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
    public void tokenRegisteredThenBrazeMessageShown() throws Exception {
        ActivityController<? extends Activity> main = AppHarness.launch();
        assertTrue("no home page within 30 s", AppHarness.runUntil(
                () -> AppHarness.firstScreen(main.get()) instanceof GamesHomePageFragment, 30_000));

        AppDep.getDep().getContentProvider().registerPushToken("", "fcm-token-1");
        assertTrue("no push credentials kept; asked: " + backend.requests(), AppHarness.runUntil(
                () -> String.valueOf(AppDepComponent.componentDep.getClientRelatedPrefsInterface().retrievePushDataObject())
                        .contains("standin-push-key"), 10_000));
        assertTrue(backend.requests().contains("gam-native-app-svcv1/registerpushtoken"));

        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("_ab", "true").addData("t", "Free spins").addData("a", "Ten free spins are waiting").build());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue("the Braze message was not shown", AppHarness.runUntil(
                () -> !Shadows.shadowOf(notifications).getAllNotifications().isEmpty(), 10_000));
        Notification shown = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Free spins", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }
}
