package com.calbeza.component.interfaces

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

/**
 * Reports whether a request succeeded as its result code (ResultReceiverWithSuccess.SuccessResult),
 * with the response data.
 */
open class BundleResultReceiver(handler: Handler? = null) : ResultReceiverWithSuccess(handler) {

    fun onComplete(success: Boolean, resultData: Bundle?) {
        send(ResultReceiverWithSuccess.SuccessResult.of(success).resultCode, resultData)
    }
}
