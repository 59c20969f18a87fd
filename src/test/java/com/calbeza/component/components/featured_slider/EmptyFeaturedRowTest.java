package com.calbeza.component.components.featured_slider;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FeaturedRowBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A featured row bound before its games arrive has an empty item list: it binds and lays out
 * showing no pods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EmptyFeaturedRowTest {

    @Test
    public void aRowWithNoGamesBindsAndLaysOutEmpty() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        FeaturedRowBinding binding = FeaturedRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        FeaturedRowViewHolder holder = new FeaturedRowViewHolder(binding);

        holder.bind(new InfiniteFeaturedRowAdapter(new FeaturedRowAdapter.FeaturedRowItemsSource(null), null));

        RecyclerView row = binding.recyclerViewRowFeatured;
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1080, 400);

        assertEquals(0, row.getChildCount());
    }
}
