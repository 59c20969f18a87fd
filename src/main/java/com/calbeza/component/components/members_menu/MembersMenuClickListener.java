/*
 * Forwards a view click, with the item listener, adapter item and position captured when the
 * listener is built, to a static handler on one of two view holders. The type given to the
 * constructor picks the holder, and onClick casts the stored view holder to that holder's class,
 * so the two constructor arguments must agree.
 */
package com.calbeza.component.components.members_menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.adapter_framework.AdapterItem;
import com.calbeza.component.adapter_framework.ItemClickListener;
import com.calbeza.component.components.members_menu.grid_delegates.MembersMessagesAdapterDelegate;

public final class MembersMenuClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.ViewHolder viewHolder;
    public final ItemClickListener itemListener;
    public final AdapterItem adapterItem;
    public final int position;

    public MembersMenuClickListener(RecyclerView.ViewHolder viewHolder, ItemClickListener itemListener, AdapterItem adapterItem, int position, int type) {
        this.type = type;
        this.viewHolder = viewHolder;
        this.itemListener = itemListener;
        this.adapterItem = adapterItem;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ItemClickListener itemListener = this.itemListener;
        int position = this.position;
        AdapterItem adapterItem = this.adapterItem;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        // The type selects which view holder handles the click.
        switch (this.type) {
            case 0:
                MenuLinkAdapter.MenuLinkViewHolder.onMenuLinkClick((MenuLinkAdapter.MenuLinkViewHolder) viewHolder, itemListener, adapterItem, position, view);
                return;
            default:
                // Type 0 goes to the menu link holder; every other value, including negatives,
                // lands here with the messages holder.
                MembersMessagesAdapterDelegate.MembersMessagesViewHolder.onMenuItemClick((MembersMessagesAdapterDelegate.MembersMessagesViewHolder) viewHolder, itemListener, adapterItem, position, view);
                return;
        }
    }
}
