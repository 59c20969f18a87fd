package com.calbeza.orchestrator.pipeline.operations

import android.location.Address
import android.location.Geocoder
import com.calbeza.component.components.casinonj.AddressProvider
import com.calbeza.component.feeds.ErrorDictionary
import com.calbeza.logging.LogLevel
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.error.StartupPipelineErrorCode
import com.calbeza.orchestrator.utilities.logcat.PipelineLogcat
import java.io.IOException
import java.util.Locale

/**
 * Resolves the client's latitude/longitude location to an address by geocoding.
 */
class GeoAddressLookup : AddressProvider {

    companion object {
        /**
         * At most this many results are requested from getFromLocation.
         */
        private const val MAX_RESULT_ADDRESS = 1
    }

    /**
     * Returns the dictionary passed in; a null exception is replaced with a new Throwable before
     * logging.
     */
    private fun logError(logLevel: LogLevel, errorDictionary: ErrorDictionary, ex: Throwable?): ErrorDictionary {
        PipelineLogcat.onError(errorDictionary)
        AppDep.dep.logger.log(logLevel, errorDictionary.errorDescription, ex ?: Throwable())
        return errorDictionary
    }


    /**
     * This will only return the location if the location has been set (either from the device GPS or from a default/provided Latitude/Longitude value)
     */
    override fun getAddresses(): List<Address>? {
        // Null when no location is set, and also null when geocoding throws one of the caught
        // exceptions.
        return AppDep.dep.getClientConstantsProvider().latLngLocation?.let { location ->
            var addresses: List<Address>? = null

            try {
                addresses = Geocoder(AppDep.dep.appContext, Locale.getDefault()).getFromLocation(
                        location.latitude, location.longitude,
                        // Get just a single address.
                        MAX_RESULT_ADDRESS)
            } catch (ex: IOException) {
                // The Geocoder throws IOException when the network or lookup service is
                // unavailable.
                logError(LogLevel.ERROR, StartupPipelineErrorCode.geoLookupServiceProblemError(), ex)
            } catch (ex: IllegalArgumentException) {
                // The Geocoder throws IllegalArgumentException for a latitude outside -90..90 or a
                // longitude outside -180..180.
                logError(LogLevel.ERROR, StartupPipelineErrorCode.geoLookupArgumentProblemError(), ex)
            }
            addresses
        }
    }


}
