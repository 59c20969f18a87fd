package com.calbeza.component.shoveler

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The CommandResponse holds a response received from the server.
 * [com.google.gson.annotations.SerializedName] for
 * [com.google.gson.Gson] stipulates the name of the expected fields in the response object from the server.
 */
data class CommandResponse(
    @SerializedName("op")
    var operation: String? = null,
    @SerializedName("ms")
    var ms: String? = null,
    @SerializedName("tp")
    var topic: String? = null
) {
    /**
     * Ignores this instance's fields and returns a new instance parsed from json. Keys absent from
     * the JSON stay null.
     */
    fun build(json: String): CommandResponse {
        return Gson().fromJson(json, CommandResponse::class.java)
    }
}
