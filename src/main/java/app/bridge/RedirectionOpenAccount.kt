/*
 * Immutable Parcelable holder of three optional ids, each null by default, with Gson names equal
 * to the property names.
 */
package app.bridge

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RedirectionOpenAccount(
    @SerializedName("countryId") val countryId: String? = null,
    @SerializedName("countryStateId") val countryStateId: String? = null,
    @SerializedName("activeStateId") val activeStateId: String? = null
) : Parcelable
