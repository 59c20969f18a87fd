/*
 * Defines the numeric codes for startup pipeline failures and builds ErrorDictionary values for
 * them under one fixed domain string. Each factory pairs one entry's errorCode with a fixed
 * message. ErrorHandler.handleError recognises these dictionaries by that domain and turns the
 * number back into an entry through get. The reverse lookup uses a SparseArray filled once when
 * the companion object is initialised.
 */
package com.calbeza.orchestrator.error

import android.util.SparseArray

import com.calbeza.component.feeds.ErrorDictionary

/**
 * Startup pipeline error codes, used by the startup pipeline classes to send errors accordingly.
 */
enum class StartupPipelineErrorCode(val errorCode: Int) {
    /**
     * -1 doubles as the fallback that get returns for any unmapped number, and no factory builds
     * an ErrorDictionary with it.
     */
    UNHANDLED_ERROR(-1),
    CONNECTIVITY_FAIL_ERROR(1),
    PERMISSIONS_FAIL_ERROR(2),
    PERMISSIONS_TIMEOUT_ERROR(3),
    LOCATION_PROVIDER_FAILURE_ERROR(4),
    LOCATION_PROVIDER_TIMEOUT_ERROR(5),
    GEO_LOOKUP_ERROR_SERVICE_PROBLEM(6),
    GEO_LOOKUP_ERROR_NO_RESULTS(7),
    COUNTRY_ALLOWED_ERROR(8),
    COUNTRY_NOT_ALLOWED_ERROR(9),
    LOCATION_SERVICES_ERROR(10),
    LOCATION_SERVICES_MODE_ERROR(11),
    CORE_CONTENT_UNAVAILABLE(12),
    FEATURES_ENABLED_UNAVAILABLE(13),
    COUNTRY_NOT_ALLOWED_ERROR_RESTART(14),
    GEOLOCATION_INIT_CLIENT_ERROR(15),
    /**
     * No entries use 16 or 18, so get(16) returns UNHANDLED_ERROR.
     */
    VIDEO_INTERRUPTED(17),
    GEO_LOOKUP_ERROR_BAD_ARGUMENTS(19),
    LOCALIZATION_STRINGS_FETCH_ERROR(20);

