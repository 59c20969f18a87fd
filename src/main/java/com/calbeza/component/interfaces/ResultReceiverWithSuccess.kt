package com.calbeza.component.interfaces

import android.os.Handler
import android.os.ResultReceiver

/**
 * Reports whether a request succeeded as its result code (SuccessResult), with no data.
 */
open class ResultReceiverWithSuccess(handler: Handler? = null) : ResultReceiver(handler) {

    open fun onComplete(success: Boolean) {
        send(SuccessResult.of(success).resultCode, null)
    }

    enum class SuccessResult(val resultCode: Int) {
        TRUE(1),
        FALSE(0);

        companion object {
            @JvmStatic
            fun getByValue(resultCode: Int): SuccessResult? = entries.firstOrNull { it.resultCode == resultCode }

            @JvmStatic
            fun of(success: Boolean): SuccessResult = if (success) TRUE else FALSE
        }
    }
}
