/*
 * Game launch step that may start an active slots session before the game opens. It completes at
 * once when the gaming session feature is off, a session already exists, or play is not allowed.
 * Otherwise the session provider's listener decides: continue completes the step, and cancel fails
 * it with the session-cancelled code.
 */
package com.calbeza.orchestrator.pipeline.gamelaunch.operations;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.components.slots.SlotsSessionView;
import com.calbeza.component.interfaces.GameLaunchListener;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchOperation;
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchPipelineErrorCode;

public final class GamingSessionOperation extends GameLaunchOperation {

  @Override
  public void execute() {
    boolean isGamingSessionDisabled = isGamingSessionDisabled();
    boolean hasActiveSession = hasActiveSession();
    // All three checks run before the branch, so each provider is queried even when an earlier
    // check already decides to skip.
    boolean shouldSkipGamingSessionCheck = bypassGamingSessionStartToShowACSTA();

    if (isGamingSessionDisabled
        || hasActiveSession
        || shouldSkipGamingSessionCheck) {
      onComplete(); //session will not show but continue game launch
      return;
    }
    SlotsSessionView sessionProvider = AppDepComponent.componentDep.getSlotsActiveSessionProvider();
    // A missing provider is not treated as an error; the launch continues without a session.
    if (sessionProvider != null) {
      sessionProvider.startActiveSessionProcess(new GameLaunchListener() {
        @Override
        public void cancelGameLaunch() {
          GamingSessionOperation.this.onFailure(GameLaunchPipelineErrorCode.Companion.slotsSessionStartCancelled());
        }

        @Override
        public void continueGameLaunch() {
          GamingSessionOperation.this.onComplete();
        }
      });
    } else {
      onComplete(); //session will not show but continue game launch
    }
  }

  private boolean isGamingSessionDisabled() {
    return !AppDepComponent.componentDep.getContentProviderInterface().isGamingSessionEnabled();
  }

  private boolean hasActiveSession() {
    SlotsSessionView sessionProvider = AppDepComponent.componentDep.getSlotsActiveSessionProvider();
    return (sessionProvider != null) && sessionProvider.getHasActiveSlotsSession();
  }

  private boolean bypassGamingSessionStartToShowACSTA() {
    // When play is not allowed, the session start is skipped so the ACSTA can be shown
    return !AppDep.getDep().getUserProfileProvider().isPlayAllowed();
  }


}
