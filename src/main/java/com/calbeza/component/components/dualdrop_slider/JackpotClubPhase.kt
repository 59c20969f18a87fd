/*
 * Jackpot club phases that Gson reads from the strings "1" to "4"; Undefined has no numeric code.
 */
package com.calbeza.component.components.dualdrop_slider

import com.google.gson.annotations.SerializedName

enum class JackpotClubPhase {
    Undefined,
    @SerializedName("1")
    InProgress,
    @SerializedName("2")
    CloseToPayingOut,
    @SerializedName("3")
    DrawTakingPlace,
    @SerializedName("4")
    PaidOut
}
