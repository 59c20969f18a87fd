package com.calbeza.component.components.featured_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.ViewIds;
import com.calbeza.component.adapter_framework.AdapterItem;
import com.calbeza.component.adapter_framework.SliderRecyclerAdapter;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.component.components.newplayeroffer.NewPlayerOfferDisplayableItem;
import com.calbeza.component.components.prize_drops.banner.PrizeDropsBannerViewHolder;
import com.calbeza.component.enums.AppMarket;
import com.calbeza.component.providers.HardcodedFeaturesProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.config.AppConfig;
import app.teltara.PrizeDropsBannerDisplayableItem;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * Jobs 24 and 26: the featured page holds items whose delegate is not added, the new-player offer
 * of the content with its flag off and a prize-drop banner that has expired (its delegate removed),
 * and shows them as nothing while the rest of the page works.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FeaturedPageItemsWithoutDelegateTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
        try (InputStream in = FeaturedPageItemsWithoutDelegateTest.class.getClassLoader()
                .getResourceAsStream("backend/gam-client-content-svcv1/api/content/NewPlayerOfferTopBanners.json")) {
            backend.answer("gam-client-content-svcv1/api/content/TopBanners", 200, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        backend.answer("gam-client-prize-drop-svcv1/api/bannercontent", 200, "{\"prize_drop_id\": 7, \"title\": \"Prize Drop Week\","
                + " \"prizes_number\": 250, \"ends_in_text\": \"Ends in\", \"expires_in\": 1, \"order_position\": 1}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** The featured page's row of the first item of the type, or null while it is not laid out. */
    private static RecyclerView.ViewHolder row(Activity activity, Class<?> type) {
        RecyclerView list = activity.findViewById(ViewIds.featuredPageRecyclerView);
        List<AdapterItem> items = list == null ? List.of() : ((SliderRecyclerAdapter) list.getAdapter()).getAdapterInterface().getDataSet();
        for (int i = 0; i < items.size(); i++) {
            if (type.isInstance(items.get(i))) {
                return list.findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }

    @Test
    public void offerWithItsFlagOffAndExpiredPrizeDropShowAsNothing() throws Exception {
        // The configurations are built (and switch the flag off) before the flag is turned on.
        AppConfig.APP_CONFIGURATIONS.getConfigurations();
        HardcodedFeaturesProvider.InDevelopmentFeature.TeltaRaGoService.isEnabledByDefault().put(AppMarket.Canada, true);
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));

        assertTrue("expired prize drop still shown; asked " + backend.requests(), AppHarness.runUntil(() -> {
            RecyclerView.ViewHolder prizeDrop = row(activity, PrizeDropsBannerDisplayableItem.class);
            return backend.requests().contains("gam-client-prize-drop-svcv1/api/bannercontent")
                    && prizeDrop != null && !(prizeDrop instanceof PrizeDropsBannerViewHolder);
        }, 15_000));
        assertEquals(0, row(activity, PrizeDropsBannerDisplayableItem.class).itemView.getHeight());
        assertEquals(0, row(activity, NewPlayerOfferDisplayableItem.class).itemView.getHeight());
        assertTrue(AppHarness.texts(activity.findViewById(ViewIds.featuredPageRecyclerView)).contains("Popular Games"));
    }
}
