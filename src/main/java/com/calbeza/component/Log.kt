package com.calbeza.component

import com.calbeza.component.enums.LogLevel

/**
 * The component layer's remote log: forwards to the logger the orchestrator registered
 * (AppDepComponent.initLogger). Nothing is logged before that.
 */
object Log {

    enum class ExtraParam {
        CLASS_NAME,
        CODE,
        CONNECTION_ID,
        DATA,
        JSON_MESSAGE,
        STATUS_CODE,
        STATUS_MESSAGE,
        URL
    }

    @JvmStatic
    @JvmOverloads
    fun log(logLevel: LogLevel, message: String?, throwable: Throwable? = null, extraParams: Map<String, String>? = null) {
        AppDepComponent.componentDep.logger?.log(logLevel, message, throwable, extraParams)
    }

    @JvmStatic
    fun createExtraParam(param: ExtraParam, value: String): MutableMap<String, String> = mutableMapOf(param.name to value)
}
