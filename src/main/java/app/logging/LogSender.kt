/*
 * Serializes a LogEntry with Gson and posts the JSON to the logging URL through a command from
 * CommandFactory. Gson already skips the transient extra fields. The exclusion below also drops
 * the stacktrace, so the posted JSON holds the hashed values and the hash.
 */
package app.logging

import com.calbeza.net.api.CommandFactory
import com.calbeza.net.api.ICommand
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import logurl.LogUrlProvider

class LogSender(private val logUrlProvider: LogUrlProvider) {

    private var command: ICommand = CommandFactory.getCmd()

    fun log(logData: LogEntry) {
        val json = GsonBuilder()
            .setExclusionStrategies(ConsoleStacktraceExclusion())
            .create()
            .toJson(logData)

        command.execPostJson(logUrlProvider.monocleLoggingUrl, json)
    }

    class ConsoleStacktraceExclusion : ExclusionStrategy {
        override fun shouldSkipClass(clazz: Class<*>?) = false

        override fun shouldSkipField(attributes: FieldAttributes): Boolean {
            // Checking the declaring class as well keeps fields with the same name on other
            // classes in the output.
            return attributes.declaringClass == LogEntry::class.java &&
                    attributes.name == LogEntry::consoleStacktrace.name
        }
    }
}
