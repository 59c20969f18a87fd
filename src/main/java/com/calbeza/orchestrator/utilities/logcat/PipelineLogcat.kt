/*
 * Writes pipeline lifecycle events to logcat: operation creation, execution, skipping, completion
 * and errors, plus location details from the client constants provider. Callers invoke the static
 * hooks, and each hook builds a message from a simple class name or an error dictionary. The
 * message goes to logcatInfo, which logs only while the PipelineLogcat feature is on.
 */
package com.calbeza.orchestrator.utilities.logcat

import app.debuglog.LogcatHelper
import app.pipeline.Operation
import app.pipeline.OperationScheduler
import com.calbeza.component.feeds.ErrorDictionary
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.providers.AppConfigProvider

object PipelineLogcat {

    var isEnabled = false
    private val logcatHelper = LogcatHelper(javaClass.simpleName)

    @JvmStatic
    fun logcatLocationInfo(operation: Operation) {
        logcatInfo("Operation: ${operation.javaClass.simpleName} Print Location Details:\n")
        // ccProvider is a getter, so this line fetches the provider from AppDep three times.
        logcatInfo("\tChecked:${ccProvider.locationChecked} Override:${ccProvider.isLocationOverridden} CountryCode:${ccProvider.geoLookupCountryCode}")
    }

    @JvmStatic
    fun onCreateOperation(operation: Operation) {
        logcatInfo("OnCreate Operation: ${operation.javaClass.simpleName}")
    }

    @JvmStatic
    fun onCreatePipeline(pipelineFactory: OperationScheduler) {
        logcatInfo("OnCreate Pipeline: ${pipelineFactory.javaClass.simpleName}")
    }

    @JvmStatic
    fun onExecuteOperation(operation: Operation) {
        logcatInfo("OnExecute Operation: ${operation.javaClass.simpleName}")
    }

    @JvmStatic
    fun onSkipOperation(operation: Operation) {
        logcatInfo("OnSkip Operation: ${operation.javaClass.simpleName}")
    }

    private val ccProvider: AppConfigProvider
        get() = AppDep.dep.getClientConstantsProvider()

    /**
     * Public and defaulting to an empty message; the feature flag is checked on each call.
     */
    @JvmStatic
    fun logcatInfo(msg: String = "") {
        if (LogcatProvider.Features.PipelineLogcat.isEnabled) {
            logcatHelper.logcatInfo(msg)
        }
    }

    @JvmStatic
    fun onComplete(errorDictionary: ErrorDictionary?) {
        // A null dictionary is treated as success; any non-null one is logged as a failure.
        logcatInfo(if (errorDictionary != null) "onComplete Failure:\t $errorDictionary" else "onComplete Success")
    }

    @JvmStatic
    fun onError(errorDictionary: ErrorDictionary?) {
        logcatInfo(if (errorDictionary != null) "OnError:\t $errorDictionary" else "OnError without error dictionary")
    }
}
