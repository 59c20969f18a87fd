/*
 * Clears the stored geo-location state so later location steps run again. Unless the pipeline is a
 * restart, it raises the location-check splash flag. It then resets locationChecked, blanks the
 * country code when no override applies, and completes.
 */
package com.calbeza.orchestrator.pipeline.operations

import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.pipeline.PipelineLaunchContext
import com.calbeza.orchestrator.utilities.logcat.PipelineLogcat
import app.uievent.message.FlaggedUiEventMessage

/**
 * This will clear down the geo location status.
 */
class LocationResetOperation : RestartAwareOperation() {

    override fun execute() {
        val restart=(context as PipelineLaunchContext).isRestartPipeline

        if (!restart)
            FlaggedUiEventMessage(UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_CHECK_IN_PROGRESS, true)

        val clientConstantsProvider = AppDep.dep.getClientConstantsProvider()
        if (clientConstantsProvider != null) {
            PipelineLogcat.logcatLocationInfo(this)
            // The country code is blanked only when there is no location override and a
            // redirection manager exists that reports no configuration override. A null manager
            // keeps the code.
            if(!clientConstantsProvider.isLocationOverridden&&AppDep.dep.redirectionManager?.hasAppConfigurationOverride==false) {
                clientConstantsProvider.setGeoLookupCountryCode("")
            }
            clientConstantsProvider.setLocationChecked(false)

            PipelineLogcat.logcatLocationInfo(this)

            onComplete()
        }
    }

}
