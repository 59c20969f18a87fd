/*
 * Routes a compound button's checked change to a static handler on one of two view holders, chosen
 * by an integer fixed at construction.
 */
package com.calbeza.component.components.members_menu;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

public final class MembersMenuCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final RecyclerView.ViewHolder viewHolder;

    public MembersMenuCheckedListener(RecyclerView.ViewHolder viewHolder, int type) {
        this.type = type;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        // The type selects which view holder handles the change.
        switch (this.type) {
            case 0:
                AltLoginMenuAdapter.AltLoginViewHolder.onPasscodeCheckedChanged((AltLoginMenuAdapter.AltLoginViewHolder) viewHolder, view, isChecked);
                return;
            default:
                // Every type other than 0 goes to the show-balance holder; the stored view holder
                // is cast to that class, so a mismatched holder throws ClassCastException.
                MembersMenuShowBalanceAdapterDelegate.ShowBalanceViewHolder.onShowBalanceChanged((MembersMenuShowBalanceAdapterDelegate.ShowBalanceViewHolder) viewHolder, view, isChecked);
                return;
        }
    }
}
