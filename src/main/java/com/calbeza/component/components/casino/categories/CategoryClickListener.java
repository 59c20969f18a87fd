/*
 * Turns a view click into a call to CategoryViewHolder.bindItemClick, forwarding the stored
 * listener, the category list item, the position and the clicked view.
 */
package com.calbeza.component.components.casino.categories;

import android.view.View;

import com.calbeza.component.adapter_framework.ItemClickListener;

public final class CategoryClickListener implements View.OnClickListener {
    public final ItemClickListener item;
    public final CategoryListItem presenter;
    public final int position;

    /**
     * The position is fixed when the listener is built and does not follow later moves of the
     * item.
     */
    public CategoryClickListener(CategoryListItem presenter, ItemClickListener item, int position) {
        this.item = item;
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CategoryViewHolder.bindItemClick(item, presenter, position, view);
    }
}
