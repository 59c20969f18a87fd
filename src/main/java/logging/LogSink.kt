package logging

import co.touchlab.kermit.Logger
import co.touchlab.kermit.LoggerConfig
import co.touchlab.kermit.Severity

/**
 * The SDK's logger: a kermit Logger, plus the message-first forms the SDK's classes call.
 */
open class LogSink(config: LoggerConfig, tag: String) : Logger(config, tag) {
    val minSeverity: Severity
        get() = config.minSeverity

    fun log(message: String) = i(message)

    fun log(severity: Severity, message: String) = log(severity, tag, null, message)

    fun log(severity: Severity, message: () -> String) = logBlock(severity, tag, null, message)

    fun log(severity: Severity, tag: String, message: String, throwable: Throwable?) =
        log(severity, tag, throwable, message)

    fun processLog(severity: Severity, tag: String, message: String, throwable: Throwable?) =
        processLog(severity, tag, throwable, message)

    fun info(message: String) = i(message)

    fun info(message: () -> String) = logBlock(Severity.Info, tag, null, message)

    fun error(message: String, throwable: Throwable? = null) = e(message, throwable)
}
