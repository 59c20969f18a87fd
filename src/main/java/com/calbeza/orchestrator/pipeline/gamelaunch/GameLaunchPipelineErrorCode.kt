/*
 * Defines the numeric codes for game-launch pipeline failures, with one factory per code that
 * builds the ErrorDictionary an operation passes to onFailure. Every factory pairs one entry's
 * code with a fixed message and the same shared error domain, so a failure is identified by that
 * domain together with the code.
 */
package com.calbeza.orchestrator.pipeline.gamelaunch

import com.calbeza.component.feeds.ErrorDictionary

/**
 * There is one entry per code, from 1 to 11, declared in code order; a new entry needs the next
 * unused number and its own factory.
 */
enum class GameLaunchPipelineErrorCode(private val errorCode: Int) {
    CANCELLED_AUTHENTICATION(1),
    CONTENT_VALIDATION_TIMEOUT(2),
    GEO_LOCATION(3),
    LOSS_LIMIT(4),
    NET_POSITION_GAME_CONFIG(5),
    OFFER_FAILURE(6),
    SLOTS_SESSION_START_CANCELLED(7),
    APP_RESTARTING(8),
    SESSION_USER_LIMIT_DATA(9),
    GERMANY_SESSION_START_CANCELLED(10),
    GAME_VALIDATION_INVALID(11);
    fun getErrorCode(): Int {
        return errorCode
    }
    companion object {
        /**
         * Every factory below uses this domain, so changing it changes how all game-launch errors
         * are identified.
         */
        private const val errorDomain = "com.calbeza.gameLaunchPipeline"

        /**
         * AuthenticationOperation raises this (code 1) when authentication finishes without an
         * authenticated user.
         */
        fun cancelAuthenticationError(): ErrorDictionary {
            return ErrorDictionary(CANCELLED_AUTHENTICATION.getErrorCode(), "User cancelled authentication", errorDomain = errorDomain)
        }

        /**
         * CoreContentOperation raises this (code 2) when its 15-second wait runs out.
         */
        fun contentValidationTimeoutError(): ErrorDictionary {
            return ErrorDictionary(CONTENT_VALIDATION_TIMEOUT.getErrorCode(), "CoreContent update timeout", errorDomain = errorDomain)
        }

        /**
         * GeoLocationOperation raises this (code 3) both for an invalid location and for its
         * 30-second timeout.
         */
        fun geoLocationError(): ErrorDictionary {
            return ErrorDictionary(GEO_LOCATION.getErrorCode(), "GeoLocation outside ringfence", errorDomain = errorDomain)
        }

        fun gameValidationError(): ErrorDictionary {
            return ErrorDictionary(GAME_VALIDATION_INVALID.getErrorCode(), "GameDictionary is invalid", errorDomain = errorDomain)
        }

        fun lossLimitError(): ErrorDictionary {
            return ErrorDictionary(LOSS_LIMIT.getErrorCode(), "Prevent game launch due to Loss Limit", errorDomain = errorDomain)
        }

        fun netPositionGameConfigError(): ErrorDictionary {
            return ErrorDictionary(NET_POSITION_GAME_CONFIG.getErrorCode(), "NetPosition game config error", errorDomain = errorDomain)
        }

        fun offerError(): ErrorDictionary {
            return ErrorDictionary(OFFER_FAILURE.getErrorCode(), "Offers dialog action abort", errorDomain = errorDomain)
        }

        fun slotsSessionStartCancelled(): ErrorDictionary {
            return ErrorDictionary(SLOTS_SESSION_START_CANCELLED.getErrorCode(), "Spain Slots gaming session start cancelled", errorDomain = errorDomain)
        }

        fun germanySessionStartCancelled(): ErrorDictionary {
            return ErrorDictionary(GERMANY_SESSION_START_CANCELLED.getErrorCode(), "Germany session start cancelled", errorDomain = errorDomain)
        }

        /**
         * For example, this yields code 8 with the message "App is restarting" in the shared
         * domain; GameLaunchOperation raises it when the startup pipeline starts again.
         */
        fun appRestartingError(): ErrorDictionary {
            return ErrorDictionary(APP_RESTARTING.getErrorCode(), "App is restarting", errorDomain = errorDomain)
        }

        /**
         * Builds on SESSION_USER_LIMIT_DATA, which is code 9.
         */
        fun userSessionLimitDateError(): ErrorDictionary {
            return ErrorDictionary(SESSION_USER_LIMIT_DATA.getErrorCode(), "SessionLimit UserLimitData error", errorDomain = errorDomain)
        }
    }
}
