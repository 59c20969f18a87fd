/*
 * Posts the flagged splash-screen-completed UI event with a true flag, then completes the
 * operation immediately.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.component.uiEvents.UIEventMessageType;

import app.uievent.message.FlaggedUiEventMessage;

public final class SplashCompletedOperation extends StartupOperation {

    @Override
    public void execute() {

        FlaggedUiEventMessage.Companion.invoke(UIEventMessageType.SPLASH_SCREEN_COMPLETED, true);
        onComplete();
    }
}
