package app.withholdingtax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.R;
import com.calbeza.component.ViewIds;
import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.components.members_menu.MembersMenuFragment;
import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.calbeza.orchestrator.auth.Authentication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 31, Greece withholding tax: with the WithholdingTax check on (as a Greek market would have
 * it; neither configured market does), a logout from the members menu first asks the withholding
 * tax service; the stand-in says tax applies, so the withholding tax dialog holds the logout until
 * the player chooses to log out.
 */
@RunWith(RobolectricTestRunner.class)
public class WithholdingTaxLogoutTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Before the app is created, so that its modules are set up for the feature.
        AppHarness.turnOnInCanada(HardcodedFeaturesProvider.RegulatedFeature.WithholdingTax);
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    private static WithholdingTaxDialogFragment dialog(FragmentActivity activity) {
        return PlayerLogin.shown(activity, WithholdingTaxDialogFragment.class);
    }

    @Test
    public void logoutWaitsForTheWithholdingTaxDialog() throws Exception {
        FragmentActivity activity = PlayerLogin.loggedIn();
        activity.findViewById(R.id.navBarLoggedInContainer).performClick();
        assertTrue("no log out row", AppHarness.runUntil(() -> PlayerLogin.shown(activity, MembersMenuFragment.class) != null
                && activity.findViewById(ViewIds.membersMenuLogoutLayout) != null, 10_000));
        activity.findViewById(ViewIds.membersMenuLogoutLayout).performClick();

        assertTrue("no withholding tax dialog; asked " + backend.requests(), AppHarness.runUntil(() -> dialog(activity) != null, 10_000));
        assertTrue("tax service not asked: " + backend.requests(),
                backend.requests().contains("gam-client-gr-responsible-gambling-svcv1/api/getwithholdtaxes"));
        assertTrue("logged out before the choice", Authentication.getDep().isAuthenticated());
        TextView logOut = dialog(activity).getBinding().buttonNegative;
        assertEquals("withholding tax log out", logOut.getText().toString());
        logOut.performClick();
        assertTrue("still logged in", AppHarness.runUntil(() -> !Authentication.getDep().isAuthenticated(), 10_000));
    }
}
