package com.calbeza.orchestrator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calbeza.component.components.categories.CategoriesFragment;
import com.calbeza.component.components.featured_page.FeaturedPageFragment;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.component.components.search.BaseSearchFragment;
import com.calbeza.component.components.webviews.members.MembersWebViewFragment;
import com.calbeza.component.interfaces.Registrable;
import com.calbeza.orchestrator.AppDep;

import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.messages.ResponseEventMessage;
import app.offers.OffersWebViewFragment;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 36: a link for each host DeepLinkActivity takes (featured, games/&lt;category&gt;, offers,
 * members, search as a path, oauth) opened in the running app, as a browser would open it; the
 * offers link's page loads the promotions list.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static BackendStandIn backend;
    private ActivityController<? extends Activity> main;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * Posts the link to the activity the manifest resolves it to (DeepLinkActivity) and hands the
     * intent it starts to MainActivity as the system would.
     */
    private void open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(link, DeepLinkActivity.class.getName(), handler == null ? null : handler.activityInfo.name);
        Robolectric.buildActivity(DeepLinkActivity.class, view).setup();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            main.pause().stop().destroy();
            main = Robolectric.buildActivity(MainActivity.class, next).setup();
        } else {
            main.newIntent(next);
        }
    }

    /** The first shown fragment of the type anywhere in the activity's fragment tree. */
    private static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        return AppHarness.find(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    private boolean waitFor(Class<? extends Fragment> type) throws InterruptedException {
        return AppHarness.runUntil(() -> shown(main.get(), type) != null, 20_000);
    }

    public static class OauthResponses implements Registrable {
        final List<String> scripts = new CopyOnWriteArrayList<>();

        @Override
        public void register() {
            AppDep.getDep().getEventBus().register(this);
        }

        @Override
        public void unregister() {
            AppDep.getDep().getEventBus().unregister(this);
        }

        @Subscribe
        public void onEventMessage(ResponseEventMessage<?> message) {
            scripts.add(String.valueOf(message.getDataObject()));
        }
    }

    @Test
    public void eachHostOpensItsScreen() throws Exception {
        main = AppHarness.launch();
        assertTrue("no home page within 30 s", AppHarness.runUntil(
                () -> AppHarness.firstScreen(main.get()) instanceof GamesHomePageFragment, 30_000));

        open("gamesapp://games/slots");
        assertTrue("games link: no category page", waitFor(CategoriesFragment.class));
        assertEquals("slots", shown(main.get(), CategoriesFragment.class).requireArguments().getString("CATEGORY_NAME"));

        open("gamesapp://featured");
        assertTrue("featured link: no featured page", waitFor(FeaturedPageFragment.class));

        open("gamesapp://offers");
        assertTrue("offers link: no offers page", waitFor(OffersWebViewFragment.class));
        View offers = shown(main.get(), OffersWebViewFragment.class).requireView();
        assertTrue("offers page loaded nothing", AppHarness.runUntil(() -> AppHarness.webView(offers) != null
                && Shadows.shadowOf(AppHarness.webView(offers)).getLastLoadedUrl() != null, 10_000));
        assertEquals("https://games1.stub.test/promotions?bottompadding=8&gn=1", Shadows.shadowOf(AppHarness.webView(offers)).getLastLoadedUrl());

        open("gamesapp://members?url=" + Uri.encode("/members/account"));
        assertTrue("members link: no members page", waitFor(MembersWebViewFragment.class));

        OauthResponses responses = new OauthResponses();
        responses.register();
        open("gamesapp://oauth/external/callback?code=abc123");
        assertTrue("oauth link: no answer to the page", AppHarness.runUntil(
                () -> responses.scripts.stream().anyMatch(s -> s.contains("abc123")), 10_000));

        open("gamesapp://featured/search");
        assertTrue("search link: no search page", waitFor(BaseSearchFragment.class));
    }
}
