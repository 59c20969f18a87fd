package com.calbeza.component.components.search;

import androidx.fragment.app.y_2;

import app.debuglog.FragmentDebugLogger;

/**
 * Fragment manager callback that dispatches to one of several static targets, chosen by caseId.
 */
public final class SearchCallback implements y_2.m_2 {
    public final int caseId;
    public final Object target;

    /**
     * target must suit caseId: a BaseSearchFragment for case 0, otherwise a y_2.
     */
    public SearchCallback(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void a() {
        // The cast happens at callback time, so a mismatched target fails only when the callback
        // runs.
        switch (this.caseId) {
            case 0:
                BaseSearchFragment.onFragmentManagerCallback((BaseSearchFragment)this.target);
                return;
            default:
                FragmentDebugLogger.log((y_2)this.target);
                return;
        }
    }
}
