package com.calbeza.component.components.webviews.members;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.bridge.PostMessageDispatcher;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 12: the nav bar's join button opens the members web page on the open-account link; the page's
 * IFRAME_CLOSE message through the JS bridge reaches its handler and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MembersWebPageBridgeTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    static MembersWebViewFragment page(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MembersWebViewFragment && fragment.isVisible()) {
                return (MembersWebViewFragment) fragment;
            }
        }
        return null;
    }

    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void joinOpensTheMembersPageAndItsCloseMessageClosesIt() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        activity.findViewById(ViewIds.btnJoin).performClick();
        assertTrue("no members page", AppHarness.runUntil(() -> page(activity) != null, 5_000));

        WebView web = webView(page(activity).requireView());
        assertNotNull("no web view", web);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue("open-account page not loaded: " + url, url != null && url.startsWith("https://"));
        PostMessageDispatcher bridge = (PostMessageDispatcher) Shadows.shadowOf(web).getJavascriptInterface("members");
        bridge.postMessage("{\"message\":\"IFRAME_CLOSE\"}");
        assertTrue("the members page stayed", AppHarness.runUntil(() -> page(activity) == null, 5_000));
    }
}
