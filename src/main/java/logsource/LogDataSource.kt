package logsource

/**
 * What the remote log needs from the app: identity, version, session and where to send entries.
 */
interface LogDataSource {
    val productID: String
    val applicationID: String
    val buildType: String
    val marketName: String
    fun getSessionToken(): String?
    val monocleLoggingUrl: String
    val appVariant: String
    fun getAppVersionName(): String
    fun getAppVersionCode(): Int
}
