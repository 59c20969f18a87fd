/*
 * Sends each click to one of two static BottomNavigationFragment handlers with the owning fragment
 * and clicked view. The constructor's mode decides which one, so one class can back several
 * navigation items.
 */
package com.calbeza.component.components.navigation;

import android.view.View;

public final class NavigationSecondaryClickListener implements View.OnClickListener {
    public final int mode;
    public final BottomNavigationFragment owner;

    public NavigationSecondaryClickListener(BottomNavigationFragment bottomNavigationFragment, int mode) {
        this.mode = mode;
        this.owner = bottomNavigationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BottomNavigationFragment.onNavItemClick1(this.owner, view);
                return;
            // Any mode besides 0, such as 1 or -1, reaches onNavItemClick5.
            default:
                BottomNavigationFragment.onNavItemClick5(this.owner, view);
                return;
        }
    }
}
