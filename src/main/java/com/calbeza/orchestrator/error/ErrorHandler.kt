/*
 * Routes error reports from feeds and the startup pipeline to UI events, to a log, or to the
 * authentication provider. ErrorDictionary values enter handleError, which splits them on the
 * StartupPipelineErrorCode domain. Pipeline errors go through a per-code when, and all other
 * errors are only logged at WARN. Request errors arrive in a Bundle whose "DataObject" entry may
 * hold a FeedData carrying an ErrorDictionary, or a FeedErrorResponse carrying a string code.
 * Everything sits in a stateless companion object, so calls need no set order, and shared
 * collaborators are read from AppDep.dep.
 */
package com.calbeza.orchestrator.error

import android.os.Bundle
import android.os.Parcelable

import com.calbeza.component.feeds.ErrorDictionary
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.logging.LogLevel
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.uiEvents.GenericUiEvent

import app.uievent.message.DelegatingUiEventMessage
import app.uievent.message.FlaggedUiEventMessage
import app.error.ParcelableUIEvent

/**
 * Common Error handler processing class.
 */
class ErrorHandler {
    companion object {
        /**
         * Handle an ErrorDictionary object
         * @param error the ErrorDictionary object
         */
        fun handleError(error: ErrorDictionary) {
            // Only the domain is checked, so a pipeline-domain error with an unknown code (say 99)
            // still goes to handleStartupError, where get maps it to UNHANDLED_ERROR.
            if (StartupPipelineErrorCode.isStartupPipelineError(error)) {
                handleStartupError(error)
            } else {
                // Errors from any other domain are only logged, and no UI event is raised for
                // them.
                handleUnknownError(error)
            }
        }

        /**
         * Handle request errors carried in the bundle's data object, falling back to
         * dispatching the given event type with the bundle
         */
        fun handleRequestError(bundle: Bundle?, uiEventMessageType: UIEventMessageType?) {
            // The as? cast yields null when the entry is missing or of another type, so a
            // FeedErrorResponse stored under the same key falls through to the next check.
            val feedData = bundle?.getParcelable<Parcelable>("DataObject") as? FeedData
            val error = feedData?.getError()
            val feedError = if (bundle?.containsKey("DataObject") == true) {
                bundle.getParcelable<Parcelable>("DataObject") as? FeedErrorResponse
            } else {
                null
            }

            when {
                // The order sets precedence: a FeedData error wins over a FeedErrorResponse, and
                // uiEventMessageType is used only when neither is found. If all three are null,
                // nothing happens.
                error != null -> handleError(error)
                // Resolves to the private String overload, so this code matters only when it names
                // a session or authentication failure.
                feedError != null -> handleError(feedError.errorCode)
                uiEventMessageType != null -> {
                    // Dispatch the event type with the bundle to each UI event channel
                    ParcelableUIEvent(uiEventMessageType, bundle)
                    PresentationUIEventMessage(uiEventMessageType, bundle)
                    GenericUiEvent(uiEventMessageType, bundle)
                }
            }
        }

        /**
         * Handle a string error code; session and authentication failures
         * are reported as unauthenticated.
         */
        private fun handleError(errorCode: String) {
            // Case is ignored, so "SESSION_NOT_FOUND" also matches; any other code, including an
            // empty one, is dropped without logging.
            if (errorCode.equals("session_not_found", ignoreCase = true) ||
                errorCode.equals("authentication_failed", ignoreCase = true)
            ) {
                AppDep.dep.authenticationProvider.handleUnauthenticated()
            }
        }

        /**
         * Checks only that the key exists, not the type of the value stored under it.
         */
        private fun hasErrorFeed(bundle: Bundle?) = bundle?.containsKey("DataObject") ?: false

        /**
         * When a "DataObject" entry exists, defaultErrorCode is never used, even if the entry
         * yields no error. For example, an unrelated Parcelable under that key leads to no action,
         * because the delegated call passes a null event type.
         */
        fun handleRequestError(bundle: Bundle?, defaultErrorCode: String) {
            if (hasErrorFeed(bundle)) {
                handleRequestError(bundle, null)
            } else {
                handleError(defaultErrorCode)
            }
        }

        /**
         * Handle connectivity specific errors
         */
        private fun handleConnectivityError() {
            PresentationUIEventMessage(UIEventMessageType.CONNECTIVITY_FAIL_DISPLAY)
        }

        /**
         * Handle startup pipeline errors by their StartupPipelineErrorCode
         */
        private fun handleStartupError(errorDictionary: ErrorDictionary) {
            // Numbers missing from the enum come back as UNHANDLED_ERROR and land in the first
            // branch.
            val startupPipelineErrorCode = StartupPipelineErrorCode.get(errorDictionary.errorCode)
            // VIDEO_INTERRUPTED and LOCALIZATION_STRINGS_FETCH_ERROR reach the empty else branch
            // and are neither logged nor shown.
            when (startupPipelineErrorCode) {
                // These codes are logged as unsupported, with domain and code, and also show the
                // connectivity failure display.
                StartupPipelineErrorCode.UNHANDLED_ERROR, StartupPipelineErrorCode.GEOLOCATION_INIT_CLIENT_ERROR -> {
                    handleUnknownError(errorDictionary)
                    handleConnectivityError()
                }
                StartupPipelineErrorCode.CONNECTIVITY_FAIL_ERROR,
                StartupPipelineErrorCode.CORE_CONTENT_UNAVAILABLE,
                StartupPipelineErrorCode.FEATURES_ENABLED_UNAVAILABLE,
                StartupPipelineErrorCode.COUNTRY_ALLOWED_ERROR -> {
                    handleConnectivityError()
                }
                StartupPipelineErrorCode.LOCATION_SERVICES_ERROR,
                StartupPipelineErrorCode.LOCATION_PROVIDER_FAILURE_ERROR,
                StartupPipelineErrorCode.PERMISSIONS_TIMEOUT_ERROR -> {
                    // Three location and permission problems share one splash-screen
                    // location-check event.
                    FlaggedUiEventMessage(
                        UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_CHECK_ERROR,
                        true
                    )
                }
                StartupPipelineErrorCode.LOCATION_SERVICES_MODE_ERROR -> {
                    FlaggedUiEventMessage(
                        UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_MODE_ERROR,
                        true
                    )
                }
                StartupPipelineErrorCode.PERMISSIONS_FAIL_ERROR -> {
                    FlaggedUiEventMessage(
                        UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_PERMISSIONS_ERROR,
                        true
                    )
                }
                // Show location timeout display
                StartupPipelineErrorCode.GEO_LOOKUP_ERROR_SERVICE_PROBLEM,
                StartupPipelineErrorCode.GEO_LOOKUP_ERROR_BAD_ARGUMENTS,
                StartupPipelineErrorCode.GEO_LOOKUP_ERROR_NO_RESULTS,
                StartupPipelineErrorCode.LOCATION_PROVIDER_TIMEOUT_ERROR -> {
                    DelegatingUiEventMessage(UIEventMessageType.LOCATION_TIMEOUT_DISPLAY)
                }
                StartupPipelineErrorCode.COUNTRY_NOT_ALLOWED_ERROR -> {
                    FlaggedUiEventMessage(
                        UIEventMessageType.SPLASH_SCREEN_ON_GAMBLING_RESTRICTED,
                        true
                    )
                }
                StartupPipelineErrorCode.COUNTRY_NOT_ALLOWED_ERROR_RESTART -> {
                    //Country not allowed, start over
                    AppDep.dep.authenticationProvider.suppressRealityChecks(true)
                    // This runs after reality checks are suppressed and before the splash-screen
                    // event is built, so location data is already cleared when that event is
                    // created.
                    AppDep.dep.getClientConstantsProvider().clearLocationData()
                    val bundle = Bundle()
                    // The bundle carries the numeric value of SPLASH_SCREEN_ON_GAMBLING_RESTRICTED
                    // under "ERROR_TYPE_GAMBLING_RESTRICTED", so the SPLASH_SCREEN_PRESENT event
                    // travels with the restricted reason.
                    bundle.putInt(
                        "ERROR_TYPE_GAMBLING_RESTRICTED",
                        UIEventMessageType.SPLASH_SCREEN_ON_GAMBLING_RESTRICTED.value
                    )
                    PresentationUIEventMessage(
                        UIEventMessageType.SPLASH_SCREEN_PRESENT,
                        bundle
                    )
                }
                else -> {}
            }
        }

        /**
         * Handle errors that do not belong to any current supported error domain.
         */
        private fun handleUnknownError(errorDictionary: ErrorDictionary) {
            // Including both domain and code keeps unsupported errors from different domains apart
            // in the log; the third logger argument is passed as null.
            val error =
                "Unsupported error. Domain: ${errorDictionary.errorDomain} Code: ${errorDictionary.errorCode}"
            AppDep.dep.logger.log(LogLevel.WARN, error, null)
        }
    }
}
