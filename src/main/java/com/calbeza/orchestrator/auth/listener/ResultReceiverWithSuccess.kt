/*
 * Adapts a boolean completion callback onto a platform ResultReceiver, sending result code 1 on
 * success and 0 on failure, with no payload bundle.
 */
package com.calbeza.orchestrator.auth.listener

import android.os.Handler
import android.os.ResultReceiver
import callback.CompletionCallback

open class ResultReceiverWithSuccess(handler: Handler? = null) : ResultReceiver(handler), CompletionCallback{

    override fun onComplete(success: Boolean) {
        val result = if(success){
            SuccessResult.TRUE
        } else{
            if(!success) { SuccessResult.FALSE } else return
        }
        send(result.resultCode, null)
    }
    enum class SuccessResult(val resultCode: Int){
        TRUE(1), FALSE(0)
    }

}
