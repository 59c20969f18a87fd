/*
 * Base for bridge handlers keyed on a JSON message's "message" field: process logs each handler
 * name paired with the message, then stores the JSON and calls onApiMatching only on an exact
 * match. Otherwise it returns true.
 */
package app.bridge2

import app.debuglog.PluginLog
import org.json.JSONObject

abstract class ApiMessageHandler @JvmOverloads constructor(private val api: String, private val requiredHandler: String? = null) {
    /**
     * Set by process just before onApiMatching, so subclasses should read it only there.
     */
    lateinit var jsonMessage: JSONObject

    @JvmOverloads
    fun process(jsonMessage: JSONObject, handlers: List<String>? = null): Boolean {
        val message = jsonMessage.optString("message")
        handlers?.forEach {
            PluginLog.pluginCheck("$it:$message")
        }

        if (api == message) {
            // A required handler must be among the given handlers, otherwise the message is left unhandled
            if(requiredHandler != null && (handlers == null || !handlers.any { it.equals(requiredHandler, ignoreCase = true) })) {
                return true
            }
            this.jsonMessage = jsonMessage
            return this.onApiMatching()
        }

        return true
    }

    abstract fun onApiMatching(): Boolean
}
