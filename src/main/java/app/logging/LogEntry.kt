/*
 * Holds one log record, with JSON field names set by SerializedName, and computes a SHA-256
 * signature over its values plus the salt when it is constructed. The console stacktrace and extra
 * fields are kept out of the hash and are only used to build the parameter string for a console
 * log.
 */
package app.logging

import com.calbeza.logging.builder.LogParamsBuilder
import com.google.gson.annotations.SerializedName
import logutil.HashUtil
import java.util.TreeMap

class LogEntry(
    @SerializedName("product_id")
    val productId: Int,
    @SerializedName("version")
    val appVersion: String,
    @SerializedName("variant")
    val appVariant: String,
    @SerializedName("loglevel")
    val logLevel: String,
    val timestamp: String,
    val message: String,
    val fields: Map<String, String>?,
    @Transient
    val consoleExtraFields: Map<String, String>?,
    val consoleStacktrace: String?
) {
    /**
     * This is assigned in init, so it is set on every constructed entry; being a plain field, Gson
     * also writes it into the JSON.
     */
    lateinit var hash: String

    init {
        generateHash()
    }

    // Hashes all values, ordered by parameter name, joined with "&" and followed by the salt
    private fun generateHash() {
        val fieldsForHashing = mutableMapOf<String, String>()
        // Extra fields are added first, so a key such as "message" in them is overwritten below by
        // the entry's own value.
        fields?.let { fieldsForHashing.putAll(it) }
        fieldsForHashing["product_id"] = productId.toString()
        fieldsForHashing["loglevel"] = logLevel
        fieldsForHashing["timestamp"] = timestamp
        fieldsForHashing["message"] = message
        fieldsForHashing["version"] = appVersion
        fieldsForHashing["variant"] = appVariant

        // Example: fields {"a":"x"} with loglevel WARN, message m, product_id 7, timestamp t,
        // variant v, version 1 gives keys a, loglevel, message, product_id, timestamp, variant,
        // version, so the hashed text is "x&WARN&m&7&t&v&1&" followed by the salt.
        val sortedByParamName = TreeMap(fieldsForHashing)
        hash = HashUtil.sha256(
            sortedByParamName.values.joinToString(separator = "&", postfix = "&$SALT")
        )
    }

    /**
     * The builder gets only the message, stacktrace and extra fields.
     */
    fun getParametersString(paramsBuilder: LogParamsBuilder): String =
        paramsBuilder.build(message, consoleStacktrace, consoleExtraFields)

    companion object {
        const val SALT = "YOUR_LOG_HASH_SALT"
    }
}
