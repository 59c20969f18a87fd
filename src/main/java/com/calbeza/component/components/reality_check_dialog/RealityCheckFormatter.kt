/*
 * Builds display strings from app-wide dependencies: currency amounts, and a header taken from a
 * string resource.
 */
package com.calbeza.component.components.reality_check_dialog

import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import java.util.Locale

object RealityCheckFormatter {

    private const val SPACE = " "

    /**
     * Returns null when no currency formatter provider is set.
     */
    fun formatAmount(amount: Number): String? {
        return AppDepComponent.componentDep.currencyFormatterProvider?.getFormattedAmount(amount)
    }

    /**
     * Fills the resource's two arguments: the date first, then time and zone joined, e.g. "14:30"
     * and "UTC" give "14:30 UTC".
     */
    fun formatWinLossHeader(sessionStartTime: String, sessionStartDate: String, timeZoneIdentifier: String): String {
        return String.format(Locale.US,
                AppDepComponent.componentDep.appContext.getString(StringResourceIds.rc_win_loss_since),
                sessionStartDate, sessionStartTime + SPACE + timeZoneIdentifier)
    }
}
