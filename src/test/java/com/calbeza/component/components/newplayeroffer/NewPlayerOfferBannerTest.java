package com.calbeza.component.components.newplayeroffer;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.component.providers.HardcodedFeaturesProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 24: with the new-player offer in the TopBanners content, the logged-out featured page shows
 * the offer's banner with the content's heading and its login button. The offer is in
 * development and neither market turns it on, so the test turns it on in the Canada
 * configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NewPlayerOfferBannerTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
        try (InputStream in = NewPlayerOfferBannerTest.class.getClassLoader()
                .getResourceAsStream("backend/gam-client-content-svcv1/api/content/NewPlayerOfferTopBanners.json")) {
            backend.answer("gam-client-content-svcv1/api/content/TopBanners", 200, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** The texts the offer's compose view shows, or an empty list while there is none. */
    private static List<String> offerTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = activity.findViewById(ViewIds.featuredPageRecyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof NewPlayerOfferViewHolder holder
                    && holder.getBinding().composeView.getChildCount() > 0) {
                View root = holder.getBinding().composeView.getChildAt(0);
                collect(((ViewRootForTest) root).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
            }
        }
        return texts;
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        for (int i = 0; text != null && i < text.size(); i++) {
            texts.add(text.get(i).getText());
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, texts);
        }
    }

    @Test
    public void loggedOutFeaturedPageShowsTheOfferWithItsLoginButton() throws Exception {
        AppHarness.turnOnInCanada(HardcodedFeaturesProvider.InDevelopmentFeature.NewPlayerOffer);
        ShadowChoreographer.setPaused(true);
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));

        assertTrue("offer texts: " + offerTexts(activity) + " asked " + backend.requests(), AppHarness.runUntil(() -> {
            List<String> texts = offerTexts(activity);
            return texts.contains("Pick a jar to release today's free spins") && texts.contains("Log in to play");
        }, 15_000));
    }
}
