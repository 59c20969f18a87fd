package app.accountlimits;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.components.regulatory_toasts.RegulatoryToastDialogFragment;
import com.calbeza.component.providers.HardcodedFeaturesProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 29, account limits: after a login the limit breaches are polled, the breach is shown in the
 * regulatory toast and marked as seen, and once the toast's countdown ends it closes and the breach
 * is marked complete. Account limits are in neither configured market's feature set, so the test
 * turns them on in the Canada configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLimitsPollTest {

    private static final String SERVICE = "gam-client-responsible-gambling-limit-svcv1/api/";
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Before the application is created, which sets up the feature's module.
        AppHarness.turnOnInCanada(HardcodedFeaturesProvider.RegulatedFeature.AccountLimits);
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void loggedInPlayerIsShownThePolledBreach() throws Exception {
        FragmentActivity activity = PlayerLogin.loggedIn();

        assertTrue("no regulatory toast; asked " + backend.requests(), AppHarness.runUntil(
                () -> AppHarness.shown(activity, RegulatoryToastDialogFragment.class) != null, 15_000));
        assertTrue("breaches not polled: " + backend.requests(), backend.requests().contains(SERVICE + "GetLimitBreachNotifications"));
        List<String> texts = AppHarness.texts(AppHarness.shown(activity, RegulatoryToastDialogFragment.class).requireView());
        assertTrue("toast texts: " + texts, texts.contains("Limit reached") && texts.contains("Limit") && texts.contains("20.00"));
        assertTrue("breach not marked seen: " + backend.requests(), AppHarness.runUntil(
                () -> backend.requests().contains(SERVICE + "MarkLimitBreachNotificationsAsSeen"), 5_000));

        // The toast closes after the answer's countdown (3 s) and the breach is marked complete.
        assertTrue("toast not closed", AppHarness.runUntil(
                () -> AppHarness.shown(activity, RegulatoryToastDialogFragment.class) == null, 6_000));
        assertTrue("breach not marked complete: " + backend.requests(), AppHarness.runUntil(
                () -> backend.requests().contains(SERVICE + "MarkLimitBreachNotificationsAsComplete"), 4_000));
    }
}
