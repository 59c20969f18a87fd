/*
 * Gets a test location from the app named by LOCATION_MOCK_PACKAGE before the location checks run.
 * execute skips the whole step when the location is already checked or overridden. Otherwise it
 * raises the location-check splash on a first run and, if the package is installed, broadcasts a
 * query that carries a Messenger pointing at messageHandler. It then blocks on a one-count latch
 * for up to TIMEOUT_SECONDS. A reply handled on the main looper stores the values, counts the
 * latch down and completes, while a timeout completes without storing anything.
 */
package com.calbeza.orchestrator.pipeline.operations

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.pipeline.PipelineLaunchContext
import com.calbeza.orchestrator.utilities.logcat.PipelineLogcat
import app.uievent.message.FlaggedUiEventMessage
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * When the LocationMock app is installed, asks it to broadcast a location
 * and stores the country code and admin area it sends back.
 */
class LocationMockOperation : RestartAwareOperation() {


    companion object {
        private val TAG = LocationMockOperation::class.java.simpleName
        private const val TIMEOUT_SECONDS = 2L
        private const val LOCATION_MOCK_PACKAGE = "com.calbeza.locationmock"
        private const val LOCATION_MOCK_QUERY = "$LOCATION_MOCK_PACKAGE.action.query"
        private const val RESULT_MSG = 1
        private const val MESSENGER_KEY = "LOCATION_MOCK_MESSENGER"
        private const val RESULT_KEY = "RESULT"
        private const val COUNTRY_CODE_KEY = "COUNTRY_CODE"
        private const val ADMIN_AREA_KEY = "ADMIN_AREA"
    }

    private val latch = CountDownLatch(1)

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and this
     * maps that to false.
     */
    private fun isLocationMockInstalled() = try {
        val info = AppDep.dep.appContext.packageManager.getPackageInfo(LOCATION_MOCK_PACKAGE, PackageManager.GET_ACTIVITIES)
        info != null
    } catch (ex: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Bound to the main looper, so replies sent through the Messenger are handled there, not on
     * the thread blocked in execute.
     */
    private val messageHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                RESULT_MSG -> {
                    val data = msg.data
                    // Only a RESULT of -1 stores anything, but every other value still reaches
                    // onComplete below.
                    if (data.getInt(RESULT_KEY) == -1) {
                        // result was success store the results
                        val countryCode = data.getString(COUNTRY_CODE_KEY)
                        val adminArea = data.getString(ADMIN_AREA_KEY)
                        // The country code must be exactly two characters. Null, or a value such
                        // as "GBR", is ignored and leaves locationChecked unchanged.
                        if (countryCode != null && countryCode.length == 2) {

                            AppDep.dep.getClientConstantsProvider().setLocationChecked(true)
                            AppDep.dep.getClientConstantsProvider().setGeoLookupCountryCode(countryCode)
                            PipelineLogcat.logcatInfo("Set Location countryCode $countryCode (from $TAG)")
                            // A missing admin area is stored as an empty string, while the log
                            // line below prints the raw null.
                            AppDep.dep.getClientConstantsProvider().setAdminArea(if (adminArea != null) {
                                adminArea
                            } else "")
                            PipelineLogcat.logcatInfo("Set Location adminArea $adminArea (from $TAG)")
                            switchAppConfigurationIfRequired()
                        }
                    }

                    // Runs for every RESULT_MSG whatever it carried, and releases the latch that
                    // execute waits on.
                    onComplete()
                }
            }

        }
    }

    override fun execute() {
        PipelineLogcat.logcatLocationInfo(this)

        // Any one of these three conditions skips the query and finishes without raising the
        // splash. A null redirection manager counts as no configuration override.
        if(AppDep.dep.getClientConstantsProvider().locationChecked||AppDep.dep.getClientConstantsProvider().isLocationOverridden||AppDep.dep.redirectionManager?.hasAppConfigurationOverride==true){
            PipelineLogcat.onSkipOperation(this)
            finish()
            return
        }

        // The cast requires the context to be a PipelineLaunchContext. A restarted pipeline does
        // not raise the splash flag again.
        val restart=(context as PipelineLaunchContext).isRestartPipeline

        if (!restart)
            FlaggedUiEventMessage(UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_CHECK_IN_PROGRESS, true)

        if (!isLocationMockInstalled()) {
            onComplete()
            return
        }


        val intent = Intent(LOCATION_MOCK_QUERY)
        intent.setPackage(LOCATION_MOCK_PACKAGE)
        intent.putExtra(MESSENGER_KEY, Messenger(messageHandler))

        // The intent is built on the pipeline thread, and only the broadcast itself is posted to
        // the main looper.
        Handler(Looper.getMainLooper()).post {
            PipelineLogcat.logcatInfo("LocationMock is installed. Ask it to broadcast location")
            AppDep.dep.appContext.sendBroadcast(intent)
        }

        // await returns false when two seconds pass with the count still at 1, which makes
        // timedOut true. An interrupt counts as not timed out, so onTimeout is not called.
        val timedOut = try {
            !latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        } catch (ex: InterruptedException) {
            false
        }

        if (timedOut) {
            onTimeout()
        }

    }

    override fun onComplete() {
        latch.countDown()
        super.onComplete()
    }

    /**
     * Completes without storing a location and without counting the latch down, because execute
     * has already stopped waiting.
     */
    override fun onTimeout() {
        super.onComplete()
    }
}
