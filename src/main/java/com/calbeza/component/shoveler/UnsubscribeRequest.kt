package com.calbeza.component.shoveler

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * class for building unsubscribe requests
 * @param subscriptionTopic
 */
class UnsubscribeRequest(subscriptionTopic: String) {

    /** unsubscribe operation for the service**/
    @SerializedName("op")
    val operation: String = "unsub"

    /** the topic which is to be unsubscribed from**/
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
