/*
 * Posts the presentation event that shows the main screen, then completes at once without waiting
 * for the screen to appear.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.component.uiEvents.PresentationUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;

public final class ShowMainScreenOperation extends StartupOperation {

    @Override
    public void execute() {

        PresentationUIEventMessage.Companion.invoke(UIEventMessageType.SHOW_MAIN_SCREEN);
        onComplete();
    }
}
