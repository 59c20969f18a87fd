/*
 * Game launch step that may start a Germany session before the game opens. It completes straight
 * away when the GermanySession in-development feature is disabled or play is not allowed.
 * Otherwise the Germany session provider runs its start process, and its listener either completes
 * the step or fails it with the Germany session-cancelled code.
 */
package com.calbeza.orchestrator.pipeline.gamelaunch.operations;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.components.germany.CoolOffCallback;
import com.calbeza.component.interfaces.GameLaunchListener;
import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchOperation;
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchPipelineErrorCode;

public final class GermanySessionOperation extends GameLaunchOperation {

  @Override
  public void execute() {
    boolean isGermanySessionDisabled = isGermanySessionDisabled();
    // Unlike the gaming session step, an active session already in place does not skip this one;
    // only the feature flag and play permission do.
    boolean shouldSkipGermanySessionCheck = bypassGermanySessionStartToShowACSTA();

    if (isGermanySessionDisabled || shouldSkipGermanySessionCheck) {
      onComplete(); // no session is started, continue game launch
      return;
    }
    CoolOffCallback germanyProvider = AppDepComponent.componentDep.getGermanySessionProvider();
    // With no provider the step still completes, so a missing provider does not block the launch.
    if (germanyProvider != null) {
      germanyProvider.startActiveSessionProcess(new GameLaunchListener() {
        @Override
        public void cancelGameLaunch () {
          GermanySessionOperation.this.onFailure(GameLaunchPipelineErrorCode.Companion.germanySessionStartCancelled());
        }
        @Override
        public void continueGameLaunch () {
          GermanySessionOperation.this.onComplete();
        }
      });
    } else {
      onComplete(); // no session provider, continue game launch
    }
  }

  private boolean isGermanySessionDisabled() {
    return !AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.GermanySession);
  }

  private boolean bypassGermanySessionStartToShowACSTA() {
    // When play is not allowed, the session start is skipped so the ACSTA can be shown
    return !AppDep.getDep().getUserProfileProvider().isPlayAllowed();
  }
}
