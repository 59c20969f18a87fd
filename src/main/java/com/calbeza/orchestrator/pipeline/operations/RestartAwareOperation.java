/*
 * Base for operations that, on failure during a restart pipeline, present the splash screen again
 * and start the initialisation sequence before the normal failure handling. It also offers
 * switchAppConfigurationIfRequired, which switches the app configuration on startup only when no
 * user is authenticated.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.component.feeds.ErrorDictionary;
import com.calbeza.component.uiEvents.PresentationUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.pipeline.PipelineLaunchContext;

public abstract class RestartAwareOperation extends StartupOperation {
    @Override
    public abstract void execute();

    @Override
    public void onFailure(ErrorDictionary error) {
        // The context must be a PipelineLaunchContext, otherwise this cast throws.
        final PipelineLaunchContext launchContext = (PipelineLaunchContext) getContext();
        if (launchContext.isRestartPipeline()) {
            PresentationUIEventMessage.Companion.invoke(UIEventMessageType.SPLASH_SCREEN_PRESENT);
            AppDep.getDep().getCommsLayer().startInitialisationSequence();
        }
        super.onFailure(error);
    }

    public void switchAppConfigurationIfRequired() {
        if (!AppDep.getDep().getUserProfileProvider().isUserAuthenticated()) {
            AppDep.getDep().getDynamicConstants().switchAppConfigurationOnStartup();
        }
    }
}
