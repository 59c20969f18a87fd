package com.calbeza.orchestrator.pushNotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.orchestrator.AppDep;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 35's rules: a refused registration drops the kept push credentials, and it releases the
 * in-transit hold off, so the next token is sent and its credentials kept again.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTokenRegistrationFailureTest {

    private static final String PATH = "gam-native-app-svcv1/registerpushtoken";
    private static final String CREDENTIALS = "{\"api_key\": \"key-2\", \"user_hash\": \"u\", \"domain\": \"push.stub.test\"}";

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    private static String kept() {
        return String.valueOf(AppDepComponent.componentDep.getClientRelatedPrefsInterface().retrievePushDataObject());
    }

    private static long asked() {
        return backend.requests().stream().filter(PATH::equals).count();
    }

    @Test
    public void refusedRegistrationDropsCredentialsAndLetsTheNextTokenThrough() throws Exception {
        ActivityController<? extends Activity> main = AppHarness.launch();
        assertTrue("no home page within 30 s", AppHarness.runUntil(
                () -> AppHarness.firstScreen(main.get()) instanceof GamesHomePageFragment, 30_000));
        AppDep.getDep().getContentProvider().registerPushToken("", "fcm-token-1");
        assertTrue("first registration: no credentials kept", AppHarness.runUntil(() -> kept().contains("standin-push-key"), 10_000));

        backend.answer(PATH, 500, "");
        AppDep.getDep().getContentProvider().registerPushToken("fcm-token-1", "fcm-token-2");
        assertTrue("refused registration: credentials still kept", AppHarness.runUntil(
                () -> asked() == 2 && !kept().contains("standin-push-key"), 10_000));

        backend.answer(PATH, 200, CREDENTIALS);
        AppDep.getDep().getContentProvider().registerPushToken("fcm-token-1", "fcm-token-3");
        assertTrue("after the refusal the next token was held off or its credentials not kept; asked " + asked(),
                AppHarness.runUntil(() -> kept().contains("key-2"), 10_000));
        assertEquals(3, asked());
    }
}
