/*
 * Gson model for the list of ubiid integers under the "ubiid" key, empty by default.
 */
package app.accountlimits

import com.google.gson.annotations.SerializedName

class AccountLimitsUbiids {
    @SerializedName("ubiid")
    var ubiidList = listOf<Int>()
}
