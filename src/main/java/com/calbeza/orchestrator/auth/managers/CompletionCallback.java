package com.calbeza.orchestrator.auth.managers;

import app.autherror.AuthError2;

import com.calbeza.orchestrator.auth.uiEvents.UiEventMessage;
import com.calbeza.orchestrator.auth.user.UserSession;
import com.calbeza.orchestrator.providers.AuthSessionProvider;
import com.calbeza.orchestrator.pipeline.PipelineCallback;

/**
 * Dispatches a session result by callbackType: 0 goes to a UiEventMessage.ResultReceiver, any other value to
 * a PipelineCallback. The target must match its type, or the cast fails when onComplete runs.
 */
public final class CompletionCallback
  implements SessionRequestManager.SessionCompletionCallback {
  
  public final int callbackType;
  public final Object target;
  
  public CompletionCallback(Object delegate, int type) {
    callbackType = type;
    target = delegate;
  }
  
  @Override
  public final void onComplete(UserSession userSession, AuthError2 error) {
    switch (callbackType) {
      default:
        AuthSessionProvider.reportSessionDataResult((PipelineCallback)target, userSession, error);
        break;
      case 0:
        ((UiEventMessage.ResultReceiver)target).onComplete(userSession, error);
        break;
    }
    
  }
}
