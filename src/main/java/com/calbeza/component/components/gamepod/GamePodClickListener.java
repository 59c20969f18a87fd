/*
 * Forwards a view click, with the item listener, adapter item and position captured when the
 * listener is built, to one of two static handlers. Each constructor fixes the type itself: the
 * list constructor routes to the game pod adapter's handler, and the view-holder constructor
 * routes to the regulatory link holder. The shared target field holds whichever object that
 * constructor received and is cast back in onClick.
 */
package com.calbeza.component.components.gamepod;

import android.view.View;

import com.calbeza.component.adapter_framework.AdapterItem;
import com.calbeza.component.adapter_framework.ItemClickListener;
import com.calbeza.component.components.members_menu.MembersMenuRegulatoryLinksAdapterDelegate2;

import java.util.List;

public final class GamePodClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final ItemClickListener itemListener;
    public final AdapterItem adapterItem;
    public final int position;

    public GamePodClickListener(ItemClickListener itemListener, AdapterItem adapterItem, int position, List items) {
        // Type 0 marks target as the item list, so the List cast in onClick succeeds.
        this.type = 0;
        this.itemListener = itemListener;
        this.adapterItem = adapterItem;
        this.position = position;
        this.target = items;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        AdapterItem adapterItem = this.adapterItem;
        ItemClickListener itemListener = this.itemListener;
        Object target = this.target;
        // The type selects whether the target is the item list or a regulatory link holder.
        switch (this.type) {
            case 0:
                GamePodAdapter.handleItemClick(itemListener, adapterItem, position, (List) target, view);
                return;
            default:
                MembersMenuRegulatoryLinksAdapterDelegate2.RegulatoryLinkViewHolder.onRegulatoryLinkClick((MembersMenuRegulatoryLinksAdapterDelegate2.RegulatoryLinkViewHolder) target, itemListener, adapterItem, position, view);
                return;
        }
    }

    public GamePodClickListener(MembersMenuRegulatoryLinksAdapterDelegate2.RegulatoryLinkViewHolder viewHolder, ItemClickListener itemListener, AdapterItem adapterItem, int position) {
        // Type 1 marks target as a regulatory link view holder, so the default branch's cast
        // succeeds.
        this.type = 1;
        this.target = viewHolder;
        this.itemListener = itemListener;
        this.adapterItem = adapterItem;
        this.position = position;
    }
}
