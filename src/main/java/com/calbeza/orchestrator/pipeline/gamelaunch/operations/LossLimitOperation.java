/*
 * Game launch step that asks the zero loss limit provider for a check. It completes only when the
 * result code maps to SuccessResult.TRUE and otherwise fails with the loss limit error.
 */
package com.calbeza.orchestrator.pipeline.gamelaunch.operations;

import android.os.Bundle;

import com.calbeza.component.interfaces.ResultReceiverWithSuccess;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchOperation;
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchPipelineErrorCode;
import com.calbeza.orchestrator.providers.ZeroLossLimitProvider;

public final class LossLimitOperation extends GameLaunchOperation {

  @Override
  public void execute() {
    ZeroLossLimitProvider zeroLossLimitProvider = AppDep.getDep().getLossLimitProvider();
    ResultReceiverWithSuccess zeroLossLimitResultReceiver = new ResultReceiverWithSuccess() {
      @Override
      public void onReceiveResult(int resultCode, Bundle resultData) {
        // Any result code that does not map to TRUE fails the launch.
        if (SuccessResult.Companion.getByValue(resultCode) == SuccessResult.TRUE) {
          LossLimitOperation.this.onComplete();
        } else {
          LossLimitOperation.this.onFailure(GameLaunchPipelineErrorCode.Companion.lossLimitError());
        }
      }
    };

    if (zeroLossLimitProvider != null) {
      zeroLossLimitProvider.checkForZeroLossLimit(zeroLossLimitResultReceiver);
    } else {
      // With no provider, the outcome goes through the receiver's onComplete(true) rather than a
      // direct call to the step's onComplete.
      zeroLossLimitResultReceiver.onComplete(true);
    }
  }
}
