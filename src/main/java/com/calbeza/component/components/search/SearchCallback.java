package com.calbeza.component.components.search;

import androidx.fragment.app.FragmentManager;

import app.debuglog.FragmentDebugLogger;

/**
 * Fragment manager callback that dispatches to one of several static targets, chosen by caseId.
 */
public final class SearchCallback implements FragmentManager.OnBackStackChangedListener {
    public final int caseId;
    public final Object target;

    /**
     * target must suit caseId: a BaseSearchFragment for case 0, otherwise a FragmentManager.
     */
    public SearchCallback(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onBackStackChanged() {
        // The cast happens at callback time, so a mismatched target fails only when the callback
        // runs.
        switch (this.caseId) {
            case 0:
                BaseSearchFragment.onFragmentManagerCallback((BaseSearchFragment)this.target);
                return;
            default:
                FragmentDebugLogger.log((FragmentManager)this.target);
                return;
        }
    }
}
