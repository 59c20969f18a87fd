package app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendStandIn;
import start.AppHarness;

/** Job 37: a help link of the home page's footer opens the in-app browser on the help site; close takes it away. */
@RunWith(RobolectricTestRunner.class)
public class InAppBrowserHelpLinkTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static OffersWebFragment offers(Activity activity) {
        return (OffersWebFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(OffersWebFragment.Companion.getTAG());
    }

    static InAppBrowserFragment browser(Activity activity) {
        return (InAppBrowserFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(InAppBrowserFragment.Companion.getTAG());
    }

    @Test
    public void footerHelpLinkOpensTheInAppBrowser() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        TextView link = find(activity.getWindow().getDecorView(), TextView.class, "Contact Us");
        assertNotNull("no help link in the footer: " + AppHarness.texts(activity.getWindow().getDecorView()), link);

        link.performClick();
        assertTrue("no in-app browser", AppHarness.runUntil(() -> browser(activity) != null && browser(activity).isVisible(), 5_000));
        WebView web = find(browser(activity).requireView(), WebView.class, null);
        assertEquals("https://help1.stub.test/contact?prdid=5&gn=1", Shadows.shadowOf(web).getLastLoadedUrl());

        browser(activity).getBinding().imageButtonClose.performClick();
        assertTrue("the browser did not close", AppHarness.runUntil(() -> browser(activity) == null, 5_000));
    }

    /** The offers browser the nav bar opens closes with its close button. */
    @Test
    public void offersBrowserClosesWithItsCloseButton() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));

        UIEventMessage_InAppBrowserUrl.Companion.invoke("https://help1.stub.test/offers", UIEventMessage_InAppBrowserUrl.InAppBrowserType.CASINO_OFFERS);
        assertTrue("no offers browser", AppHarness.runUntil(() -> offers(activity) != null && offers(activity).isVisible(), 5_000));

        offers(activity).getBinding().imageButtonClose.performClick();
        assertTrue("the offers browser did not close", AppHarness.runUntil(() -> offers(activity) == null, 5_000));
    }
}
