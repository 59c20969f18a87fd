package logsource

/**
 * What the remote log needs from the app: identity, version, session and where to send entries.
 */
interface LogDataSource {
    val productID: String
    val applicationID: String
    val buildType: String
    val marketName: String
    val sessionToken: String?
    val monocleLoggingUrl: String
    fun getAppVariant(): String
    fun getAppVersionName(): String
    fun getAppVersionCode(): Int
}
