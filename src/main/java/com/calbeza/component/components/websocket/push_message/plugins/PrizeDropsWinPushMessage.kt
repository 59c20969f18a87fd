/*
 * Holds a prize drops win push message parsed by Gson and made Parcelable by parcelize.
 * getMessageType maps the raw code to PrizeDropsWinType, treating a null code as 0, which is None.
 */
package com.calbeza.component.components.websocket.push_message.plugins

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrizeDropsWinPushMessage(
    @SerializedName("messageType") val messageType: Int? = 0,
    @SerializedName("numberOfSpins") val numberOfSpins: Int?,
    @SerializedName("gcQuantity") val gcQuantity: Int?,
    @SerializedName("amount") val amount: String?,
    @SerializedName("currencyCode") val currencyCode: String?,
): Parcelable {
    fun getMessageType(): PrizeDropsWinType =
        PrizeDropsWinType.getByValue(messageType ?: 0)
}
