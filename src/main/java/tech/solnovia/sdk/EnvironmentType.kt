/*
 * Maps each environment to a client key prefix and an API host.
 */
package tech.solnovia.sdk

enum class EnvironmentType(prefix: String, val host: String) {
    DEV("dev_", "https://dev-api.geo-sdk.example"),
    QA("qa_", "https://qa-api.geo-sdk.example"),
    CI("ci_", "https://ci-api.geo-sdk.example"),
    PROD("", "https://api.geo-sdk.example");

    val prefix = prefix.lowercase()

    fun applyPrefix(clientKey: String) = prefix + clientKey

    companion object {
        /**
         * Matches the key case-insensitively against each non-empty prefix and strips it, so
         * "QA_abc" gives ("abc", QA); a key with no known prefix is returned whole with PROD.
         */
        fun parseClientKey(rawClientKey: String): Pair<String, EnvironmentType> {
            val lc = rawClientKey.lowercase()
            for (value in values()) {
                if (value.prefix.isNotEmpty() && lc.startsWith(value.prefix)) {
                    val tail = rawClientKey.substring(value.prefix.length)
                    return tail to value
                }
            }
            return rawClientKey to PROD
        }
    }
}
