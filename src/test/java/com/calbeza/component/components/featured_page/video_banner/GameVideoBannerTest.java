package com.calbeza.component.components.featured_page.video_banner;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * The home page's game video banner (a "GameBanner" in its Sliders) renders on the featured page:
 * its game is found by token and the banner's compose content takes its height from resources.
 */
@RunWith(RobolectricTestRunner.class)
public class GameVideoBannerTest {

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
    public void featuredPageRendersTheVideoBanner() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        assertTrue("no rendered video banner", AppHarness.runUntil(() -> {
            RecyclerView list = activity.findViewById(ViewIds.featuredPageRecyclerView);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof GameVideoBannerViewHolder holder
                        && holder.getBinding().composeView.getHeight() > 0) {
                    return true;
                }
            }
            return false;
        }, 10_000));
    }
}
