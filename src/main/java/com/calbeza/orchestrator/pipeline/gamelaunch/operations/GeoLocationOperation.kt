/*
 * Checks the device location when the launch context requires it. The launch fails with code 3 if
 * the location is invalid or no answer arrives within 30 seconds. After starting the asynchronous
 * check, execute blocks on a one-shot latch. The callback's finish or failure counts the latch
 * down and releases execute, and if await times out, onTimeout runs instead. When no check is
 * required, the step finishes straight away.
 */
package com.calbeza.orchestrator.pipeline.gamelaunch.operations

import app.cookies.AppCookieManager
import app.debuglog.Logcat
import com.calbeza.component.interfaces.BooleanCallback
import com.calbeza.component.providers.EnabledFeaturesProvider
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.auth.Authentication
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchPipelineErrorCode
import com.calbeza.orchestrator.utilities.logcat.PipelineLogcat
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Geo Location Operation.
 *
 * Ensures we have a valid GeoLocation (within ringfence) if required.
 *
 */
class GeoLocationOperation : GameLaunchOperation() {

    private val latch = CountDownLatch(1)

    override fun execute() {
        if (!gameLaunchContext.isGeoLocationRequired) {
            PipelineLogcat.onSkipOperation(this)
            // Calls finish directly, which has the same effect as onComplete here because the base
            // onComplete only calls finish.
            finish()
            return
        }

        // Hand the session cookie to the HttpUrlConnection cookie handler
        if ((AppDep.dep.isFeatureEnabled(EnabledFeaturesProvider.Feature.BET365GEO_ENABLED))) {
            AppCookieManager.getInstance(Authentication.getDep().applicationContext).giveCookieTo_HttpUrlConnection_CookieHandler(SESSION_COOKIE_NAME)
        }

        // Check the GeoLocation using the GeoLocationConfiguration Provider

        AppDep.dep.geoLocationConfigurationProvider.checkLocation(object : BooleanCallback {
            override fun onComplete(valid: Boolean) {
                Logcat.logcatInfo("GeoLocation check complete: isValid = $valid")

                if (valid) {
                    finish()
                } else {
                    onFailure(GameLaunchPipelineErrorCode.geoLocationError())
                }
            }
        })

        var timeout = false
        try {
            // If the callback ran synchronously, the latch is already at zero and await returns
            // true at once.
            timeout = !latch.await(GEO_LOCATION_WAIT_TIME, TimeUnit.SECONDS)
        } catch (ignored: InterruptedException) {
        } finally {
            if (timeout) {
                onTimeout()
            }
        }
    }

    override fun onTimeout() {
        cleanup()

        // Uses the same code as an invalid location, so callers cannot tell a timeout from a
        // failed check.
        onFailure(GameLaunchPipelineErrorCode.geoLocationError())
    }

    private fun cleanup() {
        latch.countDown()
    }

    override fun finish() {
        cleanup()

        super.finish()
    }

    companion object {
        private const val GEO_LOCATION_WAIT_TIME = 30L

        private const val SESSION_COOKIE_NAME = "pstk"
    }
}
