package com.calbeza.component.shoveler

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * This is the kill request [KillRequest], serialised to JSON by [KillRequest.build].
 *
 * @see [SubscribeRequest] & [UnsubscribeRequest] for similar templates
 */
data class KillRequest(
    @SerializedName("op")
    val operation: String = "kill"
){
    /**
     * Produces a JSON object whose "op" key holds "kill".
     */
    fun build(): String {
        return Gson().toJson(this)
    }
}
