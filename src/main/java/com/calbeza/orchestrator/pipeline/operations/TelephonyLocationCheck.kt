/*
 * Sets the app's geo lookup country code from the phone's telephony data, unless location is
 * already checked or overridden. execute first checks the skip conditions and, on a fresh
 * pipeline, raises the splash progress flag. It then tries the SIM country and, if the phone is
 * not CDMA, the network country. setCountryCode stores any two-character code in the client
 * constants provider and marks location as checked. Finally the result is tagged in analytics as
 * success or failure and the operation completes.
 */
package com.calbeza.orchestrator.pipeline.operations

import android.telephony.TelephonyManager
import com.calbeza.component.AppDepComponent
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.analytics.AnalyticsTags
import com.calbeza.orchestrator.pipeline.PipelineLaunchContext
import com.calbeza.orchestrator.utilities.logcat.PipelineLogcat
import app.uievent.message.FlaggedUiEventMessage
import java.util.HashMap

class TelephonyLocationCheck : RestartAwareOperation() {

    override fun execute() {
        PipelineLogcat.logcatLocationInfo(this)

        val appDep = AppDep.dep
        val configurationProvider = appDep.getClientConstantsProvider()

        // Any one of these three conditions ends the operation through finish() alone, so no
        // analytics tag is sent and onComplete is not called.
        if (configurationProvider.locationChecked || configurationProvider.isLocationOverridden || appDep.redirectionManager?.hasAppConfigurationOverride == true) {
            PipelineLogcat.onSkipOperation(this)
            finish()
            return
        }

        // The cast requires the launch context to be a PipelineLaunchContext, or it throws
        // ClassCastException; restart pipelines never raise the splash progress flag.
        if ((context as PipelineLaunchContext).isRestartPipeline.not()) {
            FlaggedUiEventMessage(UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_CHECK_IN_PROGRESS, true)
        }

        val telephonyManager = appDep.appContext.getSystemService(TelephonyManager::class.java)
        // If the system service is null, countryCode is null too. The fallback then runs because a
        // null phoneType is not CDMA, and the null network code gives false.
        val countryCode = telephonyManager?.simCountryIso

        val countryCodePassed: Boolean
        // Only the length is checked: a code like "gb" is used directly, while "" or "gbr" goes to
        // the fallback.
        if (countryCode == null || countryCode.length != 2) {
            // The network country ISO is not used as a fallback while the phone is in CDMA mode.
            val allowonUsingHMO = telephonyManager?.phoneType != TelephonyManager.PHONE_TYPE_CDMA
            if (allowonUsingHMO) {
                val cc = telephonyManager?.networkCountryIso
                countryCodePassed = setCountryCode(cc)
            } else {
                countryCodePassed = false
            }
        } else {
            countryCodePassed = setCountryCode(countryCode)
        }

        // The result is tagged on both outcomes; a failed lookup leaves locationChecked unset, so
        // the check can run again on a later pipeline.
        tagResult(
            key = AnalyticsTags.AttributeKeys.STATUS,
            value = if (countryCodePassed) AnalyticsTags.AttributeValues.SUCCESS else AnalyticsTags.AttributeValues.FAILURE
        )
        onComplete()
    }

    private fun setCountryCode(cc: String?): Boolean {
        // On false nothing is written to the provider, so neither the checked flag nor the code
        // changes.
        if (cc != null && cc.length == 2) {
            val configurationProvider = AppDep.dep.getClientConstantsProvider()

            configurationProvider.setLocationChecked(true)
            configurationProvider.setGeoLookupCountryCode(cc)

            PipelineLogcat.logcatInfo("Set Location $cc (from Telephony)")
            return true
        } else {
            return false
        }
    }

    private fun tagResult(
        key: AnalyticsTags.AttributeKeys,
        value: AnalyticsTags.AttributeValues,
    ) {
        val attributes = HashMap<String, String>()
        attributes[key.key] = value.value
        AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.GEOLOOKUP_TELEHONY.tag, attributes)
    }
}