    companion object {
        /**
         * isStartupPipelineError compares against this exact string, so changing it changes which
         * errors ErrorHandler routes to its startup handling.
         */
        const val ERROR_DOMAIN = "com.calbeza.orchestrator.pipelineErrorDomain"

        /**
         * Keyed by errorCode; if two entries shared a number, only the later one would stay
         * reachable, so each code must stay distinct.
         */
        private val map = SparseArray<StartupPipelineErrorCode>()
        /**
         * These messages are private and reach callers only inside the ErrorDictionary values
         * built by the factories below.
         */
        private const val ERROR_PERMISSIONS_TIME_OUT = "Error requesting permissions, timed out"
        private const val ERROR_REQUESTING_PERMISSIONS = "Error requesting permissions"
        private const val ERROR_NETWORK_CONNECTIVITY = "Network Connectivity Check Failed"
        private const val ERROR_REQUESTING_LOCATION = "Error requesting location services"
        private const val ERROR_LOCATION_SERVICES = "Unable to action location services"
        private const val ERROR_LOCATION_SERVICES_TIME_OUT =
            "Unable to action location services, timed out"
        private const val ERROR_REQUESTING_HA_LOCATION =
            "Error requesting location services in high accuracy mode"
        private const val ERROR_CONTENT_DOWNLOAD = "Unable to download core content"
        private const val ERROR_FEATURES_DOWNLOAD = "Unable to download features available"
        private const val ERROR_CHECKING_COUNTRY = "Error checking country allowed status"
        private const val ERROR_INITIALISING_GEOLOCATION =
            "Error initialising geolocation client"
        private const val ERROR_GEO_LOOKUP_COORDINATES =
            "Geo-lookup error, illegal argument exception bad lat/long"
        private const val ERROR_GEO_LOOKUP_SERVICE = "Geo-lookup error, service problem"
        private const val ERROR_GEO_LOOKUP_NO_RESULTS = "Geo-lookup error, no results returned"
        private const val ERROR_COUNTRY_NOT_ALLOWED = "Gambling Restricted, country not allowed"
        private const val ERROR_COUNTRY_NOT_ALLOWED_RERUN_PIPELINE =
            "Gambling Restricted, country not allowed. Rerun the full Startup pipeline"
        private const val ERROR_VIDEO_INTERRUPTED = "Video interrupted error, video did not complete"
        private const val ERROR_LOCALIZATION_FETCH_INTERRUPTED = "Unable to fetch localized strings"

        /**
         * Runs once when the companion is initialised, after the enum entries exist, so values()
         * returns every entry. get then returns map[code] or UNHANDLED_ERROR: for example, get(9)
         * gives COUNTRY_NOT_ALLOWED_ERROR and get(42) gives UNHANDLED_ERROR.
         */
        init {
            for (code in values()) {
                map.put(code.errorCode, code)
            }
        }

        /**
         * Method which gets the error dictionary for the given error code and message
         */
        private fun getErrorDictionary(errorCode: Int, errorMessage: String): ErrorDictionary {
            // Every dictionary built here gets ERROR_DOMAIN as its domain, which is what makes
            // isStartupPipelineError true for it.
            return ErrorDictionary(ERROR_DOMAIN, errorCode, errorMessage)
        }

        /**
         * Get errors by value.
         *
         * @param code the code
         * @return the error
         */
        @JvmStatic
        fun get(code: Int): StartupPipelineErrorCode = map[code] ?: UNHANDLED_ERROR

        /**
         * Get the connectivity failed error
         */
        @JvmStatic
        fun connectivityFailError(): ErrorDictionary =
            getErrorDictionary(CONNECTIVITY_FAIL_ERROR.errorCode, ERROR_NETWORK_CONNECTIVITY)

        /**
         * Code 2; ErrorHandler answers it with the location-permissions splash event.
         */
        @JvmStatic
        fun permissionsFailError(): ErrorDictionary =
            getErrorDictionary(PERMISSIONS_FAIL_ERROR.errorCode, ERROR_REQUESTING_PERMISSIONS)

        /**
         * Code 4; handled together with location services errors and permission timeouts as one
         * location-check splash event.
         */
        @JvmStatic
        fun locationProviderError(): ErrorDictionary =
            getErrorDictionary(
                LOCATION_PROVIDER_FAILURE_ERROR.errorCode,
                ERROR_LOCATION_SERVICES
            )

        @JvmStatic
        fun locationServicesError(): ErrorDictionary =
            getErrorDictionary(LOCATION_SERVICES_ERROR.errorCode, ERROR_REQUESTING_LOCATION)

        /**
         * Code 11 has its own location-mode splash event, separate from the general location
         * services error, code 10.
         */
        @JvmStatic
        fun locationServicesModeError(): ErrorDictionary =
            getErrorDictionary(
                LOCATION_SERVICES_MODE_ERROR.errorCode,
                ERROR_REQUESTING_HA_LOCATION
            )

        /**
         * Code 12; ErrorHandler shows the connectivity failure display for it.
         */
        @JvmStatic
        fun coreContentUnavailableError(): ErrorDictionary =
            getErrorDictionary(CORE_CONTENT_UNAVAILABLE.errorCode, ERROR_CONTENT_DOWNLOAD)

        @JvmStatic
        fun permissionsTimeoutError(): ErrorDictionary =
            getErrorDictionary(PERMISSIONS_TIMEOUT_ERROR.errorCode, ERROR_PERMISSIONS_TIME_OUT)

        /**
         * Code 5; grouped with the geo-lookup errors under the location timeout display.
         */
        @JvmStatic
        fun locationProviderTimeoutError(): ErrorDictionary =
            getErrorDictionary(
                LOCATION_PROVIDER_TIMEOUT_ERROR.errorCode,
                ERROR_LOCATION_SERVICES_TIME_OUT
            )

        @JvmStatic
        fun featuresEnabledUnavailableError(): ErrorDictionary =
            getErrorDictionary(
                FEATURES_ENABLED_UNAVAILABLE.errorCode,
                ERROR_FEATURES_DOWNLOAD
            )

        /**
         * Code 8 means the country check itself failed and is shown as a connectivity failure,
         * unlike 9 and 14, where the country was refused.
         */
        @JvmStatic
        fun countryAllowedError(): ErrorDictionary =
            getErrorDictionary(COUNTRY_ALLOWED_ERROR.errorCode, ERROR_CHECKING_COUNTRY)

        /**
         * Code 9 only raises the gambling-restricted splash event, while the restart variant, code
         * 14, also clears location data and presents the splash screen again.
         */
        @JvmStatic
        fun countryNotAllowedError(): ErrorDictionary =
            getErrorDictionary(
                COUNTRY_NOT_ALLOWED_ERROR.errorCode,
                ERROR_COUNTRY_NOT_ALLOWED
            )

        @JvmStatic
        fun countryNotAllowedErrorRestart(): ErrorDictionary =
            getErrorDictionary(
                COUNTRY_NOT_ALLOWED_ERROR_RESTART.errorCode,
                ERROR_COUNTRY_NOT_ALLOWED_RERUN_PIPELINE
            )

        /**
         * Despite its general name, this builds code 7, the no-results case; service problems and
         * bad coordinates have their own factories.
         */
        @JvmStatic
        fun geoLookupError(): ErrorDictionary =
            getErrorDictionary(
                GEO_LOOKUP_ERROR_NO_RESULTS.errorCode,
                ERROR_GEO_LOOKUP_NO_RESULTS
            )

        @JvmStatic
        fun geoLookupServiceProblemError(): ErrorDictionary =
            getErrorDictionary(
                GEO_LOOKUP_ERROR_SERVICE_PROBLEM.errorCode,
                ERROR_GEO_LOOKUP_SERVICE
            )

        @JvmStatic
        fun geoLookupArgumentProblemError(): ErrorDictionary =
            getErrorDictionary(
                GEO_LOOKUP_ERROR_BAD_ARGUMENTS.errorCode,
                ERROR_GEO_LOOKUP_COORDINATES
            )

        /**
         * Code 15 is both logged as unsupported and shown as a connectivity failure by
         * ErrorHandler.
         */
        @JvmStatic
        fun geoLocationInitClientError(): ErrorDictionary =
            getErrorDictionary(
                GEOLOCATION_INIT_CLIENT_ERROR.errorCode,
                ERROR_INITIALISING_GEOLOCATION
            )

        /**
         * Codes 17 and 20 fall into ErrorHandler's empty else branch, so these dictionaries
         * produce no display or log there.
         */
        @JvmStatic
        fun videoInterruptedError(): ErrorDictionary =
            getErrorDictionary(
                VIDEO_INTERRUPTED.errorCode,
                ERROR_VIDEO_INTERRUPTED
            )

        @JvmStatic
        fun localizationFetchError(): ErrorDictionary =
            getErrorDictionary(
                LOCALIZATION_STRINGS_FETCH_ERROR.errorCode,
                ERROR_LOCALIZATION_FETCH_INTERRUPTED
            )

        /**
         * Checks whether the error is a startup pipeline error class
         */
        @JvmStatic
        fun isStartupPipelineError(error: ErrorDictionary): Boolean {
            // Only the domain is compared, not the code, so any number under this domain counts,
            // and unknown ones resolve to UNHANDLED_ERROR through get.
            return ERROR_DOMAIN == error.errorDomain
        }
    }
}
