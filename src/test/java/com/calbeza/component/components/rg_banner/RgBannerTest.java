package com.calbeza.component.components.rg_banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.component.enums.AppMarket;
import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import app.help.InAppBrowserFragment;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 31, RG banner: with the in-development RGBanner flag on for Canada (both markets' configs
 * switch it off), the featured page shows the home page content's responsible gambling banner,
 * and its button opens the responsible gambling site in the in-app browser.
 */
@RunWith(RobolectricTestRunner.class)
public class RgBannerTest {

    private static final String HOME_PAGE = "gam-client-content-svcv1/api/content/HomePage";
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    private static JsonObject data(String key) throws Exception {
        try (InputStreamReader in = new InputStreamReader(RgBannerTest.class.getClassLoader()
                .getResourceAsStream("backend/" + key + ".json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** The compose tree of the shown banner, or null. */
    private static SemanticsNode banner(Activity activity) {
        RecyclerView list = activity.findViewById(ViewIds.featuredPageRecyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof RgBannerViewHolder holder
                    && holder.getBinding().rgBannerComposeView.getChildCount() > 0) {
                return ((ViewRootForTest) holder.getBinding().rgBannerComposeView.getChildAt(0))
                        .getSemanticsOwner().getUnmergedRootSemanticsNode();
            }
        }
        return null;
    }

    private static void collect(SemanticsNode node, List<String> texts, List<SemanticsNode> nodes) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) {
            text.forEach(t -> {
                texts.add(t.getText());
                nodes.add(node);
            });
        }
        node.getChildren().forEach(child -> collect(child, texts, nodes));
    }

    /** Taps the text's node or the nearest node above it that takes clicks. */
    private static void tap(SemanticsNode node) {
        while (SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()) == null) {
            node = node.getParent();
        }
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    }

    @Test
    public void featuredPageShowsTheBannerAndItsButtonOpensTheRgSite() throws Exception {
        AppConfig.APP_CONFIGURATIONS.getConfigurations();
        HardcodedFeaturesProvider.InDevelopmentFeature.RGBanner.isEnabledByDefault().put(AppMarket.Canada, true);
        JsonObject home = data(HOME_PAGE);
        home.getAsJsonArray("Children").asList().stream()
                .filter(c -> "Sliders".equals(c.getAsJsonObject().get("Name").getAsString())).findFirst().orElseThrow()
                .getAsJsonObject().getAsJsonArray("Children")
                .add(data("gam-client-content-svcv1/api/content/ResponsibleGamblingBanner"));
        backend.answer(HOME_PAGE, 200, home.toString());

        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        List<String> texts = new ArrayList<>();
        List<SemanticsNode> nodes = new ArrayList<>();
        assertTrue("no banner", AppHarness.runUntil(() -> {
            RecyclerView list = activity.findViewById(ViewIds.featuredPageRecyclerView);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            texts.clear();
            nodes.clear();
            SemanticsNode banner = banner(activity);
            if (banner != null) {
                collect(banner, texts, nodes);
            }
            return texts.contains("Time-Out");
        }, 15_000));
        assertEquals(List.of("Play responsibly", "Tools to stay in control:", "Deposit Limits", "Time-Out",
                "More on our responsible gambling site.", "More Details"), texts);
        assertTrue("home page not asked: " + backend.requests(), backend.requests().contains(HOME_PAGE));

        tap(nodes.get(texts.indexOf("More Details")));
        assertTrue("no in-app browser", AppHarness.runUntil(() -> browser(activity) != null && browser(activity).isVisible(), 5_000));
        WebView web = AppHarness.webView(browser(activity).requireView());
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(),
                Shadows.shadowOf(web).getLastLoadedUrl().startsWith("https://responsiblegambling1.stub.test/stay-in-control"));
    }

    private static InAppBrowserFragment browser(Activity activity) {
        return (InAppBrowserFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(InAppBrowserFragment.Companion.getTAG());
    }
}
