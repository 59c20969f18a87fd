/*
 * Turns a view click into a call on one of two static NavBarFragment handlers, passing the owning
 * fragment and the clicked view. The mode fixed at construction picks the handler.
 */
package com.calbeza.component.components.navigation;

import android.view.View;

public final class NavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final NavBarFragment owner;

    public NavigationClickListener(NavBarFragment navBarFragment, int mode) {
        this.mode = mode;
        this.owner = navBarFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                NavBarFragment.onSearchIconClick(this.owner, view);
                return;
            // Every mode except 0 takes the dropdown path.
            default:
                NavBarFragment.onDropdownClick(this.owner, view);
                return;
        }
    }
}
