package com.calbeza.component.components.wagering;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.components.webviews.members.NotificationsWebViewFragment;
import com.calbeza.component.providers.HardcodedFeaturesProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 31, wagering summary: with the WageringSummary feature on (neither configured market has
 * it), a login asks the wagering summary service instead of the reality check service, and when
 * the time it gives (5 s) has run, the members wagering summary page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WageringSummaryTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Before the app is created, so that its modules are set up for the feature.
        AppHarness.turnOnInCanada(HardcodedFeaturesProvider.RegulatedFeature.WageringSummary);
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void loginOpensTheWageringSummaryWhenItIsDue() throws Exception {
        FragmentActivity activity = PlayerLogin.loggedIn();
        assertTrue("wagering summary not asked: " + backend.requests(), AppHarness.runUntil(
                () -> backend.requests().contains("gam-client-wagering-summary-svcv1/api/details"), 10_000));

        assertTrue("no wagering summary page", AppHarness.runUntil(
                () -> AppHarness.find(activity.getSupportFragmentManager(), NotificationsWebViewFragment.class) != null, 10_000));
        WebView web = AppHarness.webView(AppHarness.find(activity.getSupportFragmentManager(), NotificationsWebViewFragment.class).requireView());
        assertTrue("page: " + Shadows.shadowOf(web).getLastLoadedUrl(), AppHarness.runUntil(
                () -> String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl()).contains("/wageringsummary"), 5_000));
        assertTrue("reality check asked too", backend.requests().stream().noneMatch(r -> r.startsWith("gam-client-reality-check-svcv1")));
    }
}
