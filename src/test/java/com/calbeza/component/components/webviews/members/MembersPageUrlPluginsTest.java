package com.calbeza.component.components.webviews.members;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

import app.bridge.PostMessageDispatcher;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * The members page's URL plugins and bridge: a mailto: link is taken from the page and handed to
 * the mail app, a page link on the web is left to the page, and a malformed bridge message reaches
 * no handler (the page stays open).
 */
@RunWith(RobolectricTestRunner.class)
public class MembersPageUrlPluginsTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void mailtoGoesToTheMailAppPageLinksStayAndMalformedMessagesAreDropped() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        activity.findViewById(ViewIds.btnJoin).performClick();
        assertTrue("no members page", AppHarness.runUntil(() -> MembersWebPageBridgeTest.page(activity) != null, 5_000));
        WebView web = MembersWebPageBridgeTest.webView(MembersWebPageBridgeTest.page(activity).requireView());
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();

        assertTrue("mailto: left to the page", client.shouldOverrideUrlLoading(web, request("mailto:help@stub.test?subject=Account")));
        Intent[] mail = new Intent[1];
        assertTrue("no mail app asked", AppHarness.runUntil(() -> (mail[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5_000));
        assertEquals(Intent.ACTION_SEND, mail[0].getAction());
        assertArrayEquals(new String[] {"help@stub.test"}, mail[0].getStringArrayExtra(Intent.EXTRA_EMAIL));

        assertFalse("a members page link was taken from the page", client.shouldOverrideUrlLoading(web, request("https://members." + BackendStandIn.DOMAIN + "/home/mainpage.asp")));

        ((PostMessageDispatcher) Shadows.shadowOf(web).getJavascriptInterface("members")).postMessage("{message: IFRAME_CLOSE");
        AppHarness.runUntil(() -> false, 500);
        assertNotNull("a malformed message closed the page", MembersWebPageBridgeTest.page(activity));
    }
}
