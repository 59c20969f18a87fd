package com.calbeza.component.components.webviews.oath;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.component.components.webviews.members.MembersWebViewFragment;
import com.calbeza.orchestrator.activities.DeepLinkActivity;
import com.calbeza.orchestrator.activities.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.bridge.PostMessageDispatcher;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 14: the members page asks for OAuth (NAV_OAUTH over the JS bridge), the app opens the
 * provider's URL outside; the provider's return link through DeepLinkActivity reaches the running
 * app, and the page gets NAV_OAUTH_COMPLETE with the code.
 */
@RunWith(RobolectricTestRunner.class)
public class NavOauthAppSwitchTest {

    private static final String AUTH_URL = "https://auth.example/authorize?client=app";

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
    public void oauthOpensTheProviderAndTheReturnLinkAnswersThePage() throws Exception {
        ActivityController<? extends Activity> main = AppHarness.launch();
        Activity activity = main.get();
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        activity.findViewById(ViewIds.btnJoin).performClick();
        assertTrue("no members page", AppHarness.runUntil(() -> AppHarness.shown(activity, MembersWebViewFragment.class) != null, 5_000));
        WebView web = AppHarness.webView(AppHarness.shown(activity, MembersWebViewFragment.class).requireView());
        assertNotNull("no web view", web);

        PostMessageDispatcher bridge = (PostMessageDispatcher) Shadows.shadowOf(web).getJavascriptInterface("members");
        bridge.postMessage("{\"message\":\"NAV_OAUTH\",\"callback\":\"onOauth\",\"url\":\"" + AUTH_URL + "\"}");
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent[] browser = new Intent[1];
        assertTrue("provider URL not opened", AppHarness.runUntil(() -> {
            for (ShadowActivity.IntentForResult r; (r = shadow.getNextStartedActivityForResult()) != null; ) {
                if (Uri.parse(AUTH_URL).equals(r.intent.getData())) {
                    browser[0] = r.intent;
                }
            }
            return browser[0] != null;
        }, 5_000));

        Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("gamesapp://oauth/external/callback?code=abc123"))).setup();
        Intent next;
        do {
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())));
        assertNotNull("the return link did not reach MainActivity", next);
        main.newIntent(next);

        assertTrue("no NAV_OAUTH_COMPLETE with the code on the page: " + Shadows.shadowOf(web).getLastEvaluatedJavascript(),
                AppHarness.runUntil(() -> {
                    String js = Shadows.shadowOf(web).getLastEvaluatedJavascript();
                    return js != null && js.contains("NAV_OAUTH_COMPLETE") && js.contains("abc123");
                }, 5_000));
    }
}
