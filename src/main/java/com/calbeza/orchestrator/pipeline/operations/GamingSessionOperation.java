/*
 * Starts gaming-session polling on the content provider only when a gaming session provider exists
 * and reports an active slots session, then finishes either way.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.component.components.slots.SlotsSessionView;
import com.calbeza.orchestrator.AppDep;

public final class GamingSessionOperation extends StartupOperation {

    @Override
    public void execute() {

        SlotsSessionView gamingSession = AppDep.getDep().getGamingSessionProvider();
        if (gamingSession != null && gamingSession.getHasActiveSlotsSession()) {
            AppDep.getDep().getContentProvider().gamingSessionStartPolling();
        }

        finish();
    }
}
