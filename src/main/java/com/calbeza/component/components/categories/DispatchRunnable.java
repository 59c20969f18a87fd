/*
 * Runs one of several static tab-selection calls, picked by an integer id fixed at construction,
 * so a single Runnable type can be posted for any of them.
 */
package com.calbeza.component.components.categories;

import com.calbeza.component.components.featured_page.FeaturedPageFragment;
import com.calbeza.component.components.search.redesign.RedesignedSearchFragment;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import app.offers.OffersWebViewFragment;

public final class DispatchRunnable implements Runnable {
    public final int classId;

    public DispatchRunnable(int classId) {
        this.classId = classId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Ids 0 to 3 call the tab selectors of the categories, featured, search and offers
        // fragments in that order. For example, id 2 calls
        // RedesignedSearchFragment.selectSearchTab. Any other id, negatives included, falls to the
        // default branch.
        switch (this.classId) {
            case 0:
                CategoriesFragment.selectGamesTab();
                return;
            case 1:
                FeaturedPageFragment.selectFeaturedTab();
                return;
            case 2:
                RedesignedSearchFragment.selectSearchTab();
                return;
            case 3:
                OffersWebViewFragment.selectOffersTab();
                return;
            default:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
        }
    }
}
