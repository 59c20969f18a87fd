package com.calbeza.component.components.free_spins;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calbeza.component.components.featured_page.UiEventMessageWrapper;
import com.calbeza.component.uiEvents.UIEventMessageType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 24: a failed free-spins banner content request does not hold off the next one. Asked again
 * well within the 2 s in-transit hold-off of the failed request, the content is requested once more.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeSpinsContentRetryTest {

    private static final String CONTENT = "gam-client-content-svcv1/api/content/TopBanners";
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
        backend.answer(CONTENT, 500, "");
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void contentIsAskedForAgainRightAfterAFailedRequest() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) != null, 30_000));
        // Past any start-up request's hold-off: one request that fails, then asked again.
        AppHarness.runUntil(() -> false, 3_000);
        int before = Collections.frequency(backend.requests(), CONTENT);
        long sent = System.currentTimeMillis();
        UiEventMessageWrapper.Companion.invoke(UIEventMessageType.GAMES_HOME_PAGE_UPDATED_REQUEST_FREESPINS);
        assertTrue("content not requested", AppHarness.runUntil(
                () -> Collections.frequency(backend.requests(), CONTENT) > before, 1_800));
        assertTrue("not asked again after the failure", AppHarness.runUntil(() -> {
            UiEventMessageWrapper.Companion.invoke(UIEventMessageType.GAMES_HOME_PAGE_UPDATED_REQUEST_FREESPINS);
            return Collections.frequency(backend.requests(), CONTENT) > before + 1;
        }, 1_800 - (System.currentTimeMillis() - sent)));
    }
}
