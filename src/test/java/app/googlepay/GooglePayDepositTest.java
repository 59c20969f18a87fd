package app.googlepay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.component.components.webviews.members.MembersWebViewFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.bridge.PostMessageDispatcher;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 13: the members page asks over the JS bridge whether Google Pay can be used; on this Play
 * store build with Play services the app asks the wallet, which (a stand-in) is not ready, and the
 * page hears so. It then asks for a deposit; the app builds the payment request from its details
 * and hands it to the wallet, which cannot pay, so the page is told the payment failed.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayDepositTest {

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
    public void depositWithAWalletThatCannotPayReportsTheFailureToThePage() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        activity.findViewById(ViewIds.btnJoin).performClick();
        assertTrue("no members page", AppHarness.runUntil(() -> AppHarness.shown(activity, MembersWebViewFragment.class) != null, 5_000));
        WebView web = AppHarness.webView(AppHarness.shown(activity, MembersWebViewFragment.class).requireView());
        assertNotNull("no web view", web);

        PostMessageDispatcher bridge = (PostMessageDispatcher) Shadows.shadowOf(web).getJavascriptInterface("members");
        // The host's part: Play services installed, at a version Google Pay takes.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.setLongVersionCode(243_931_038L);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        bridge.postMessage("{\"message\":\"GOOGLEPAY_REQUEST_SUPPORTED\"}");
        // "supported": Google Pay can be offered, but the wallet is not ready to pay ("available" when it is).
        assertTrue("the page did not hear that the wallet is not ready", AppHarness.runUntil(() -> {
            String js = Shadows.shadowOf(web).getLastEvaluatedJavascript();
            return js != null && (js.contains("GooglePaySupportedResponseHandler('supported')")
                    || js.contains("GOOGLEPAY_SUPPORTED") && js.contains("\"supported\""));
        }, 5_000));

        bridge.postMessage("{\"message\":\"GOOGLEPAY_REQUEST_PAYMENT\",\"details\":"
                + "\"?amount=2500&countrycode=CA&currencycode=CAD&merchantid=m100:gatewayx&exponent=2&end\"}");

        assertTrue("the page was not told the payment failed: " + Shadows.shadowOf(web).getLastEvaluatedJavascript(),
                AppHarness.runUntil(() -> {
                    String js = Shadows.shadowOf(web).getLastEvaluatedJavascript();
                    return js != null && js.contains("false")
                            && (js.contains("GooglePayPaymentResponseHandler") || js.contains("GOOGLE_PAY_PAYMENT"));
                }, 5_000));
    }
}
