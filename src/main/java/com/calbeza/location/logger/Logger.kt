/*
 * Defines a logging contract taking a severity, an optional message, a throwable and string
 * parameters; getBy turns an integer back into a level, and an unmatched value such as 7 gives
 * DEBUG.
 */
package com.calbeza.location.logger

interface Logger {

    fun log(level: LogLevel,
            message: String?,
            error: Throwable? = null,
            params: Map<String, String>? = null)

    enum class LogLevel(var intRepresentation: Int) {
        DEBUG(0),
        WARN(1),
        ERROR(2),
        FATAL(3);

        companion object {
            @JvmStatic
            fun getBy(value: Int): LogLevel {
                return LogLevel.values().firstOrNull { it.intRepresentation == value } ?: DEBUG
            }
        }
    }
}
