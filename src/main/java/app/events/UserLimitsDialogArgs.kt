/*
 * Wraps a nullable PlayerLimits so it can travel in a Bundle under one fixed key, and reads its
 * fields back as Ints, where any missing level yields 0.
 */
package app.events

import android.os.Bundle

class UserLimitsDialogArgs(private val userLimitsData: PlayerLimits?) {
    /**
     * Rebuilds from a Bundle made by createDialogDataModel; a null Bundle or a missing key gives
     * null data, so every getter returns 0.
     */
    constructor(bundle: Bundle?) : this(bundle?.getParcelable<PlayerLimits>(USER_LIMITS_BUNDLE_KEY))
    fun createDialogDataModel(): Bundle {
        return Bundle().apply {
            // A null userLimitsData is stored as a null entry under the key.
            putParcelable(USER_LIMITS_BUNDLE_KEY, userLimitsData)
        }
    }

    fun getDepositLimitDay():Int{
        return userLimitsData?.depositLimits?.day ?: 0
    }
    fun getDepositLimitWeek():Int{
        return userLimitsData?.depositLimits?.week ?: 0
    }
    fun getDepositLimitMonth():Int{
        return userLimitsData?.depositLimits?.month ?: 0
    }

    fun getCurrentSessionLimitsDay():Int{
        return userLimitsData?.sessionLimits?.day ?: 0
    }

    fun getCurrentSessionLimitsWeek():Int{
        return userLimitsData?.sessionLimits?.week ?: 0
    }
    fun getCurrentSessionLimitMonth():Int{
        return userLimitsData?.sessionLimits?.month ?: 0
    }

    fun getMaximumBalance():Int{
        return userLimitsData?.maximumBalance ?: 0
    }


    companion object {
        private const val USER_LIMITS_BUNDLE_KEY = "USER_LIMITS_BUNDLE_KEY"
    }
}
