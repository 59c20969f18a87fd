package com.calbeza.component.components.rooms;

import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

/**
 * Runnable that dispatches to one of several static targets, chosen by caseId.
 */
public final class RoomsRunnable implements Runnable {
    public final int caseId;

    public RoomsRunnable(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final void run() {
        // caseId 0 runs the rooms init task. Every other value falls through to the default
        // target.
        switch (this.caseId) {
            case 0:
                RoomsPageFragment.runInitTask();
                return;
            default:
                DefaultInAppMessageViewWrapper.b();
                return;
        }
    }
}
