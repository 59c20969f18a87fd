/*
 * One click listener class serves two click handlers. The constructor that is used sets classId,
 * and onClick passes the stored listener, item, position and extra object to the matching static
 * handler. The list constructor sets id 0, which goes to FeaturedGamePodDelegate.handleItemClick,
 * and the view holder constructor sets id 1, which goes to MembersLinkViewHolder.onMenuItemClick
 * along with the clicked view.
 */
package com.calbeza.component.components.featured_slider;

import android.view.View;

import com.calbeza.component.adapter_framework.AdapterItem;
import com.calbeza.component.adapter_framework.ItemClickListener;
import com.calbeza.component.components.members_menu.grid_delegates.MembersLinkAdapterDelegate;

import java.util.List;

public final class SliderClickListener implements View.OnClickListener {
    public final int classId;
    public final AdapterItem item;
    public final int position;
    /**
     * Holds the List for id 0 or the MembersLinkViewHolder for id 1, so the cast in onClick only
     * succeeds while classId matches the constructor that stored it.
     */
    public final Object extra;
    public final ItemClickListener itemAdapter;

    public SliderClickListener(ItemClickListener itemAdapter, AdapterItem adapterItem, int position, List list) {
        this.classId = 0;
        this.itemAdapter = itemAdapter;
        this.item = adapterItem;
        this.position = position;
        this.extra = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int classId = this.classId;
        ItemClickListener itemClickListener = this.itemAdapter;
        AdapterItem adapterItem = this.item;
        int position = this.position;
        Object extra = this.extra;
        switch (classId) {
            case 0:
                FeaturedGamePodDelegate.handleItemClick(itemClickListener, adapterItem, position, (List) extra);
                return;
            // Only id 1 reaches this branch, since the constructors set nothing but 0 or 1.
            default:
                MembersLinkAdapterDelegate.MembersLinkViewHolder.onMenuItemClick((MembersLinkAdapterDelegate.MembersLinkViewHolder) extra, itemClickListener, adapterItem, position, view);
                return;
        }
    }

    public SliderClickListener(MembersLinkAdapterDelegate.MembersLinkViewHolder membersLinkViewHolder, ItemClickListener itemClickListener, AdapterItem adapterItem, int position) {
        this.classId = 1;
        this.extra = membersLinkViewHolder;
        this.itemAdapter = itemClickListener;
        this.item = adapterItem;
        this.position = position;
    }
}
