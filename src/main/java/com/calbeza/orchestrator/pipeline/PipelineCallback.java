/*
 * Pipeline outcomes: completion, timeout, or failure, optionally with an error code.
 */
package com.calbeza.orchestrator.pipeline;

import com.calbeza.component.feeds.ErrorDictionary;

public interface PipelineCallback {
  void onComplete();

  void onTimeout();

  void onFailure();

  void onFailure(ErrorDictionary code);
}
