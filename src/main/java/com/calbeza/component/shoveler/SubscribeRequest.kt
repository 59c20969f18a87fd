package com.calbeza.component.shoveler

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * class for building subscribe requests
 * @param subscriptionTopic
 */
class SubscribeRequest(subscriptionTopic: String) {

    /** subscribe operation for the service**/
    @SerializedName("op")
    val operation: String = "sub"

    /** the topic which is to be subscribed to**/
    @SerializedName("tp")
    val topic: String = subscriptionTopic

    /**
     * Gson takes the JSON keys "op" and "tp" from SerializedName, not from the Kotlin property
     * names.
     */
    fun build(): String {
        return Gson().toJson(this)
    }

}
