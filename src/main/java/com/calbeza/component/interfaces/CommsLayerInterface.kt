package com.calbeza.component.interfaces

import android.os.Bundle

/**
 * Sends request messages to the comms service and starts or stops it.
 */
interface CommsLayerInterface {

    enum class STATUS {
        STARTED,
        STOPPED
    }

    val status: STATUS

    fun sendRequestMessage(messageType: Int, bundle: Bundle?, delayInMilSeconds: Long)

    fun startCommsService()

    fun startInitialisationSequence()

    fun startReInitialisationSequence()

    fun stopCommsService()
}
