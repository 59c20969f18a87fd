/*
 * Holds the display text for the opt-in prompt; @Parcelize generates its parceling, and
 * termsAndConditions stays settable after construction.
 */
package app.teltara

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TeltaRaOptInUiData(
    val endIn: String,
    val snowflakeImage: String? = "",
    val title: String,
    val subtitle: String,
    val prizeTitle: String,
    val prizeNumber: String,
    val optInText: String,
    val noText: String,
    var termsAndConditions: PrizeDropsTermsAndConditionsUiData? = null
): Parcelable
