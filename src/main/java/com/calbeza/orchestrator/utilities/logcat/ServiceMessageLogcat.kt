/*
 * Traces messages passed to a service. On the sending side, onCreate may stamp a stack trace into
 * the payload Bundle under DEBUG_TRACE. On the receiving side, onHandleMessage logs the message
 * type, with that trace if one is present. Blacklisted types are never logged, only whitelisted
 * types get a trace, and the ServiceMessageType feature gates both.
 */
package com.calbeza.orchestrator.utilities.logcat

import android.os.Bundle
import android.os.Message
import app.debuglog.LogcatHelper
import com.calbeza.orchestrator.services.ServiceMessageType

object ServiceMessageLogcat {
    private const val DEBUG_TRACE = "DEBUG_TRACE"
    private val logcatHelper = LogcatHelper(javaClass.simpleName)
    private val debugTypesBlackList: MutableList<ServiceMessageType> = mutableListOf(
        ServiceMessageType.SERVICE_EVENT_PLACEHOLDER
    )
    private val stackTraceListDebugTypesWhiteList: MutableList<ServiceMessageType> = mutableListOf(
        ServiceMessageType.SERVICE_EVENT_PLACEHOLDER
    )

    private fun isEnabled(msgType: ServiceMessageType): Boolean {
        return LogcatProvider.Features.ServiceMessageType.isEnabled && !debugTypesBlackList.contains(msgType)
    }

    private fun isStackTraceEnabled(msgType: ServiceMessageType): Boolean {
        return stackTraceListDebugTypesWhiteList.contains(msgType)
    }

    @JvmStatic
    fun onCreate(msgType: ServiceMessageType, dataPayload: Bundle): Bundle {
        if (isEnabled(msgType) && isStackTraceEnabled(msgType)) {
            // Captured on the sending side, so the log shows where the message was built rather
            // than where it is handled.
            dataPayload.putString(DEBUG_TRACE, logcatHelper.getStackTrace(true))
        }
        // The same Bundle is returned, now holding the trace.
        return dataPayload
    }

    @JvmStatic
    fun onHandleMessage(msg: Message) {
        val msgType = ServiceMessageType.getInstance(msg)
        if (isEnabled(msgType)) {
            val stackTrace = msg.data?.getString(DEBUG_TRACE)
            if (stackTrace != null) {
                logcatHelper.logcatInfo("$msgType ${stackTrace}")
            } else {
                logcatHelper.logcatInfo("$msgType")
            }
        }
    }
}
