package logging

import co.touchlab.kermit.Severity
import co.touchlab.kermit.StaticConfig
import co.touchlab.kermit.platformLogWriter

/**
 * Base of the SDK's companion objects: one LogSink tagged with the owning class's name.
 */
open class SdkLogger {
    val logger: LogSink = LogSink(config, javaClass.enclosingClass?.simpleName ?: javaClass.simpleName)
    val log: LogSink
        get() = logger
    val logSink: LogSink
        get() = logger

    companion object {
        val config = StaticConfig(Severity.Debug, listOf(platformLogWriter()))
    }
}
