/*
 * Sends a view click to one of two static handlers chosen by mode. Mode 0 treats target as a
 * CategoryItemBinding and payload as a CategoryArrayAdapter, and any other mode treats them as an
 * ItemClickListener and a List for SearchResultAdapter.
 */
package com.calbeza.component.components.casino.categories;

import android.view.View;

import app.ui.binding.CategoryItemBinding;

import com.calbeza.component.adapter_framework.ItemClickListener;
import com.calbeza.component.components.search.SearchResultAdapter;

import java.util.List;

public final class MultiTypeClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object payload;
    public final int index;

    /**
     * The index comes first, before the mode, and the casts happen only on click, so a wrong
     * pairing of mode and objects fails with ClassCastException then.
     */
    public MultiTypeClickListener(int index, int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                CategoryArrayAdapter.onCategoryClick((CategoryItemBinding)target, (CategoryArrayAdapter) payload,index,v);
                return;
            default:
                SearchResultAdapter.onItemClicked((ItemClickListener)target,(List) payload,index,v);
                return;
        }
    }
}
